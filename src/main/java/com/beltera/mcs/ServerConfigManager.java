package com.beltera.mcs;

import android.content.Context;
import android.net.Uri;

import com.beltera.mcs.dcs.cardissuance.data.storage.DcsPreference;
import com.beltera.mcs.http.HttpAuthModeEnum;
import com.beltera.mcs.sdk.CardAppServerConfiguration;

/**
 * Holds the server configuration the SDK was initialised with: where the card-management server is
 * and how its connections are checked. Its base URL is also the card-issuance API's (DcsPreference).
 */
public class ServerConfigManager {

    private static ServerConfigManager instance;

    private final CardAppServerConfiguration configuration;

    public static void initialize(Context context, CardAppServerConfiguration configuration) {
        instance = new ServerConfigManager(configuration);
        DcsPreference.putString(context, DcsPreference.KEY_BASE_URL, instance.getBaseUrl());
    }

    public static ServerConfigManager getInstance() {
        return instance;
    }

    private ServerConfigManager(CardAppServerConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * @return scheme, host and port of the configured end point, e.g. {@code https://host:8443}.
     */
    public String getBaseUrl() {
        Uri uri = Uri.parse(configuration.getEndPoint());
        return uri.getScheme() + "://" + uri.getEncodedAuthority();
    }

    /**
     * @return the path of the configured end point without a trailing slash, e.g. {@code /cardapi},
     * or an empty string when the end point has no path.
     */
    public String getEndPointPath() {
        String path = Uri.parse(configuration.getEndPoint()).getEncodedPath();
        if (path == null) {
            return "";
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    /**
     * @return the path that precedes every API path: the end point's path.
     */
    public String getApiPrefix() {
        return getEndPointPath();
    }

    public String[] getPublicKeys() {
        return configuration.getPublicKeys();
    }

    /**
     * Public keys are pinned when keys are configured and SSL checks are not switched off.
     */
    public HttpAuthModeEnum getAuthMode() {
        String[] publicKeys = configuration.getPublicKeys();
        if (!configuration.isDisableSSL() && publicKeys != null && publicKeys.length > 0) {
            return HttpAuthModeEnum.PUBLIC_KEY_PINNING;
        }
        return HttpAuthModeEnum.DEFAULT;
    }
}
