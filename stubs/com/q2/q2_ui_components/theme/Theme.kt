// Stand-in for the host app's UI kit (com.q2.q2_ui_components, outside code served by no registry):
// hands out the host's theme colours and styles buttons with them. Only the members the modules call.
package com.q2.q2_ui_components.theme

import android.content.Context
import android.widget.Button
import com.q2.q2_ui_components.utils.ButtonTheme

object Theme {
    private val colors = AppColors()

    @JvmStatic
    fun getThemeColors(activity: Context?): AppColors = colors

    @JvmStatic
    fun themeNormalButton(context: Context, colors: AppColors, button: Button) =
        ButtonTheme.themeButton(context, button, colors.negativeButtonColor, colors.buttonTextColor,
            colors.negativeButtonHighlightColor, colors.negativeButtonColor)

    @JvmStatic
    fun themeSubmitButton(context: Context, colors: AppColors, button: Button) =
        ButtonTheme.themeButton(context, button, colors.submitButtonColor, colors.submitButtonTextColor,
            colors.submitButtonHighlightColor, colors.submitButtonDisabledColor)
}
