/*
 * Keeps one shared instance, created when the class loads, that takes a single battery reading
 * from a broadcast and then stops listening. startMonitoring registers the receiver with the
 * context. The first broadcast it gets sets the level percentage and the charging flag, logs them,
 * unregisters the receiver and marks the reading as received. The getters return whatever the last
 * reading stored, and until hasReceived() is true they return the field defaults. A fresh reading
 * needs another call to startMonitoring.
 */
package com.beltera.mcs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import androidx.annotation.NonNull;

import com.beltera.mcs.utils.BatteryInfo$IOException;

public class BatteryMonitor {
    private static BatteryMonitor instance;

    static {
        try {
            instance = new BatteryMonitor();
        }catch (BatteryInfo$IOException ignored)
        {}
    }

    private boolean received;
    private boolean charging;
    private float batteryLevel;
    private final AppLogger logger = new AppLogger();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int rawlevel = intent.getIntExtra(StringDecoder2.decodeString(4,""), -1);
            int scale = intent.getIntExtra(StringDecoder2.decodeString(80,""), -1);
            // The level becomes a percentage of the scale, divided as floats so fractions stay,
            // e.g. raw 1 of scale 3 gives 33.333.
            BatteryMonitor.this.batteryLevel = (float)(rawlevel * 100) / (float)scale;
            int status = intent.getIntExtra(StringDecoder2.decodeString(3,""), -1);
            // Both the charging and the full status count as charging; any other status, or -1
            // when the extra is absent, gives false.
            BatteryMonitor.this.charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

            BatteryMonitor.this.logger.logError(StringDecoder2.decodeString(6,""), StringDecoder2.decodeString(89,"")+instance.toString());
            // one reading is enough, stop listening right away
            BatteryMonitor.this.stopMonitoring(context);
            // The flag is set last, so once hasReceived() is true the level and charging fields
            // already hold this reading.
            BatteryMonitor.this.received = true;
        }
    };

    public float getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, so this must only run while a registration made by startMonitoring is active.
     */
    public void stopMonitoring(Context context) {
        context.unregisterReceiver(receiver);
        logger.logError(StringDecoder2.decodeString((25)*(7),""),
                StringDecoder2.decodeString((57)*(61),""));
    }

    public void startMonitoring(Context context) {

        logger.logError(StringDecoder.decodeString("",(59)*(29)),
                StringDecoder.decodeString("",99+31));
        context.registerReceiver(
                receiver,
                new IntentFilter(StringDecoder.decodeString("", -52)));
    }

    public static BatteryMonitor getInstance() {
        return instance;
    }

    public boolean isCharging() {
        return charging;
    }

    public boolean hasReceived() {
        return received;
    }

    @NonNull
    @Override
    public String toString() {
        // Builds the text from the level, charging and received fields, joined by decoded labels
        // and closed with '}'; the receiver logs it.
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder2.decodeString(6,""));
        sb.append(batteryLevel);
        sb.append(StringDecoder2.decodeString((52)+(46),""));
        sb.append(charging);
        sb.append(StringDecoder2.decodeString((112)+(61),""));
        sb.append(received);
        sb.append('}');
        return sb.toString();
    }
}
