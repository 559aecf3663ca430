package auth

/** The outcome of a sign-in with the host's identity provider. */
sealed class LoginResult {
    /** Signed in; the session token of the host's server. */
    class LoginSuccess(val q2Token: String) : LoginResult()

    class LoginFailure(val errorMessage: String?) : LoginResult()
}
