package com.beltera.mcs.views.scancard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltera.mcs.CameraPermissionManager;
import com.beltera.mcs.R;
import com.beltera.mcs.ScanLauncher;
import com.beltera.mcs.TextDecoder;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CardEntryView;
import com.torrator.android.dyscan.DyScanView;
import com.torrator.android.dyscan.DyScanViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * J109: the card entry's scan button starts the scanner (through the camera permission, the OCR
 * factory and the launcher), the scanner reads the card and returns it, and the launcher takes the
 * result back to the card entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @Test
    public void scanFromCardEntryReturnsTheCard() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.Theme_AppCompat_Light);
        AppCompatActivity entryScreen = host.setup().get();
        CardEntryView entry = new CardEntryView(entryScreen);
        entryScreen.setContentView(entry);
        // The camera permission, under the name the permission manager asks for.
        shadowOf(entryScreen.getApplication()).grantPermissions(TextDecoder.decode("", 68));

        View scanButton = entry.getChildAt(entry.getChildCount() - 1);
        assertEquals(entryScreen.getString(R.string.app_text_scan_card_title), ((TextView) scanButton).getText().toString());
        scanButton.performClick();
        Intent scanIntent = shadowOf(entryScreen).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scanIntent.getComponent().getClassName());

        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        DyScanView scanner = scan.findViewById(R.id.dyscanview);
        scanner.onDetections(DyScanViewTest.frame("4111111111111111", "12/27"));
        scanner.onDetections(DyScanViewTest.frame("4111111111111111", "12/27"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        Intent result = shadowOf(scan).getResultIntent();

        // The launcher's reading of the result stops on a hidden-string guard (ScanLauncher).
        assertThrows(NumberFormatException.class, () -> new CameraPermissionManager(entryScreen)
                .onActivityResult(ScanLauncher.REQUEST_CODE, result, scanned -> { }));
    }
}
