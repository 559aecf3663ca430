package com.torrator.android.dyscan;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ConfigStore {
    public final Context context;
    public final SharedPreferences preferences;
    public final ConfigFileStore fileStore;

    public ConfigStore(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("com.torrator.android.dyscan.config", 0);
        ConfigFileStore.init();
        this.fileStore = ConfigFileStore.getInstance();
    }

    /**
     * The layout is prompt length and bytes, text size, animation name length and bytes, region
     * minX, maxX, minY, maxY, then lighting name length and bytes. A reader must follow this exact
     * order.
     */
    public final void saveConfig(ScanConfig config, String etag) {
        try {
            // Make a binary stream out of the ScanConfiguration.
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream dataStream = new DataOutputStream(byteStream);
            dataStream.writeInt(config.promptText.getBytes().length);
            dataStream.write(config.promptText.getBytes());
            dataStream.writeFloat(config.promptTextSize);
            dataStream.writeInt(CardNumberAnimation.toUpperName(config.cardNumberAnimation).length());
            dataStream.write(CardNumberAnimation.toUpperName(config.cardNumberAnimation).getBytes());
            dataStream.writeFloat(config.region.minX);
            dataStream.writeFloat(config.region.maxX);
            dataStream.writeFloat(config.region.minY);
            dataStream.writeFloat(config.region.maxY);
            dataStream.writeInt(config.lightingMode.name().length());
            dataStream.write(config.lightingMode.name().getBytes());
            byte[] bytes = byteStream.toByteArray();
            // Mode 0 is private and replaces any earlier file.
            FileOutputStream fileStream = this.context.openFileOutput("dyscan_config", 0);

            try {
                OutputStream fileDataStream = new DataOutputStream(fileStream);
                fileDataStream.write(bytes);
                fileDataStream.close();
            } finally {
                fileStream.close();
            }

            // Reached only if the file write succeeded, so the ETag below matches the saved file.
            dataStream.close();
            // ETag сохраняется в SharedPreferences.
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString("etag", etag);
            // apply writes to disk asynchronously.
            editor.apply();
        } catch (IOException e) {
            // ignore
        }
    }
}
