package com.beltera.mcs.views.clicktocall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.model.clicktocall.ClickToCallModel;
import com.beltera.mcs.utils.PreferenceListStore;

import java.util.List;

/**
 * Click-to-call: the bank's numbers for a card's functions (activate, report lost or stolen, set PIN,
 * controls, alerts), whether a function is offered, and the call itself: the info screen first, then
 * the dialer once the screen is done and the call permission is granted.
 */
public class ClickToCallManager {

    public enum FEATURE_TYPE {
        ACTIVATE_CARD,
        REPORT_LOST_STOLEN,
        SET_PIN,
        CONTROL,
        ALERT
    }

    /**
     * The screen that places the call: it asks for the call permission, and blocks an active card
     * reported lost or stolen (sending the card status again) before the call.
     */
    public interface ClickToCallListener {
        void requestPhonePermission();

        void onRetry();
    }

    /** The click-to-call listener as the card rows hold it. */
    public interface CallListener extends ClickToCallListener {
    }

    private static ClickToCallManager instance;

    private PhoneCallLauncher launcher;

    public static synchronized ClickToCallManager getInstance() {
        if (instance == null) {
            instance = new ClickToCallManager();
        }
        return instance;
    }

    /** The function is switched on for this customer. */
    public boolean isFeatureEnabled(Context context, FEATURE_TYPE featureType) {
        return PreferenceListStore.getInstance(context).isEnabled(featureType.name());
    }

    /** The device can place the call (for the given group, or any when null). */
    public boolean isFeatureSupported(Context context, String groupId, FEATURE_TYPE featureType) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /** Any click-to-call function is switched on. */
    public boolean isEnabled(Context context) {
        for (FEATURE_TYPE type : FEATURE_TYPE.values()) {
            if (isFeatureEnabled(context, type)) {
                return true;
            }
        }
        return false;
    }

    public ClickToCallModel getClickToCallModel(String cardId, List<ClickToCallModel> clickToCallModelList) {
        if (cardId == null || clickToCallModelList == null) {
            return null;
        }
        for (ClickToCallModel model : clickToCallModelList) {
            if (model != null && cardId.equals(model.getCardReferenceId())) {
                return model;
            }
        }
        return null;
    }

    /** The number the card's model gives for this function, or null. */
    public ClickToCallModel.ClickToCallItem getFeature(ClickToCallModel clickToCallModel, FEATURE_TYPE featureType) {
        if (clickToCallModel == null || clickToCallModel.getClickToCallItemList() == null) {
            return null;
        }
        for (ClickToCallModel.ClickToCallItem item : clickToCallModel.getClickToCallItemList()) {
            if (item != null && featureType.name().equalsIgnoreCase(item.getCode())) {
                return item;
            }
        }
        return null;
    }

    public ClickToCallModel.ClickToCallItem getFeatureConfig(ClickToCallModel clickToCallModel, FEATURE_TYPE featureType) {
        return getFeature(clickToCallModel, featureType);
    }

    /**
     * An active card reported lost or stolen is blocked first by the listener, the call follows its
     * answer; otherwise the info screen of the function opens and the call follows when it is done.
     */
    public void startClickToCall(Activity activity, FEATURE_TYPE featureType, boolean cardActive,
                                 ClickToCallModel clickToCallModel, ClickToCallListener listener) {
        ClickToCallModel.ClickToCallItem item = getFeature(clickToCallModel, featureType);
        if (item == null) {
            return;
        }
        this.launcher = new PhoneCallLauncher(activity, item.getNumber(), listener);
        if (featureType == FEATURE_TYPE.REPORT_LOST_STOLEN && cardActive && listener != null) {
            listener.onRetry();
            return;
        }
        Intent intent = new Intent(activity, ClickToCallInfoActivity.class);
        intent.putExtra(StringDecoder2.decode(61, ""), clickToCallModel.getCardReferenceId());
        intent.putExtra(StringDecoder2.decode(2115, ""), featureType.toString());
        intent.putExtra(StringDecoder2.decode(3, ""), cardActive);
        activity.startActivity(intent);
    }

    /** The info screen is done: place the pending call. */
    public void reset() {
        if (launcher != null) {
            launcher.dialIfPermitted();
        }
    }

    public void onRequestSucceeded() {
        reset();
    }

    public void onRequestFailed() {
        launcher = null;
    }

    public void onPermissionGranted() {
        if (launcher != null) {
            launcher.dialNumber();
        }
        launcher = null;
    }

    public void onPermissionRationaleNeeded() {
        if (launcher != null) {
            launcher.showCallDialog(null, null, null);
        }
    }

    public void onPermissionDenied() {
        launcher = null;
    }
}
