package com.beltera.mcs.views.scancard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltera.mcs.JobRuns;
import com.beltera.mcs.R;
import com.beltera.mcs.TextDecoder;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CardEntryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * J109: the card entry's scan button starts the scanner (through the camera permission, the OCR
 * factory and the launcher); the scanner screen stops as it opens, on its hidden inflater name.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @Test
    public void theCardEntrysScanButtonOpensTheScanner() {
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

        // The scanner screen inflates its layout through a system service under a hidden name, which is null here.
        JobRuns.assertStops(NullPointerException.class, "ScanActivity.initView", "BaseActivity.onCreate",
                () -> Robolectric.buildActivity(ScanActivity.class, scanIntent).setup());
    }
}
