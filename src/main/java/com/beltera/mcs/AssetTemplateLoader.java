package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.api.stub.OndotStubDataHandler$NullPointerException;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.views.LocationAlertActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AssetTemplateLoader {

    private String currentPath = StringDecoder2.decodeString(24, "");
    private int counter = 0;

    private static String assetFolder;

    private static String alternatePrefix;
    private static boolean useAlternatePrefix;

    private static AssetTemplateLoader instance = null;

    protected AppLogger tracker = new AppLogger();

    static {
        try {
            assetFolder = StringDecoder2.decodeString(51, "");
            alternatePrefix = StringDecoder2.decodeString(-44, "");
            useAlternatePrefix = false;
        } catch (OndotStubDataHandler$NullPointerException e) {
        }
    }

    /**
     * Gets a singleton instance of the AssetTemplateLoader.
     *
     * @return a singleton AssetTemplateLoader.
     */
    public static AssetTemplateLoader getInstance() {

        if (instance == null) {

            instance = new AssetTemplateLoader();
        }

        return instance;
    }

    /**
     * Reads a local JSON asset file and sends its data to a callback. If no asset exists for the
     * path, the default template is formatted with the path and used instead.
     *
     * @param c        The loader's context.
     * @param params   The parameters passed back to the callback.
     * @param query    Not used.
     * @param path     The name of the asset file to read.
     * @param apiName  Not used.
     * @param callback Receives the parsed data.
     * @throws IOException Throws when there is an IO problem accessing the file.
     */
    public void handleRequest(Context c, Map<String, Object> params, Object query, String path, String apiName, ConnectorCallback callback) throws IOException {
        String formattedPath = path;
        String result;

        // Repeated requests for these paths read numbered variants of the asset.
        if (path.equalsIgnoreCase(StringDecoder2.decodeString(19, "")) ||
                path.equalsIgnoreCase(StringDecoder2.decodeString(3, "")) ||
                path.equalsIgnoreCase(StringDecoder2.decodeString(163, "")) ||
                path.equalsIgnoreCase(StringDecoder2.decodeString(-42, ""))) {
            if (counter != 0) {
                formattedPath = path + counter;
            }
            counter++;
        } else {
            counter = 0;
        }

        if (assetExists(c, formattedPath)) {
            result = readAsset(c, formattedPath)
                    .replaceAll(StringDecoder2.decodeString(5, ""), MCSUserModel.getSharedInstance(c).getUniqueSubscriberCredentials());
            callback.onSuccess(params, JsonUtils.parseJsonToMap(result));
        } else {
            counter = 0;
            result = readAsset(c, currentPath).replaceAll(StringDecoder2.decodeString(6, ""),
                    MCSUserModel.getSharedInstance(c).getUniqueSubscriberCredentials());


            callback.onSuccess(params, JsonUtils.parseJsonToMap(String.format(result, formattedPath)));
        }
        tracker.logError(StringDecoder2.decodeString(138, ""), formattedPath);
    }

    /**
     * A helper function to determine if an asset file exists in the asset directory.
     *
     * @param c       The loader's context.
     * @param apiName The name of the asset file to check if it exists.
     * @return True if file exists on asset directory.
     * @throws IOException Throws when there is an IO problem accessing the file.
     */

    boolean assetExists(Context c, String apiName) throws IOException {

        boolean result = false;
        List<String> assets = null;

        try {
            assets = Arrays.asList(c.getAssets().list(assetFolder));

            if (assets != null && !assets.isEmpty() && assets.contains(apiName)) {
                result = true;
            }
        } catch (OndotStubDataHandler$NullPointerException e) {
        }
        return result;
    }

    /**
     * A helper function to read an asset file from the asset directory.
     *
     * @param c       The loader's context.
     * @param apiName The name of the asset file to read.
     * @return The string data for the asset.
     * @throws IOException Throws when there is an IO problem accessing the file.
     */
    public static String readAsset(Context c, String apiName) throws IOException {

        String assetFilePath = apiName;

        if (useAlternatePrefix && c instanceof LocationAlertActivity) {
            if (StringDecoder.decodeString("", 31).equals(apiName)) {
                assetFilePath = new StringBuilder()
                        .append(alternatePrefix)
                        .append(apiName)
                        .toString();
            }
        }

        InputStream is = c.getAssets().open(new StringBuilder().append(assetFolder).append(assetFilePath).toString());
        InputStreamReader reader = new InputStreamReader(is);

        StringBuilder out = new StringBuilder();
        try (BufferedReader br = new BufferedReader(reader)) {

            String line = br.readLine();
            while (line != null) {
                out.append(line);
                line = br.readLine();
            }
        }

        if (c instanceof LocationAlertActivity) {

            if (StringDecoder.decodeString("", 427).equals(assetFilePath)) {
                useAlternatePrefix = true;
            } else if (StringDecoder.decodeString("", 6).equals(assetFilePath)) {
                useAlternatePrefix = false;
            }
        }

        return out.toString();
    }

}
