package com.beltera.mcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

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
        response.put("", new HashMap<String, Object>());
        ApiRequestAction action = new ApiRequestAction(new HashMap<>(), response, "", "");
        try {
            action.setup(RuntimeEnvironment.getApplication(), null);
            fail("the task tags are hidden strings guarded by Integer.parseInt(\"\")");
        } catch (NumberFormatException e) {
            StackTraceElement dispatcher = null;
            for (StackTraceElement element : e.getStackTrace()) {
                if (element.getClassName().equals(TaskDispatcher.class.getName())) {
                    dispatcher = element;
                    break;
                }
            }
            assertEquals("dispatchRequest", dispatcher.getMethodName());
        }
    }
}
