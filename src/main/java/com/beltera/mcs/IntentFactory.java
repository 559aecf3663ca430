/*
 * Chooses which screen a push notification opens and fills the launch Intent with extras.
 * buildIntent handles data-message maps by taking a target from ActionHandler. buildButtonIntent
 * handles a denied-transaction alert and its optional button, handing button targets to
 * addButtonExtras. Both then apply the same gate: without a non-empty session, a matching
 * subscriber id and an existing, initialized application instance, the chosen target is replaced
 * by the landing page. addButtonExtras reads the notification id from the shared field, which each
 * build method sets before using it.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.push.model.ButtonAction;
import com.beltera.mcs.push.model.DeniedTransactionAlertModel;
import com.beltera.mcs.push.model.PushNotificationModel;
import com.beltera.mcs.push.viewmodel.NotificationIntentValidater$IOException;
import com.beltera.mcs.views.InstantAccessActivity;
import com.beltera.mcs.views.LandingPageActivity;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.beltera.mcs.views.cardonfile.COFMerchantDetailsActivity;

import java.util.Map;

public class IntentFactory {

    private final AppLogger store = new AppLogger();
    private int notificationId = 0;

    /**
     * Steps run in order: ActionHandler picks a target plus card and label values, the landing
     * page is the fallback when it gives no intent, the subscriber gate may override either, and
     * only when fore is true are message values, card and label copied as extras.
     */
    public Intent buildIntent(Context c, int notificationId, Map<String,String> data, boolean fore) {
        Intent i = null;
        this.notificationId = notificationId;
        ActionHandler actions = new ActionHandler(c, notificationId, data);
        actions.dispatch();
        String cardRef = actions.getCardId();
        String merchantLabel = actions.getLabel();
        i = actions.getIntent();
        if (i == null) {
            // go to the landing page
            i = new Intent(c, LandingPageActivity.class);
            i.putExtra(StringDecoder.decode("", 65), 500);
        }

        // ok, verify the data should go here
        boolean ownData = matchesSubscriber(c, data);

        String sessionId = SessionManager.getSessionId(c);
        // Any failed condition discards the action's target, so a message for another subscriber,
        // or one with no session, always opens the landing page.
        if (sessionId.equalsIgnoreCase("") || !ownData || MCSApplicationInstance.getInstance() == null || !MCSApplicationInstance.isInitialized()) {
            i = new Intent(c, LandingPageActivity.class);
            i.putExtra(StringDecoder.decode("", 30), true);
            i.putExtra(StringDecoder.decode("", 3717), 500);
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (fore) {
            i.putExtra(StringDecoder.decode("", 3), true);
            // A value is copied only when the map holds the key and the fetched value is non-null.
            if (data.containsKey(StringDecoder.decode("", -3))) {
                if (data.get(StringDecoder.decode("", 2891)) != null) {
                    i.putExtra(StringDecoder.decode("", 675), data.get(StringDecoder.decode("", 59)));
                }
            }
            if (data.containsKey(StringDecoder.decode("", 52))) {
                if (data.get(StringDecoder.decode("", 94)) != null) {
                    i.putExtra(StringDecoder.decode("", 1591), data.get(StringDecoder.decode("", 33)));
                }
            }

            // pass along the card and the merchant
            if (!TextUtils.isEmpty(cardRef)) {
                // The merchant label is added only alongside a non-empty card reference.
                i.putExtra(StringDecoder.decode("", 116), cardRef);
                if (!TextUtils.isEmpty(merchantLabel)){
                    i.putExtra(StringDecoder.decode("", 3), merchantLabel);
                }
            }

        }
        return i;
    }

    /**
     * True only when the data holds a non-empty subscriber value, a permanent subscriber
     * credential is stored, and the two match ignoring case; a missing key or an empty credential
     * gives false.
     */
    private boolean matchesSubscriber(Context c, Map<String,String> data) {
        boolean ownData = false;
        if (data.containsKey(StringDecoder.decode("", 55))) {
            if (!TextUtils.isEmpty(data.get(StringDecoder.decode("", 3)))) {
                if (!TextUtils.isEmpty(MCSUserModel.getSharedInstance(c).getUniqueSubscriberCredentialsPermanent())) {
                    if (data.get(StringDecoder.decode("", -60)).equalsIgnoreCase(MCSUserModel.getSharedInstance(c).getUniqueSubscriberCredentialsPermanent())) {
                        ownData = true;
                    }
                }
            }
        }
        return ownData;
    }

    /**
     * Returns null instead of an Intent when the caught exception type is thrown while building.
     */
    public Intent buildIntentFromMessage(Context c, int notificationId, RemoteMessage message, boolean fg) {
        Intent i = null;
        try {
            i = buildIntent(c, notificationId, message.getData(), fg);
        }catch (NotificationIntentValidater$IOException e) {
        }
        return i;
    }

    public Intent buildButtonIntent(Context c, NotificationContext content, ButtonAction action) {
        boolean ownData;
        // make the main intent
        PushNotificationModel model = content.getPushModel();
        String merchantLabel = "";
        String cardRef = "";
        // The push model is cast to the denied-transaction type; a null model leaves the
        // landing-page intent with no target extras.
        DeniedTransactionAlertModel alertModel = (DeniedTransactionAlertModel)model;
        String transactionId = null;
        notificationId = content.getNotificationId();
        Intent i = new Intent(c, LandingPageActivity.class);
        // With a transaction id the target is the transaction detail screen, and the card
        // reference holds that id; when merchant class and merchant class id are both non-empty it
        // becomes the merchant details screen, with the alert's card reference instead.
        if (alertModel != null) {
            if (alertModel.getTid() != null) {
                merchantLabel = StringDecoder.decode("", -14);
                transactionId = alertModel.getTid();
                cardRef = transactionId;
                DeepLinkRouter.handleDynamicLink(c, transactionId, notificationId);
                i = new Intent(c, TransactionDetailActivity.class);
                if (!TextUtils.isEmpty(alertModel.getMerchantClass()) && !TextUtils.isEmpty(alertModel.getMerchantClassId())) {
                    merchantLabel = StringDecoder.decode("", 385);
                    cardRef = alertModel.getCardReferenceId();
                    i = new Intent(c, COFMerchantDetailsActivity.class);
                }
                i.putExtra(StringDecoder.decode("", -41), 500);
                i.putExtra(StringDecoder.decode("", 4), alertModel.getTid());
                // With an action present, addButtonExtras may swap this intent for the instant
                // access screen.
                if (content.hasAction()) {
                    i = addButtonExtras(i, c, alertModel, action);
                }
            }
        }

        // ok, verify the data should go here
        ownData = false;
        if (alertModel != null) {
            if (alertModel.getSid() != null) {
                if (!TextUtils.isEmpty(alertModel.getSid())) {
                    if (!TextUtils.isEmpty(MCSUserModel.getSharedInstance(c).getUniqueSubscriberCredentialsPermanent())) {
                        if (alertModel.getSid().equalsIgnoreCase(MCSUserModel.getSharedInstance(c).getUniqueSubscriberCredentialsPermanent())) {
                            ownData = true;
                        }
                    }
                }
            }
        }

        String sessionId = SessionManager.getSessionId(c);
        // Failing the gate still keeps the button path: the landing intent also carries the
        // notification id and, when there is an action, may again be swapped by addButtonExtras.
        if (sessionId.equalsIgnoreCase("") || !ownData || MCSApplicationInstance.getInstance() == null || !MCSApplicationInstance.isInitialized()) {
            i = new Intent(c, LandingPageActivity.class);
            i.putExtra(StringDecoder.decode("", 127), true);
            i.putExtra(StringDecoder.decode("", 142), 500);
            i.putExtra(StringDecoder.decode("", 103), notificationId);
            if (content.hasAction() && alertModel != null) {
                i = addButtonExtras(i, c, alertModel, action);
            }
        }
        // Extras from here on go onto whichever intent survived the gate.
        if (alertModel != null) {
            if (alertModel.getSid() != null) {
                i.putExtra(StringDecoder.decode("", 5), alertModel.getSid());
            }
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (!TextUtils.isEmpty(merchantLabel)) {
            i.putExtra(StringDecoder.decode("", -58), merchantLabel);
            if (!TextUtils.isEmpty(cardRef)) {
                i.putExtra(StringDecoder.decode("", 5), cardRef);
            }
        }

        if (alertModel != null && !TextUtils.isEmpty(alertModel.getMerchantClass())) {
            i.putExtra(StringDecoder.decode("", 611), alertModel.getMerchantClass());
        }

        if (alertModel != null && !TextUtils.isEmpty(alertModel.getCardReferenceId())) {
            i.putExtra(StringDecoder.decode("", 1275), alertModel.getMerchantClassId());
        }

        return i;
    }

    /**
     * Returns i unchanged when action is null or its button id equals either of two fixed ids.
     * Otherwise it returns a new instant access intent carrying the notification id from the
     * field, the model, the button label and the action's op id. Returns null if the caught
     * exception type is thrown.
     */
    private Intent addButtonExtras(Intent i, Context c, DeniedTransactionAlertModel model, ButtonAction action) {
        try {
            if (action != null) {
                // every button except these two opens the instant access screen instead of the given intent
                if (!StringDecoder.decode("", 76).equalsIgnoreCase(action.getButtonId()) && !StringDecoder.decode("", 24).equalsIgnoreCase(action.getButtonId())) {
                    Intent confirmIntent = new Intent(c, InstantAccessActivity.class);
                    confirmIntent.putExtra(StringDecoder.decode("", -65), notificationId);
                    store.logError(StringDecoder.decode("", 99), StringDecoder.decode("", -9) + notificationId);
                    confirmIntent.putExtra(StringDecoder.decode("", 12), false);
                    confirmIntent.putExtra(StringDecoder.decode("", 5), model);
                    confirmIntent.putExtra(StringDecoder.decode("", 8), action.getDisplayLabel());
                    // The category picks the extras: a matching category sends a fixed category
                    // value with the op id, and any other sends the op id, send location, model
                    // and category.
                    if (!TextUtils.isEmpty(model.getCategory()) && StringDecoder.decode("", 4).equalsIgnoreCase(model.getCategory())) {
                        confirmIntent.putExtra(StringDecoder.decode("", 1815), StringDecoder.decode("", 4));
                        confirmIntent.putExtra(StringDecoder.decode("", 315), action.getActionOpId());
                    } else {
                        confirmIntent.putExtra(StringDecoder.decode("", 84), action.getActionOpId());
                        confirmIntent.putExtra(StringDecoder.decode("", 183), model.getSendLocation());
                        confirmIntent.putExtra(StringDecoder.decode("", 315), model);
                        confirmIntent.putExtra(StringDecoder.decode("", 285), model.getCategory());
                    }
                    i = confirmIntent;
                }
            }
        } catch (NotificationIntentValidater$IOException e) {
            return null;
        }
        return i;
    }
}
