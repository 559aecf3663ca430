// Stand-in for the host app's UI kit (com.q2.q2_ui_components, outside code served by no registry):
// gives a button the background colours of its states (normal, pressed, disabled).
package com.q2.q2_ui_components.utils

import android.content.Context
import android.content.res.ColorStateList
import android.widget.Button

object ButtonTheme {
    @JvmStatic
    fun themeButton(context: Context?, button: Button, color: String?, borderColor: String?, highlightColor: String?, disabledColor: String?) {
        button.backgroundTintList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf()
            ),
            intArrayOf(
                ColorParser.getColorFromColorString(disabledColor),
                ColorParser.getColorFromColorString(highlightColor),
                ColorParser.getColorFromColorString(color)
            )
        )
    }
}
