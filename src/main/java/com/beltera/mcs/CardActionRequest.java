/*
 * Dispatches a card engine action, chosen by its name, to one of five MessageSender methods. Each
 * call gets this handler's action name, the activity, this handler as the receiver, and the
 * caller's data model. After dispatch a session event is recorded, except for the one action that
 * returns early.
 */
package com.beltera.mcs;

import android.app.Activity;

import com.beltera.mcs.controller.TransactionReceiptOperationController$Exception;

import java.util.Map;

/**
 * This Class used to call methods from {@link MessageSender} as per the action name.
 * Each Engine Action is handled appropriately.
 *
 * @see BaseActionHandler
 */
public class CardActionRequest extends BaseActionHandler {
    /**
     * Instantiates a new Card action request.
     *
     * @param mActivity the activity
     * @param callback  the callback
     */
    public CardActionRequest(Activity mActivity, DataCallback callback) {
        // The action name given to the base class comes from StringDecoder, and getActionName()
        // passes it on to each sender call below.
        super(mActivity, callback, StringDecoder.decodeString("", 24));
    }

    @Override
    public void handleAction(String actionName, Map<String, Object> dataModel) {
        try {
            // the action is matched by its hash first, then by the exact name
            int action = -1;
            // actionName must not be null, because hashCode() on null throws before any matching.
            // A matching hash whose name is not equal leaves action at -1.
            switch (actionName.hashCode()) {
                case -331990163:
                    if (actionName.equals(StringDecoder2.decodeString(3, ""))) {
                        action = 3;
                    }
                    break;
                case -270958274:
                    if (actionName.equals(StringDecoder2.decodeString(11, ""))) {
                        action = 2;
                    }
                    break;
                case 797655920:
                    if (actionName.equals(StringDecoder2.decodeString(-11, ""))) {
                        action = 0;
                    }
                    break;
                case 948265348:
                    if (actionName.equals(StringDecoder2.decodeString(45, ""))) {
                        action = 4;
                    }
                    break;
                case 2113506651:
                    if (actionName.equals(StringDecoder2.decodeString(3, ""))) {
                        action = 1;
                    }
                    break;
                default:
                    break;
            }
            // An action of -1, from an unknown name or a hash collision, sends nothing and falls
            // through to the record call.
            switch (action) {
                case 0:
                    messageSender.sendSeventhPayload(getActionName(), activity, this, dataModel);
                    break;
                case 1:
                    messageSender.sendQuinary(getActionName(), activity, this, dataModel);
                    // Returns instead of breaking, so this action never reaches
                    // SessionTracker.record below.
                    return;
                case 2:
                    messageSender.sendQuaternary2(getActionName(), activity, this, dataModel);
                    break;
                case 3:
                    messageSender.sendPrimary2(getActionName(), activity, this, dataModel);
                    break;
                case 4:
                    messageSender.sendSixthPayload(getActionName(), activity, this, dataModel);
                    break;
                default:
                    break;
            }
            // Runs for cases 0, 2, 3 and 4 and for unmatched names alike.
            SessionTracker.record((short) 1);
        } catch (TransactionReceiptOperationController$Exception e) {
        }
    }
}
