/*
 * Requests data for a list of cards and counts the replies. loadCards resets every counter, then
 * sends one request per card that has an id through a single dispatcher that reports back to this
 * object. Each onUpdateComplete adds one reply, and once the count reaches the list size the
 * listener gets onLastUpdate and the load is marked complete. A second count is kept by callers:
 * registerPending raises the expected total, notifyIfDone raises progress, and onAllLoaded fires
 * once the load is complete and progress equals that total.
 */
package com.beltera.mcs;

import android.app.Activity;

import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.TransactionDataSync$ArrayOutOfBoundsException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class loads dependent data for multiple cards.
 */
public class CardSyncTracker implements DataCallback {

    public void setListener(LoadListener listener) {
        try {
            this.listener = listener;
        }catch (TransactionDataSync$ArrayOutOfBoundsException ignored)
        {}
    }

    public interface LoadListener {
        void onAllLoaded();
        void onLastUpdate();
    }

    private int completedCount = 0;
    private int expectedCount = 0;
    private int progressCount = 0;
    private boolean completed = false;

    private int cardCount;
    private LoadListener listener;
    private TransactionDispatcher loader;

    public CardSyncTracker() {
    }

    public void loadCards(List<OndotCard> allCards, Activity activity, LoadListener listener) {
        completed = false;
        completedCount = 0;
        expectedCount = 0;
        progressCount = 0;
        this.listener = listener;

        if (allCards == null || allCards.isEmpty()) return;
        // Counts every list entry, including the null cards and the cards without an id that the
        // loop skips.
        cardCount = allCards.size();
        for (OndotCard card : allCards) {
            if (card == null || card.getcardId() == null) continue;
            requestCardData(card.getcardId(), activity);
        }
    }

    private void requestCardData(String cardId, Activity activity) {
        // With an empty device id, nothing is sent unless stub data is switched on in the
        // resources.
        if (OnDotApiUtils.getDeviceId(activity).equalsIgnoreCase("") && !MCSApplicationInstance.getInstance().getResources().getBoolean(R.bool.app_isStubData_enabled)) {
            return;
        }

        // Created on first use and reused for every later card and load, so it stays bound to the
        // first activity.
        if (loader == null) {
            loader = new TransactionDispatcher(activity, this);
        }

        Map<String, Object> params = new HashMap<>();
        String decodedString=StringDecoder.decodeString("",1275);
        params.put(decodedString, StringDecoder.decodeString("",5));
        params.put(StringDecoder.decodeString("",99), cardId);
        params.put(StringDecoder.decodeString("",96), 0);
        params.put(StringDecoder.decodeString("",867), 2);

        // A day count is read from preferences; one parameter gets a timestamp that many days back
        // and another the current time.
        int timestampDays = DialogHelper.getPrefInt(activity,
                StringDecoder.decodeString("",5),
                StringDecoder.decodeString("",52));
        params.put(StringDecoder.decodeString("",725), LocaleDateUtils.getTimestampDaysAgo(timestampDays));
        params.put(StringDecoder.decodeString("",5), LocaleDateUtils.getCurrentTimestamp());
        loader.handleAction(StringDecoder.decodeString("",(43)*(45)), params);
    }

    public void notifyIfDone() {
        progressCount++;
        // Fires only when the counts match exactly, e.g. with expected 2 and completed set, the
        // second call fires.
        if (listener != null && completed && progressCount == expectedCount) {
            listener.onAllLoaded();
        }
    }

    public void registerPending() {
        try {
            expectedCount++;
        }catch (TransactionDataSync$ArrayOutOfBoundsException ignored)
        {}
    }

    @Override
    public void onUpdateProgress() {

    }

    @Override
    public void onData(Map<String,Object> props) {

    }

    @Override
    public void onUpdateComplete(String action) {

        completedCount++;

        // The check uses >=, so every reply past the list size calls onLastUpdate again.
        if (completedCount >= cardCount) {
            if(listener != null){
                listener.onLastUpdate();
                // The completed flag is set only when a listener is present.
                completed = true;
            }
        }
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onNetworkError(String action) {

    }

    @Override
    public void onQuit() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void updateApplicationInfo() {

    }

}
