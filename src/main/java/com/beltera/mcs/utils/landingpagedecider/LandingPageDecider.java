package com.beltera.mcs.utils.landingpagedecider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.CardAppSession;
import com.beltera.mcs.CardDataQueries;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.MessageSender;
import com.beltera.mcs.ResponseCallback;
import com.beltera.mcs.sdk.CardAppScreenParams;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Decides the first page of the card area from the user's cards: the home page with the cards, the
 * page of the one card, or the page for a user without cards. It also brings the landing page to the
 * front for a screen that is asked for ({@link #navigate}).
 */
public class LandingPageDecider {

    public enum NextPage {
        HOME,
        CARD_PAGE,
        NO_CARD_PAGE
    }

    /** Told the page to show, and whether the cards were fetched from the server for it. */
    public interface Callback {
        void onNextPage(NextPage nextPage, boolean refreshed);
    }

    private static final String TAG = "LandingPageDecider";

    private static LandingPageDecider instance;

    private final MessageSender messageSender;

    public static synchronized LandingPageDecider getInstance(MessageSender messageSender) {
        if (instance == null) {
            instance = new LandingPageDecider(messageSender);
        }
        return instance;
    }

    private LandingPageDecider(MessageSender messageSender) {
        this.messageSender = messageSender;
    }

    /**
     * @param refreshCards fetch the user's cards from the server first; else the stored cards decide
     */
    public void decide(final Activity activity, boolean refreshCards, final Callback callback) {
        if (!refreshCards) {
            callback.onNextPage(pageFor(CardDataQueries.countCards(activity)), false);
            return;
        }
        messageSender.requestCardDetails(TAG, activity, new ResponseCallback() {
            @Override
            public void onResponse(Map<String, Object> response) {
            }

            @Override
            public void onStatus(String status) {
                // the answer is stored: the cards are read from it
                callback.onNextPage(pageFor(CardDataQueries.countCards(activity)), true);
            }

            @Override
            public void onError(int code, String message) {
                callback.onNextPage(pageFor(CardDataQueries.countCards(activity)), false);
            }
        }, new HashMap<>());
    }

    private static NextPage pageFor(int cardCount) {
        if (cardCount == 0) {
            return NextPage.NO_CARD_PAGE;
        }
        return cardCount == 1 ? NextPage.CARD_PAGE : NextPage.HOME;
    }

    /** Shows the screen of the parameters from the landing page. */
    public static void navigate(CardAppScreenParams screenParams) {
        CardAppSession.getInstance().setScreenParams(screenParams);
        Context context = MCSApplicationInstance.getCurrentContext();
        Intent intent = OnDotAppUtils.getLandingIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        OnDotAppUtils.startActivity(context, intent);
    }
}
