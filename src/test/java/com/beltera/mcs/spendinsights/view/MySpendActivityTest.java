package com.beltera.mcs.spendinsights.view;

import android.content.Intent;

import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.views.travelplan.TravelPlanScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Spend insights (job J89): opened as DynamicLinkController.handleDeepLink opens it, it asks for its inflater under a hidden name. */
@RunWith(RobolectricTestRunner.class)
public class MySpendActivityTest {

    @Test
    public void theSpendLinkOpensTheScreenUpToItsHiddenInflaterName() throws Exception {
        TravelPlanScreensTest.stopsIn(new Intent(RuntimeEnvironment.getApplication(), MySpendActivity.class)
                .putExtra(StringDecoder2.decodeString(1311, ""), 0).putExtra(StringDecoder2.decodeString(182, ""), true)
                .addFlags(603979776).putExtra(StringDecoder2.decodeString(1813, ""), true), "MySpendActivity.initViews");
    }
}
