package com.beltera.mcs;

import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;

import java.util.Map;

/**
 * Handles responses, errors and state changes of workflow requests
 */
public interface WorkflowCallback2 {
    /**
     * Overloads: the full API response, or a bare code and message.
     */
    void onError(McsApiResponse<?> apiResponse);

    void onError(int errorCode, String errorMessage);

    void onResponse(Map<String, Object> bodyMap);

    void progressedToNextState(String nextState);
}
