/*
 * Stores the SDK's card app configuration in a private SharedPreferences file. Each part
 * (deployment, server, device, branding, ADA branding) is kept as a Gson JSON string, and the
 * multi-user flag as a boolean, each under a key returned by StringDecoder or StringDecoder2.
 * saveConfiguration writes every part through one editor. loadConfiguration reads the parts back
 * and rebuilds the configuration through CardAppConfiguration's step builder, and
 * clearConfiguration empties the file. Each method steps through a chain of branches keyed on
 * local counters and Integer.parseInt results; the branches that read or write preferences are the
 * ones described in its comments.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.beltera.mcs.sdk.CardAppBrandingConfiguration;
import com.beltera.mcs.sdk.CardAppConfiguration;
import com.beltera.mcs.sdk.CardAppDeploymentConfiguration;
import com.beltera.mcs.sdk.CardAppDeviceConfiguration;
import com.beltera.mcs.sdk.CardAppServerConfiguration;
import com.beltera.mcs.sdk.internal.utils.CardAppConfigStorage$NullPointerException;

public final class CardAppConfigPrefs {
    /**
     * Shared by saveConfiguration and clearConfiguration for logging. The static block leaves it
     * null when the AppLogger constructor throws CardAppConfigStorage$NullPointerException, so
     * those two methods rely on construction having succeeded.
     */
    private final static AppLogger logger;

    static {
        AppLogger storage;
        try {
            storage = new AppLogger();
        } catch (CardAppConfigStorage$NullPointerException ignored) {
            storage = null;
        }
        logger = storage;
    }

    /**
     * Writes only the device configuration, as Gson JSON, under a single key and leaves the other
     * stored parts unchanged. apply() updates the in-memory preferences at once and writes to disk
     * in the background.
     */
    public static void saveDeviceConfiguration(final Context context, final CardAppDeviceConfiguration cardAppDeviceConfiguration) {
        SharedPreferences preferences = getPreferences(context);
        String str = "";
        int parseInt = Integer.parseInt("");
        String str2 = null;
        String str3;
        SharedPreferences.Editor editor;
        int i;
        if (parseInt != 0) {
            i = 13;
            str3 = "";
            editor = null;
        } else {
            // The putString and apply calls at the end go through this editor.
            editor = preferences.edit();
            str3 = "";
            i = 5;
        }
        Gson gson;
        if (i != 0) {
            gson = new Gson();
            i = 0;
        } else {
            i += 14;
            editor = null;
            str = str3;
            gson = null;
        }
        if (Integer.parseInt(str) != 0) {
            i += 9;
        } else {
            // Gson serializes the whole device configuration object; a null argument serializes to
            // the JSON text null rather than removing the key.
            str2 = gson.toJson(cardAppDeviceConfiguration);
            i += 15;
        }
        if (i != 0) {
            editor.putString(StringDecoder.decodeString("", 3), str2);
        }
        editor.apply();
    }

    /**
     * Writes every part through one editor that is applied once at the end, so the in-memory
     * preferences take all of these changes together. Deployment, server and device JSON are
     * always put. Branding and ADA branding are put when present and their keys are removed when
     * absent, so saving a configuration without branding erases branding stored by an earlier
     * save.
     */
    public static void saveConfiguration(final Context context, final CardAppConfiguration cardAppConfiguration) {
        AppLogger storage = logger;
        String str = "";
        int parseInt = Integer.parseInt("");
        String str1 = "";
        int i = 0;
        String str2 = null;
        int i1;
        int i2;
        String str3;
        String str4;
        if (parseInt != 0) {
            str4 = "";
            i1 = 13;
            i2 = 0;
            str3 = null;
        } else {
            str3 = "";
            i2 = 87;
            i1 = 3;
            str4 = "";
        }
        if (i1 != 0) {
            i2 += 44;
            // The decoded text becomes the message logged just before the preferences are opened.
            str3 = StringDecoder.decodeString(str3, i2);
            str4 = "";
            i1 = 0;
        } else {
            i1 += 8;
        }
        int parseInt1 = Integer.parseInt(str4);
        String str5 = "";
        SharedPreferences preferences;
        if (parseInt1 != 0) {
            i1 += 7;
            preferences = null;
        } else {
            storage.logError("", str3);
            preferences = getPreferences(context);
            i1 += 7;
            str4 = "";
        }
        SharedPreferences.Editor edit;
        if (i1 != 0) {
            edit = preferences.edit();
            str4 = "";
            i1 = 0;
        } else {
            i1 += 9;
            edit = null;
        }
        Gson gson;
        if (Integer.parseInt(str4) != 0) {
            i1 += 15;
            edit = null;
            gson = null;
        } else {
            gson = new Gson();
            i1 += 12;
            str4 = "";
        }
        String json;
        if (i1 != 0) {
            // The JSON strings are produced in a rotation: json always holds the newest result,
            // and the next step moves it into a named variable. After the device step,
            // deploymentJson holds the deployment JSON, serverJson the server JSON and json the
            // device JSON, which is the order in which they are put below.
            json = gson.toJson(cardAppConfiguration.getCardAppDeploymentConfiguration());
            str4 = "";
            i1 = 0;
        } else {
            i1 += 8;
            gson = null;
            json = null;
        }
        String deploymentJson;
        if (Integer.parseInt(str4) != 0) {
            i1 += 9;
            deploymentJson = null;
        } else {
            String nextJson = gson.toJson(cardAppConfiguration.getCardAppServerConfiguration());
            i1 += 9;
            str4 = "";
            deploymentJson = json;
            json = nextJson;
        }
        String serverJson;
        int i3;
        if (i1 != 0) {
            String nextJson = gson.toJson(cardAppConfiguration.getCardAppDeviceConfiguration());
            str4 = "";
            serverJson = json;
            json = nextJson;
            i3 = 0;
        } else {
            i3 = i1 + 5;
            serverJson = null;
        }
        if (Integer.parseInt(str4) != 0) {
            i3 += 11;
            storage = null;
            json = null;
            str5 = null;
        } else {
            i3 += 13;
            str4 = "";
        }
        StringBuilder builder;
        if (i3 != 0) {
            builder = new StringBuilder();
            str4 = "";
            i3 = 0;
        } else {
            i3 += 12;
            builder = null;
        }
        int i4;
        int i5;
        if (Integer.parseInt(str4) != 0) {
            i3 += 11;
            i4 = 256;
            i5 = 256;
        } else {
            i3 += 2;
            str2 = "";
            i4 = 835;
            i5 = 162;
            str4 = "";
        }
        if (i3 != 0) {
            str2 = StringDecoder.decodeString(str2, i4 / i5);
            str4 = "";
            i3 = 0;
        } else {
            i3 += 4;
        }
        if (Integer.parseInt(str4) != 0) {
            i3 += 4;
            str1 = str4;
        } else {
            // The log message is a decoded prefix followed by the full server configuration JSON,
            // so the server settings reach the logger in plain text.
            builder.append(str2);
            builder.append(serverJson);
            i3 += 6;
        }
        if (i3 != 0) {
            storage.logError(str5, builder.toString());
            // Each part gets its own key: deployment here, then server, then device.
            edit.putString(StringDecoder.decodeString("", -54), deploymentJson);
        } else {
            i = i3 + 6;
            str = str1;
        }
        if (Integer.parseInt(str) == 0) {
            edit.putString(StringDecoder.decodeString("", 5), serverJson);
        }
        i += 14;
        if (i != 0) {
            edit.putString(StringDecoder.decodeString("", -10), json);
        }
        // A null branding part clears its key instead of storing the JSON text null, so
        // loadConfiguration later sees it as absent.
        if (cardAppConfiguration.getCardAppBrandingConfiguration() != null) {
            String brandingJson = gson.toJson(cardAppConfiguration.getCardAppBrandingConfiguration());
            edit.putString(StringDecoder.decodeString("", 2773), brandingJson);
        } else {
            edit.remove(StringDecoder.decodeString("", 165));
        }
        if (cardAppConfiguration.getCardAppADABrandingConfiguration() != null) {
            String adaBrandingJson = gson.toJson(cardAppConfiguration.getCardAppADABrandingConfiguration());
            edit.putString(StringDecoder.decodeString("", 645), adaBrandingJson);
        } else {
            edit.remove(StringDecoder.decodeString("", -4));
        }
        // The multi-user flag is stored as a boolean, not JSON; loadConfiguration reads it with a
        // default of false.
        edit.putBoolean(StringDecoder.decodeString("", 49), cardAppConfiguration.getMultiUserModeEnabled());
        // One apply() covers all the puts and removes above, so a later loadConfiguration in this
        // process sees the new values even before the disk write completes.
        edit.apply();
    }

    /**
     * Logs a decoded message, then removes every entry in the preferences file, not just the
     * configuration keys. A later loadConfiguration finds no deployment or server JSON and returns
     * null.
     */
    public static void clearConfiguration(final Context context) {
        AppLogger storage = logger;
        String str = "";
        int i;
        int i1;
        int i2;
        String str1;
        if (Integer.parseInt("") != 0) {
            i = 13;
            i1 = 0;
            i2 = 1;
            str1 = "";
        } else {
            i1 = 18;
            i2 = 4;
            i = 9;
            str1 = "";
        }
        SharedPreferences preferences = null;
        String str2;
        if (i != 0) {
            str2 = StringDecoder2.decodeString(i1 - i2, "");
        } else {
            str = str1;
            str2 = null;
        }
        if (Integer.parseInt(str) == 0) {
            storage.logError("", str2);
            preferences = getPreferences(context);
        }
        preferences
                .edit()
                .clear()
                .apply();
    }

    /**
     * Reads each stored JSON string and parses every non-empty one with Gson into its
     * configuration type. A CardAppConfiguration is built only when both deployment and server
     * parse to non-null; device, branding and ADA branding may be null and are passed on as they
     * are. Missing keys read as null and the multi-user flag defaults to false, so on an empty
     * file the method logs and returns null.
     */
    public static CardAppConfiguration loadConfiguration(final Context context) {

        SharedPreferences preferences = getPreferences(context);
        String str = "";
        int parseInt = Integer.parseInt("");
        int i = 8;
        String str1 = "";
        CardAppConfiguration.Build build = null;
        String json;
        int i1;
        String str3;
        if (parseInt != 0) {
            str3 = "";
            i1 = 8;
            preferences = null;
            json = null;
        } else {
            // The reads rotate like the writes in saveConfiguration: json holds the latest string,
            // and each following read moves it into a named variable. After the four reads, the
            // deployment, server and device strings sit in their own variables and json holds the
            // branding string.
            json = preferences.getString(StringDecoder2.decodeString(129, ""), null);
            i1 = 7;
            str3 = "";
        }
        int i2 = 5;
        int i3 = 0;
        String cardAppDeploymentConfiguration;
        if (i1 != 0) {
            String string = preferences.getString(StringDecoder2.decodeString(5, ""), null);
            str3 = "";
            i1 = 0;
            cardAppDeploymentConfiguration = json;
            json = string;
        } else {
            i1 += 4;
            cardAppDeploymentConfiguration = null;
        }
        int i4;
        String cardAppServerConfiguration;
        if (Integer.parseInt(str3) != 0) {
            i4 = i1 + 9;
            cardAppServerConfiguration = null;
        } else {
            String string = preferences.getString(StringDecoder2.decodeString(94, ""), null);
            str3 = "";
            cardAppServerConfiguration = json;
            json = string;
            i4 = i1 + 6;
        }
        int i5;
        String cardAppDeviceConfiguration;
        if (i4 != 0) {
            String string = preferences.getString(StringDecoder2.decodeString(126, ""), null);
            str3 = "";
            i5 = 0;
            cardAppDeviceConfiguration = json;
            json = string;
        } else {
            i5 = i4 + 9;
            cardAppDeviceConfiguration = null;
        }
        String cardAppADABrandingConfiguration;
        if (Integer.parseInt(str3) != 0) {
            i5 += 14;
            cardAppADABrandingConfiguration = json;
            json = null;
        } else {
            // The ADA branding string is read straight into its own variable instead of passing
            // through json.
            cardAppADABrandingConfiguration = preferences.getString(StringDecoder2.decodeString(6, ""), null);
            i5 += 15;
            str3 = "";
        }
        boolean multiUserModeEnabled;
        if (i5 != 0) {
            multiUserModeEnabled = preferences.getBoolean(StringDecoder2.decodeString(525, ""), false);
            str3 = "";
            i5 = 0;
        } else {
            i5 += 15;
            cardAppADABrandingConfiguration = null;
            multiUserModeEnabled = false;
        }
        Gson gson;
        if (Integer.parseInt(str3) != 0) {
            i5 += 10;
            gson = null;
            multiUserModeEnabled = true;
        } else {
            gson = new Gson();
            i5 += 3;
            str3 = "";
        }
        if (i5 != 0) {
            str3 = "";
        } else {
            gson = null;
        }
        Integer.parseInt(str3);
        CardAppDeploymentConfiguration cardAppDeploymentConfiguration2;
        // TextUtils.isEmpty treats null and "" alike, so a missing key and a stored empty string
        // both yield a null part. Malformed JSON is left to Gson's fromJson.
        if (!TextUtils.isEmpty(cardAppDeploymentConfiguration)) {
            cardAppDeploymentConfiguration2 = gson.fromJson(cardAppDeploymentConfiguration, CardAppDeploymentConfiguration.class);
        } else {
            cardAppDeploymentConfiguration2 = null;
        }
        CardAppServerConfiguration cardAppServerConfiguration2;
        if (!TextUtils.isEmpty(cardAppServerConfiguration)) {
            cardAppServerConfiguration2 = gson.fromJson(cardAppServerConfiguration, CardAppServerConfiguration.class);
        } else {
            cardAppServerConfiguration2 = null;
        }
        CardAppDeviceConfiguration cardAppDeviceConfiguration2 = !TextUtils.isEmpty(cardAppDeviceConfiguration)
                ? gson.fromJson(cardAppDeviceConfiguration, CardAppDeviceConfiguration.class) : null;
        CardAppBrandingConfiguration cardAppBrandingConfiguration2 = !TextUtils.isEmpty(json)
                ? gson.fromJson(json, CardAppBrandingConfiguration.class) : null;
        CardAppBrandingConfiguration cardAppBrandingConfiguration3 = !TextUtils.isEmpty(cardAppADABrandingConfiguration)
                ? gson.fromJson(cardAppADABrandingConfiguration, CardAppBrandingConfiguration.class) : null;
        int i6 = 31;
        // deployment and server configuration are both required to build a configuration
        if (cardAppDeploymentConfiguration2 != null && cardAppServerConfiguration2 != null) {
            int i7;
            String str8;
            String tag;
            if (Integer.parseInt("") != 0) {
                i7 = 13;
                str8 = "";
                tag = null;
            } else {
                tag = StringDecoder2.decodeString(59, "");
                str8 = "";
                i7 = 9;
            }
            if (i7 != 0) {
                str8 = "";
                i7 = 0;
            } else {
                i7 += 15;
                i6 = 0;
                i2 = 1;
            }
            String message;
            if (Integer.parseInt(str8) != 0) {
                i7 += 10;
                message = null;
            } else {
                message = StringDecoder2.decodeString(i6 * i2, "");
                i7 += 2;
                str8 = "";
            }
            if (i7 != 0) {
                // Logs a decoded message under a decoded tag before the configuration is built.
                Log.d(tag, message);
                str8 = "";
            } else {
                i3 = i7 + 4;
            }
            CardAppConfiguration.ServerConfiguration serverConfigurationStep;
            if (Integer.parseInt(str8) != 0) {
                i3 += 10;
                serverConfigurationStep = null;
                str1 = str8;
            } else {
                // deploymentConfiguration returns a ServerConfiguration step, so the server part
                // must follow the deployment part. deviceConfiguration then yields the Build on
                // which branding, ADA branding and the multi-user flag are set before build().
                serverConfigurationStep = CardAppConfiguration.builder(context).deploymentConfiguration(cardAppDeploymentConfiguration2);
                i3 += 9;
            }
            if (i3 != 0) {
                build = serverConfigurationStep.serverConfiguration(cardAppServerConfiguration2).deviceConfiguration(cardAppDeviceConfiguration2);
            } else {
                str = str1;
            }
            return (Integer.parseInt(str) == 0 ? build.appBranding(cardAppBrandingConfiguration2).appADABranding(cardAppBrandingConfiguration3) : build)
                    .isMultiUserModeEnabled(multiUserModeEnabled).build();
        }
        String tag;
        if (Integer.parseInt("") != 0) {
            str1 = "";
            tag = null;
        } else {
            tag = StringDecoder2.decodeString(80, "");
            i = 11;
        }
        if (i != 0) {
            i3 = 43;
        } else {
            str = str1;
            i6 = 0;
        }
        // Reached when the deployment or server part is missing. The method logs and returns null,
        // so callers must handle a null configuration, for example right after clearConfiguration.
        Log.d(tag, Integer.parseInt(str) != 0 ? null : StringDecoder2.decodeString(i3 * i6, ""));
        return null;
    }

    /**
     * Opens the file through the application context, so the same file is used whatever Context
     * the caller passes. Mode 0 is Context.MODE_PRIVATE, which keeps the file to this app.
     */
    private static SharedPreferences getPreferences(final Context context) {
        Context applicationContext = context.getApplicationContext();
        String str;
        int i;
        int i2;
        if (Integer.parseInt("") != 0) {
            str = null;
            i = 0;
            i2 = 0;
        } else {
            str = "";
            i = 53;
            i2 = 19;
        }
        return applicationContext.getSharedPreferences(StringDecoder.decodeString(str, i + i2), 0);
    }
}
