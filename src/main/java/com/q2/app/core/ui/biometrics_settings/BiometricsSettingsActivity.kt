/*
 * Lets the user link or unlink biometric sign-in through the AuthInboundSsoModule fetched from
 * MobModuleStore. onCreate inflates the binding, reads the required SdkUtils extra, looks up the
 * module, then sets up the toolbar, the switch and the theme. A tap on the switch is undone at
 * once, and the switch changes only after an outcome arrives. Turning it on shows a system
 * enrollment dialog fragment, whose positive answer opens the system enrollment screen through
 * activityResultLauncher. Turning it off shows an alert and then unlinks inside a coroutine.
 */
package com.q2.app.core.ui.biometrics_settings

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.VectorDrawable
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.q2.app.core.R
import com.q2.app.core.databinding.ActivityBiometricsSettingsBinding
import com.q2.app.core.modules.MobModuleStore
import com.q2.app.core.modules.ModuleTypes
import com.q2.module_interfaces.AuthInboundSsoModule
import com.q2.q2_ui_components.biometrics.SystemBiometricsEnrollmentDialog
import com.q2.q2_ui_components.theme.Theme
import com.q2.sdk_interfaces.SdkUtils
import kotlinx.coroutines.launch
import timber.log.Timber

internal class BiometricsSettingsActivity : AppCompatActivity() {

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        /**
         * handles the result received from the system bio enrollment screen.
         * If the enrollment was successful, the result code will be -1 otherwise 0.
         */
        when (result.resultCode) {
            // The click handler has already put the switch back to off, so a cancelled enrollment
            // leaves it unchecked.
            RESULT_CANCELED -> {
                /** nothing to do here */
            }
            else -> {
                /** enable the toggle unless the enrollment was cancelled. */
                binding.biometricsSwitch.isChecked = true
                Timber.d("activityResultLauncher %s", result.resultCode)
            }
        }
    }

    private var _binding: ActivityBiometricsSettingsBinding? = null
        /**
         * Throws NullPointerException if read before onCreate assigns _binding.
         */
        val binding
            get()= _binding!!

    private lateinit var sdkUtils: SdkUtils
    private var authModule: AuthInboundSsoModule? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityBiometricsSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The starting intent must carry a parcelable "sdkUtils" extra, or the non-null assertion
        // throws during creation.
        sdkUtils = intent.getParcelableExtra<SdkUtils>("sdkUtils")!!
        // The safe cast leaves authModule null when no such module is stored, and every later call
        // then short-circuits on the null.
        authModule = MobModuleStore.getInstance()
            .getModuleByType(AuthInboundSsoModule::class.java, ModuleTypes.AUTH_INBOUND_SSO) as AuthInboundSsoModule?
        setupToolbar()
        initBiometricsToggleSwitch()
        themeLayout()
    }

    private fun setupToolbar(){
        setSupportActionBar(binding.settingsToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setTitle(this.getString(R.string._t_mob_modules_inboundsso_enrollment_header_biometrics))
    }

    private fun initBiometricsToggleSwitch(){
        // A null module or null perform counts as not linked, so the switch starts off.
        binding.biometricsSwitch.isChecked = authModule?.perform?.isBiometricsLinked() == true
        // A tap only asks: the switch changes once enrolment or unlinking has answered.
        binding.biometricsSwitch.setOnClickListener {
            // The switch has already flipped when the listener runs, so isChecked is the requested
            // state: tapping an off switch reads true, resets it to off and opens enrollment.
            val turnOn = binding.biometricsSwitch.isChecked
            binding.biometricsSwitch.isChecked = !turnOn
            if (turnOn) showSystemEnrollmentDialog() else showDialog()
        }
    }

    private fun showDialog(){
        // Not cancelable and offering only the OK button, so dismissing the alert always goes on
        // to unlink.
        val dialog = AlertDialog.Builder(this@BiometricsSettingsActivity)
            .setCancelable(false)
            .setTitle(getString(R.string._t_mob_modules_inboundsso_different_user_alert_title))
            .setMessage(getString(R.string._t_mob_modules_inboundsso_different_user_alert_message))
            .setNeutralButton(getString( R.string._t_ok)
            ) { _, _ ->
                this@BiometricsSettingsActivity.lifecycleScope.launch {
                    // Runs in lifecycleScope, so it is cancelled if the activity is destroyed;
                    // only a true result checks the switch, while false or null leaves it off.
                    val isEnabled = authModule?.perform?.unlinkBiometrics()
                    binding.biometricsSwitch.isChecked = isEnabled == true
                }
            }
            .create()
        // Dialog buttons exist only once the dialog is shown, so their color is set in the show
        // listener.
        dialog.setOnShowListener {
            val themeColors = Theme.getThemeColors(activity =  this@BiometricsSettingsActivity)
            val btnSubmitColor = Color.parseColor(themeColors.submitButtonColor)
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).apply {
                setTextColor(btnSubmitColor)
            }
        }
        dialog.show()
    }

    private fun showSystemEnrollmentDialog(){
        val systemDlgTag = "SystemBiometricsEnrollment"
        SystemBiometricsEnrollmentDialog.newInstance().show(supportFragmentManager, systemDlgTag)
        // Registering again for the same request key replaces the earlier listener, and results
        // are delivered only while this activity is at least STARTED.
        supportFragmentManager.setFragmentResultListener(
            "com.q2.q2_utils.biometrics.system_enrollment_dialog",
            this
        ) { _, result ->
            val isPositive = result.getBoolean(
                "com.q2.q2_utils.biometrics.is_positive_btn_click")
            // A missing boolean in the result bundle reads as false, so no enrollment starts.
            handleSystemBiometricsFragResult(isPositive)
        }
    }

    private fun handleSystemBiometricsFragResult(isPositive: Boolean) {
        // A negative answer launches nothing and the switch stays off.
        if (isPositive) {
            val intent = SystemBiometricsEnrollmentDialog.getBiometricEnrollIntent()
            /* the enrollment result is delivered to activityResultLauncher. */
            activityResultLauncher.launch(intent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow behaves like the back button.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun themeLayout(){
        val themeColors = Theme.getThemeColors(activity =  this)
        binding.biometricsSettingsLayout.setBackgroundColor(Color.parseColor(themeColors.mobNavBarBg))
        binding.settingsToolbar.setBackgroundColor(Color.parseColor(themeColors.mobNavBarBg))
        binding.toolbarDivider.setBackgroundColor(Color.parseColor(themeColors.mobNavBarDivider))


        // Requires the avatar drawable to be a LayerDrawable with a gradient background at index 0
        // and a vector icon at index 1; any other shape throws ClassCastException.
        val drawable = binding.avatar.drawable as LayerDrawable
        val background = drawable.getDrawable(0) as GradientDrawable
        val icon = drawable.getDrawable(1) as VectorDrawable

        background.setColor(Color.parseColor(themeColors.mobAvatarBg))
        icon.setTint(Color.parseColor(themeColors.mobAvatarIcon))

        binding.biometricsFeatureDescriptionTitle.setTextColor(Color.parseColor(themeColors.mobColorText))
        binding.biometricsFeatureDescriptionContent.setTextColor(Color.parseColor(themeColors.mobColorText))
        binding.biometricsEnableFeatureTitle.setTextColor(Color.parseColor(themeColors.mobColorText))
        binding.biometricsEnableFeatureContent.setTextColor(Color.parseColor(themeColors.mobColorText))
        binding.settingsToolbar.setTitleTextColor(Color.parseColor(themeColors.mobColorText))
        binding.biometricsSwitch.setTextColor(Color.parseColor(themeColors.mobColorText))


        // Row order matches the color arrays below: index 0 for checked, index 1 for the negated,
        // unchecked state.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )

        val thumbColors = IntArray(2)
        // The thumb takes the toggle color only when checked, while the track uses the same gray
        // in both states.
        thumbColors[0] = Color.parseColor(themeColors.mobToggleActive)
        thumbColors[1] = Color.parseColor(themeColors.mobColorGray11)

        val trackColors = IntArray(2)
        trackColors[0] = Color.parseColor(themeColors.mobColorGray11)
        trackColors[1] = Color.parseColor(themeColors.mobColorGray11)

        binding.biometricsSwitch.thumbTintList = ColorStateList(states, thumbColors)
        binding.biometricsSwitch.trackTintList = ColorStateList(states, trackColors)

        // This float setter is measured in sp, so the size follows the user's font scale.
        binding.biometricsSwitch.textSize = 17F
        val font = ResourcesCompat.getFont(this, R.font.opensans_semibold)
        binding.biometricsSwitch.typeface = font
    }
}
