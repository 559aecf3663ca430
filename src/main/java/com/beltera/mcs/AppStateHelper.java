/*
 * Keeps a boolean in private SharedPreferences and sets it from whether the app is in use.
 * broadcastAppState looks for a foreground process that lists this package. If one is found and
 * the screen is interactive, it stores false. Otherwise it sends a broadcast limited to this
 * package and guarded by a permission, stores true and cancels pending rating prompts. isFlagSet
 * reads a boolean back, and isLocationEnabled reports on two location providers.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.PowerManager;

import com.beltera.mcs.utils.LocationHelper$ArrayOutOfBoundsException;

import java.util.List;

public class AppStateHelper {

    public static void saveFlag(Activity activity, boolean isActive){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(StringDecoder.decodeString("", 6), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(StringDecoder.decodeString("", -55), isActive);
        // commit writes synchronously on the calling thread, so the value is stored before this
        // method returns.
        editor.commit();
    }

    public static boolean isFlagSet(Context context){
        try {
            return context.getSharedPreferences(StringDecoder.decodeString("", 6), Context.MODE_PRIVATE)
                    .getBoolean(StringDecoder.decodeString("", 4), false);
        } catch (LocationHelper$ArrayOutOfBoundsException e) {
            // A missing preference also yields false, through the getBoolean default.
            return false;
        }
    }

    public static void broadcastAppState(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(StringDecoder2.decodeString(45, ""));
        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        // With no process list, nothing is broadcast and the stored flag is left as it was.
        if(procList == null){
            return;
        }
        boolean inForeground = false;
        for(ActivityManager.RunningAppProcessInfo appProcInfo : procList)
        {
            if(appProcInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                // Any foreground process whose package list contains this package sets the result,
                // and the loops keep running after a match.
                for(String str : appProcInfo.pkgList) {
                    if(str.equals(activity.getPackageName())){
                        inForeground = true;
                    }
                }
            }
        }
        if (inForeground) {
            PowerManager pm = (PowerManager) activity.getSystemService(StringDecoder2.decodeString(539, ""));
            if (pm.isInteractive()) {
                saveFlag(activity, false);
                return;
            }
        }

        // Reached when the app is not in the foreground or the screen is not interactive.
        // setPackage limits delivery to this app, and the second sendBroadcast argument requires
        // receivers to hold a permission built from the package name.
        Intent intent = new Intent(StringDecoder2.decodeString(102, ""));
        intent.setPackage(activity.getApplicationContext().getPackageName());
        activity.sendBroadcast(intent, activity.getPackageName() + StringDecoder2.decodeString(124, ""));

        saveFlag(activity, true);

        AppRatingPromptManager.getInstance(activity).cancelPending();
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager mLocMngr = (LocationManager) context.getSystemService(StringDecoder2.decodeString(75, ""));
        // True if either provider is enabled, and false only when both are disabled.
        return mLocMngr.isProviderEnabled(StringDecoder2.decodeString(5, "")) || mLocMngr.isProviderEnabled(StringDecoder2.decodeString(58, ""));
    }

}
