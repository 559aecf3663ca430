package com.beltera.mcs;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.service.notification.StatusBarNotification;

import com.beltera.mcs.sdk.CardAppScreenParams;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the push notifications: the message as JSON, the app icon, opening the card a message is
 * about, and the notifications that are shown.
 */
public class NotificationUtils {

    /** The screen type of the card detail among the screens the host navigates to. */
    private static final int SCREEN_CARD_DETAIL = 1;
    private static final String PREFS_ENTRIES = "notification_entries";

    /** The data of a push message as JSON text. */
    public static String convertMessageToJson(RemoteMessage message) {
        return new JSONObject(message.getData()).toString();
    }

    /** The icon the host configured for the notifications, else the icon of the app. */
    public static int getAppIconResId() {
        DeviceConfigHolder holder = DeviceConfigHolder.getInstance();
        if (holder != null && holder.getConfiguration() != null && holder.getConfiguration().getAppIcon() != 0) {
            return holder.getConfiguration().getAppIcon();
        }
        return MCSApplicationInstance.getAppContext().getApplicationInfo().icon;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** Asks the host to show the detail of the card in the data. */
    public static void launchCardDetail(Map<String, Object> cardData) {
        CardAppScreenParams params = new CardAppScreenParams(SCREEN_CARD_DETAIL);
        for (Map.Entry<String, Object> entry : cardData.entrySet()) {
            params.addParams(entry.getKey(), entry.getValue());
        }
        LandingPageDecider.navigate(params);
    }

    public static void openCardDetail(Context context, String cardId) {
        Map<String, Object> cardData = new HashMap<>();
        cardData.put(StringDecoder.decode(833, ""), cardId);
        launchCardDetail(cardData);
    }

    /** Remembers the entry a notification opened (its title) with the type of its screen. */
    public static void savePreferenceEntry(Context context, String title, int type) {
        context.getSharedPreferences(PREFS_ENTRIES, Context.MODE_PRIVATE).edit().putInt(title, type).apply();
    }

    /** Posts the notifications that are shown again, so that they stay after the app's task is removed. */
    public static void showActiveNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            manager.notify(shown.getTag(), shown.getId(), shown.getNotification());
        }
    }
}
