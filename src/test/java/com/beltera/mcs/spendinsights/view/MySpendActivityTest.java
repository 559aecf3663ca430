/*
 * Builds the MySpendActivity launch intent with three extras and fixed flags, then runs it through
 * Robolectric's full setup and expects a NullPointerException from initViews as onCreate calls it.
 */
package com.beltera.mcs.spendinsights.view;

import android.content.Intent;

import com.beltera.mcs.JobRuns;
import com.beltera.mcs.StringDecoder2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Spend insights (job J89): opened as DynamicLinkController.handleDeepLink opens it, it asks for its inflater under a hidden name. */
@RunWith(RobolectricTestRunner.class)
public class MySpendActivityTest {

    @Test
    public void theSpendLinkOpensTheScreenUpToItsHiddenInflaterName() {
        // The three extra keys are produced by StringDecoder2 at run time; the test sets only
        // their values: an int 0 and two true booleans.
        Intent spend = new Intent(RuntimeEnvironment.getApplication(), MySpendActivity.class)
                .putExtra(StringDecoder2.decodeString(1311, ""), 0).putExtra(StringDecoder2.decodeString(182, ""), true)
                .addFlags(603979776).putExtra(StringDecoder2.decodeString(1813, ""), true);
        // setup() runs onCreate, so the expected stop comes before the activity starts or resumes.
        JobRuns.assertStops(NullPointerException.class, "MySpendActivity.initViews", "MySpendActivity.onCreate",
                () -> Robolectric.buildActivity(MySpendActivity.class, spend).setup());
    }
}
