/*
 * Parses raw state machine answers with StateMachineMapper2 and checks what the resulting response
 * and state keep. Each answer is a nested map shaped like the server's JSON: a responseStatus with
 * a response code and a message code, plus a one-element responseDataList. parseResponse turns the
 * map into a typed McsApiResponse. resolveState then turns its data list into a State, with
 * parsing always coming first.
 */
package com.beltera.mcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateMachineResponseData;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** How an answer of the state machine is read (J87). */
public class StateMachineMapper2Test {

    /**
     * Builds an answer whose message code is M followed by the response code, so 12 gives M12.
     */
    private static Map<String, Object> answer(int responseCode, Map<String, Object> data) {
        Map<String, Object> status = new HashMap<>();
        status.put("responseCode", responseCode);
        status.put("messageCode", "M" + responseCode);
        Map<String, Object> response = new HashMap<>();
        response.put("responseStatus", status);
        response.put("responseDataList", List.of(data));
        return response;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCompletedOperationEndsInACompletedStateWithItsFinalStatus() {
        Map<String, Object> data = new HashMap<>();
        data.put("operationCompleted", true);
        // A next state id of 0 is set alongside the completion flag.
        data.put("nextStateId", 0);
        data.put("finalStatus", "CARD_BLOCKED");
        // The mapper is built with null collaborators, and both calls below run without them.
        StateMachineMapper2 mapper = new StateMachineMapper2(null, null);

        // parseResponse takes the outer response class and the element class used for the data
        // list.
        McsApiResponse<?> response = mapper.parseResponse(answer(0, data), McsApiResponse.class, StateMachineResponseData.class);
        // The cast is unchecked because parseResponse returns a wildcard response.
        State state = mapper.resolveState((List<StateMachineResponseData>) response.getResponseDataList(), "fi", "app");

        // The status code survives parsing as an Integer.
        assertEquals(Integer.valueOf(0), response.getResponseStatus().getResponseCode());
        // A completed operation becomes a completed state that keeps its final status.
        assertTrue(state.isOperationCompleted());
        assertEquals("CARD_BLOCKED", state.getFinalStatus());
    }

    @Test
    public void aRefusedStateKeepsTheServersCodeAndMessage() {
        // A non-zero code with empty data is still parsed.
        McsApiResponse<?> response = new StateMachineMapper2(null, null)
                .parseResponse(answer(12, new HashMap<>()), McsApiResponse.class, StateMachineResponseData.class);

        assertEquals(Integer.valueOf(12), response.getResponseStatus().getResponseCode());
        // A refused answer keeps the server's message code unchanged.
        assertEquals("M12", response.getResponseStatus().getMessageCode());
    }
}
