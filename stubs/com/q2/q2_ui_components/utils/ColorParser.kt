// Stand-in for the host app's UI kit (com.q2.q2_ui_components, outside code served by no registry):
// turns a theme colour string into a colour.
package com.q2.q2_ui_components.utils

import android.graphics.Color

object ColorParser {
    @JvmStatic
    fun getColorFromColorString(color: String?): Int = Color.parseColor(color)
}
