// Stand-in for the host app's UI kit (com.q2.q2_ui_components, outside code served by no registry):
// applies the language the host runs in to a screen's resources (here: the device's language).
package com.q2.q2_ui_components.utils

import android.app.Activity
import java.util.Locale

object Strings {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getLanguageAndApply(activity: Activity) {
        val configuration = activity.resources.configuration
        configuration.setLocale(Locale.getDefault())
        activity.resources.updateConfiguration(configuration, activity.resources.displayMetrics)
    }
}
