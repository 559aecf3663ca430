// Stand-in for the host app's web-service models (outside code: the host app is not rebuilt): the body of
// the logon call that follows a token sign-in (no credentials: the token identifies the user).
package com.q2.app.ws.models

class EmptyLoginUserEntity {
    val deviceType: String = "Android"
}
