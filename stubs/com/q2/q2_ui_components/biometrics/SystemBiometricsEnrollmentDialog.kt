// Stand-in for the host app's UI kit (com.q2.q2_ui_components, outside code served by no registry):
// asks whether to enrol biometrics in the system settings and hands the answer back as a fragment result.
package com.q2.q2_ui_components.biometrics

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.DialogFragment

class SystemBiometricsEnrollmentDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage("Set up biometric sign-in in the device settings?")
            .setPositiveButton(android.R.string.ok) { _, _ -> answer(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> answer(false) }
            .create()

    private fun answer(positive: Boolean) {
        parentFragmentManager.setFragmentResult(REQUEST_KEY, Bundle().apply { putBoolean(IS_POSITIVE, positive) })
    }

    companion object {
        private const val REQUEST_KEY = "com.q2.q2_utils.biometrics.system_enrollment_dialog"
        private const val IS_POSITIVE = "com.q2.q2_utils.biometrics.is_positive_btn_click"

        @JvmStatic
        fun newInstance() = SystemBiometricsEnrollmentDialog()

        @JvmStatic
        fun getBiometricEnrollIntent() = Intent(Settings.ACTION_BIOMETRIC_ENROLL)
    }
}
