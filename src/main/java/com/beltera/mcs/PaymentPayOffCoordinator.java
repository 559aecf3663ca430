/*
 * Requests a pay-off web action for each eligible card in a list. All requests share one
 * WebActionHandler, created on first use with this coordinator as its callback. Every callback
 * method here has an empty body, so results and errors have no effect.
 */
package com.beltera.mcs;

import android.app.Activity;

import com.beltera.mcs.model.OndotCard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentPayOffCoordinator implements DataCallback
{
	private WebActionHandler handler;

    /**
     * A null or empty list does nothing. Cards that are null, have no id or have pay-off disabled
     * are skipped.
     */
    public void requestPayOffForCards(List<OndotCard> cards, Activity activity) {
        if (cards == null || cards.isEmpty()) {
            return;
        }

        for (OndotCard card : cards) {
            if (card == null || card.getcardId() == null) {
                continue;
            }

            if (!card.isPaymentPayOffEnabled()) {
                continue;
            }

            requestPayOff(card.getcardId(), activity);
        }
    }

    private void requestPayOff(String cardId, Activity activity) {
        // Stop here when the session id is empty and stub data is disabled
        if (SessionManager.getSessionId(activity).equalsIgnoreCase("")
                && !MCSApplicationInstance.getInstance().getResources().getBoolean(R.bool.app_isStubData_enabled)) {
            return;
        }

        // Initialize handler if null
        if (handler == null) {
            // The handler is built with the first activity passed in and reused afterwards, even
            // when a later call passes a different activity.
            handler = new WebActionHandler(activity, this);
        }

        // Each card gets a new parameter map holding only its id.
        Map<String, Object> actionParams = new HashMap();
        actionParams.put(StringDecoder2.decodeString(81, ""), cardId);
        handler.execute(StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : 69, ""), actionParams);
    }

	@Override
	public void onError() {
	}

	@Override
	public void onNetworkError(String networkRequest) {
	}

	@Override
	public void onQuit() {
	}

	@Override
	public void onReady() {
	}

	@Override
	public void onUpdateComplete(String message) {
	}

	@Override
	public void onUpdateProgress() {
	}

	@Override
	public void updateApplicationInfo() {
	}

	@Override
	public void onData(Map<String, Object> data) {
	}

}
