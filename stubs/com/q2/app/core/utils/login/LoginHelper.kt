// Stand-in for the host app's login helper (outside code: the host app is not rebuilt): the ways to sign in.
package com.q2.app.core.utils.login

object LoginHelper {
    enum class LOGINOPTIONS { LOGIN_STANDARD, LOGIN_BIOMETRICS, LOGIN_PIN, LOGIN_EXTERNAL }
}
