package com.beltera.mcs;

import com.beltera.mcs.push.model.ButtonAction;
import com.beltera.mcs.push.model.PushNotificationModel;

import java.util.List;

/**
 * A shown notification: the push it came from, the id it was shown under and its action buttons.
 */
public class NotificationContext {

    private final PushNotificationModel pushModel;
    private final int notificationId;
    private final List<ButtonAction> actions;

    public NotificationContext(PushNotificationModel pushModel, int notificationId, List<ButtonAction> actions) {
        this.pushModel = pushModel;
        this.notificationId = notificationId;
        this.actions = actions;
    }

    public PushNotificationModel getPushModel() {
        return pushModel;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public boolean hasAction() {
        return actions != null && !actions.isEmpty();
    }
}
