/*
 * Shows a one-button alert whose title, message and button label come from fragment arguments that
 * newInstance fills in. onCreateDialog reads the three strings and throws NullPointerException if
 * the bundle or any one of them is missing. It then builds the dialog and, once the dialog is
 * shown, tints the positive button with the theme's submit color. Create the dialog through
 * newInstance, because the bare constructor leaves the arguments null and the dialog fails when it
 * is created.
 */
package com.q2.app.modules.ondot_cardhub.error

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.q2.q2_ui_components.theme.Theme
import com.q2.q2_ui_components.utils.ColorParser

class CardhubErrorDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val title: String
        val message: String
        val buttonText: String

        arguments ?: throw NullPointerException("CardhubErrorDialog requires title, message and buttonText arguments. Use newInstance method to instantiate fragment.")

        title = arguments?.getString(TITLE) ?: throw NullPointerException("CardhubErrorDialog requires title argument. Use newInstance method to instantiate fragment.")
        message = arguments?.getString(MESSAGE) ?: throw NullPointerException("CardhubErrorDialog requires message argument. Use newInstance method to instantiate fragment.")
        buttonText = arguments?.getString(BUTTON_TEXT) ?: throw NullPointerException("CardhubErrorDialog requires buttonText argument. Use newInstance method to instantiate fragment.")

        val alertDialog: AlertDialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setPositiveButton(buttonText
            ) { _, _ ->
                // User clicked OK button
            }
            .setMessage(message)
            .create()

        // AlertDialog creates its buttons only when the dialog is shown, so the tint is applied in
        // the show listener and not while building.
        alertDialog.setOnShowListener {
            val themeColors = Theme.getThemeColors(requireContext())
            val button = (it as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
            button.setTextColor(
                ColorParser.getColorFromColorString(
                themeColors.submitButtonColor)
            )
        }
        return alertDialog
    }

    companion object {
        /**
         * These bundle keys are shared by newInstance and onCreateDialog, so renaming one means
         * renaming it in both.
         */
        const val TITLE = "title"
        const val MESSAGE = "message"
        const val BUTTON_TEXT = "button_text"

        fun newInstance(title: String, message: String, buttonText: String): CardhubErrorDialog {
            return CardhubErrorDialog().apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                    putString(MESSAGE, message)
                    putString(BUTTON_TEXT, buttonText)
                }
            }
        }
    }
}
