package com.torrator.android.dyscan;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;

import com.beltera.mcs.ViewUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigApiClient {
    public final String apiKey;

    public static final class ConfigResponse {
        public final JSONObject config;
        public final String etag;

        public ConfigResponse(JSONObject config, String etag) {
            this.config = config;
            this.etag = etag;
        }
    }

    /**
     * Returns the config and its ETag on 200, and a null config with the ETag on 204. Any other
     * status or failure returns null, since every listed exception is swallowed.
     */
    public final ConfigApiClient.ConfigResponse fetchConfig(String language, String etag) {
        String path = "/config?buildOS=android&lang=" + language;
        ConfigResponse response = null;
        try {
            // Объявляют проверяемые исключения TLS для блока catch ниже.
            if (false) {
                throw (KeyManagementException) null;
            }
            if (false) {
                throw (NoSuchAlgorithmException) null;
            }
            HttpsURLConnection connection = (HttpsURLConnection) new URL("https://fraud-api.service.example" + path)
                    .openConnection();
            connection.setDoInput(true);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("X-API-KEY", this.apiKey);
            if (etag != null) {
                // Sent only when an ETag from an earlier response is known.
                connection.setRequestProperty("ETag", etag);
            }

            try {
                connection.connect();
                // Runs after connect and before the status or body is read. An IOException here is
                // logged under "DYS" and rethrown as ConnectionFailedException, which the outer
                // catch swallows.
                TlsConfigurator.verifyConnection(TlsConfigurator.getInstance(), connection);
            } catch (IOException e) {
                Log.e("DYS", "Connection failed", e);
                throw new TlsConfigurator.ConnectionFailedException();
            }

            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                String body = ConfigApiClient.readStream(connection.getInputStream());
                // If reading failed, the body is an empty string, so JSONObject throws and the
                // result is also null.
                response = new ConfigResponse(new JSONObject(body), connection.getHeaderField("ETag"));
            } else if (responseCode == 204) {
                response = new ConfigResponse(null, connection.getHeaderField("ETag"));
            }
        } catch (IOException | TlsConfigurator.ConnectionFailedException | JSONException | KeyManagementException
                | NoSuchAlgorithmException e) {
            // ignore
        }

        return response;
    }

    /**
     * Reads every line and appends a newline after each one, the last included. On a read error it
     * returns an empty string.
     */
    public static String readStream(InputStream stream) {
        try {
            StringBuilder text = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, ViewUtils2.charset()));

            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
                text.append("\n");
            }

            reader.close();
            return text.toString();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                stream.close();
            } catch (IOException ignored) {
            }
            return "";
        }
    }

    public ConfigApiClient(String apiKey) {
        this.apiKey = apiKey;
    }
}
