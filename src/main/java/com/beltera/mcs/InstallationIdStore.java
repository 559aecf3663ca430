/*
 * Keeps one UUID per install, backed by private SharedPreferences. The constructor loads the
 * stored value or, when there is none, derives a name-based UUID from a Settings.Secure value and
 * writes it back. saveInstallationId later replaces both the stored string and the in-memory UUID.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.beltera.mcs.exception.OndotRuntimeException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class InstallationIdStore {
    private Context context;
    private UUID installationId;

    public UUID getInstallationId(){
        return this.installationId;
    }

    public void saveInstallationId(String installationId){
        // Null or empty input is ignored and the current ID is kept. A non-UUID string is written
        // to preferences before UUID.fromString throws.
        if(!TextUtils.isEmpty(installationId)){
            SharedPreferences sharedPref = context.getSharedPreferences(
                    StringDecoder2.decodeString(4,""), Context.MODE_PRIVATE);

            sharedPref.edit().putString(
                    StringDecoder2.decodeString(559, ""), installationId)
                    .apply();
            this.installationId = UUID.fromString(installationId);
        }
    }

    public InstallationIdStore(Context context) {
        this.context = context;
        // Locking on the class object serializes construction across instances, so two stores
        // cannot run this load-or-create step at the same time.
        synchronized (InstallationIdStore.class) {
            if (this.installationId == null) {
                SharedPreferences sharedPref = context.getSharedPreferences(
                        StringDecoder.decodeString("", 49),
                        Context.MODE_PRIVATE);

                String inSharedPref = sharedPref.getString(
                        StringDecoder.decodeString("", 105), null);

                if (inSharedPref != null) {
                    this.installationId = UUID.fromString(inSharedPref);
                } else {
                    String androidId = Settings.Secure.getString(context.getContentResolver(),
                            StringDecoder.decodeString("", 5));
                    try {
                        // nameUUIDFromBytes yields a version 3 (MD5-based) UUID, so the same
                        // settings value always maps to the same ID. A null value throws here and
                        // is rethrown wrapped in OndotRuntimeException.
                        this.installationId = UUID.nameUUIDFromBytes(androidId
                                .getBytes(StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        throw new OndotRuntimeException(e);
                    }
                    sharedPref.edit().putString(
                            StringDecoder.decodeString("", 6), this.installationId
                                    .toString()).apply();
                }
            }
        }
    }
}
