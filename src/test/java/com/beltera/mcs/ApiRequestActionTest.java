/*
 * Checks that a response given to ApiRequestAction reaches the task dispatcher during setup, where
 * the run ends in a NumberFormatException instead of returning.
 */
package com.beltera.mcs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** J108: an API response handed to the sync tasks through {@link ApiRequestAction}. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestActionTest {

    @Test
    public void responseReachesTheTaskDispatcherAndStopsOnItsHiddenTags() {
        Map<String, Object> response = new HashMap<>();
        // The response's only entry is an empty nested map under an empty key, and both trailing
        // constructor arguments are empty strings.
        response.put("", new HashMap<String, Object>());
        ApiRequestAction action = new ApiRequestAction(new HashMap<>(), response, "", "");
        // Passes only if a NumberFormatException is in the cause chain with
        // TaskDispatcher.dispatchRequest as its first project frame and ApiRequestAction.setup
        // among the frames; a normal return fails the test.
        JobRuns.assertStops(NumberFormatException.class, "TaskDispatcher.dispatchRequest", "ApiRequestAction.setup",
                () -> action.setup(RuntimeEnvironment.getApplication(), null));
    }
}
