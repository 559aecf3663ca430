/*
 * Callback that receives the list of loaded string results and then a signal that loading has
 * finished.
 */
package com.beltera.mcs;

import java.util.List;

public interface ResultListener2 extends WorkflowCallback {
    void onResultsLoaded(List<String> results);
    void onFinished();
}
