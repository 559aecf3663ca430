/*
 * Registers an inbound-SSO module with biometrics linked, opens the biometrics settings screen and
 * follows the switch. It starts checked and stays checked while the confirming alert is open. It
 * turns off, together with the module's link, once the alert's neutral button is pressed and the
 * main looper has run.
 */
package com.q2.app.core.ui.biometrics_settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.q2.app.core.R;
import com.q2.app.core.modules.MobModuleStore;
import com.q2.app.core.modules.ModuleTypes;
import com.q2.module_interfaces.AuthInboundSsoModule;
import com.q2.sdk_interfaces.SdkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Biometric sign-in settings: the switch shows the link, and turning it off unlinks once the user agrees. */
@RunWith(RobolectricTestRunner.class)
public class BiometricsSettingsActivityTest {

    @Test
    public void turningTheSwitchOffUnlinksBiometricsAfterTheAlert() {
        Application app = RuntimeEnvironment.getApplication();
        // The module is linked and stored in MobModuleStore before the activity is built; the test
        // expects the switch to reflect that link as soon as the screen is set up.
        AuthInboundSsoModule module = new AuthInboundSsoModule(app);
        module.getPerform().linkBiometrics();
        MobModuleStore.getInstance().addModule(ModuleTypes.AUTH_INBOUND_SSO, module);
        // The screen receives an SdkUtils under the extra key "sdkUtils", built from the
        // application and a device id.
        Intent intent = new Intent(app, BiometricsSettingsActivity.class)
                .putExtra("sdkUtils", new SdkUtils(app, "", "device-1"));

        BiometricsSettingsActivity activity = Robolectric.buildActivity(BiometricsSettingsActivity.class, intent).setup().get();
        SwitchCompat toggle = activity.findViewById(R.id.biometrics_switch);
        assertTrue(toggle.isChecked());

        // The click alone does not turn the switch off: it opens the alert, and the switch stays
        // checked until the user answers.
        toggle.performClick();
        assertTrue(toggle.isChecked());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The unlinking finishes through work on the main looper; idling runs it before the switch
        // and the module are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(toggle.isChecked());
        assertFalse(module.getPerform().isBiometricsLinked());
    }
}
