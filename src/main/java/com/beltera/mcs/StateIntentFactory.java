/*
 * Turns a workflow state into the Intent that should open it. One page reference opens the
 * onboarding value-proposition screen. Any other state opens LoginFingerprint, carrying its id and
 * built parameters, but only when it has a fingerprint parameter.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateParameter;
import com.beltera.mcs.views.LoginFingerprint;
import com.beltera.mcs.views.aow.OnboardValuePropFragmentActivity;

import java.util.HashMap;

public final class StateIntentFactory {
    
    /**
     * Returns null when the state neither matches the onboarding page nor has a fingerprint
     * parameter, so callers must handle null.
     */
    public static Intent createStateIntent(Context context, State state, WorkflowGateway gateway) {
        // The constant is the receiver, so a null page reference just fails the match. A null
        // state, however, throws here.
        if (TextDecoder.decode(765, "").equalsIgnoreCase(state.getPageReference())) {
            return OnboardValuePropFragmentActivity.createIntent(context, state);
        }
        
        // The parameter map is built before the fingerprint check, even for states that end up
        // with no Intent.
        HashMap<String, Object> stateParams = StateMachineRequestBuilder.buildParameterMap(
                context, 
                state.getStateParameterList(), 
                gateway
        );
        
        Intent intent = null;
        if (hasFingerprintParameter(state)) {
            intent = new Intent(context, LoginFingerprint.class);
            intent.putExtra(TextDecoder.decode(5, ""), String.valueOf(state.getStateId()));
            intent.putExtra(TextDecoder.decode(55, ""), stateParams);
        }
        
        return intent;
    }
    
    /**
     * Returns true as soon as any parameter key matches either key, compared case-insensitively. A
     * null state or parameter list returns false, and a null key matches nothing.
     */
    public static boolean hasFingerprintParameter(State state) {
        if (state == null || state.getStateParameterList() == null) {
            return false;
        }
        
        for (StateParameter param : state.getStateParameterList()) {
            if (StringDecoder.decodeString("", 2109).equalsIgnoreCase(param.getStateParamKey()) ||
                StringDecoder.decodeString("", 95).equalsIgnoreCase(param.getStateParamKey())) {
                return true;
            }
        }
        return false;
    }
}
