// Stand-in for the host app's storage keys (outside code: the host app is not rebuilt).
package com.q2.app.core.utils

object StorageKeys {
    const val LOGIN_LAST_USED = "login_last_used"
    const val LAST_USERNAME = "last_username"
}
