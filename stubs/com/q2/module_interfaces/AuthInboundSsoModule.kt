// Stand-in for the host's inbound single-sign-on module (com.q2.module_interfaces, outside code served by
// no registry): keeps whether biometric sign-in is linked to this device, in the app's preferences.
package com.q2.module_interfaces

import android.content.Context

open class AuthInboundSsoModule(context: Context) {

    private val prefs = context.getSharedPreferences("com.q2.module_interfaces.inbound_sso", Context.MODE_PRIVATE)

    inner class Perform {
        fun isBiometricsLinked(): Boolean = prefs.getBoolean(BIOMETRICS_LINKED, false)

        fun linkBiometrics() {
            prefs.edit().putBoolean(BIOMETRICS_LINKED, true).apply()
        }

        /** @return whether biometric sign-in is still on afterwards */
        suspend fun unlinkBiometrics(): Boolean {
            prefs.edit().putBoolean(BIOMETRICS_LINKED, false).apply()
            return isBiometricsLinked()
        }
    }

    val perform: Perform? = Perform()

    private companion object {
        const val BIOMETRICS_LINKED = "biometrics_linked"
    }
}
