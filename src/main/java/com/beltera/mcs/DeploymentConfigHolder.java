/*
 * Holds one process-wide CardAppDeploymentConfiguration, which init stores and getInstance exposes
 * to readers such as AuthenticatedStringRequest when it builds headers.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.sdk.CardAppDeploymentConfiguration;
import com.beltera.mcs.sdk.internal.CardAppDeploymentConfigManager$Exception;

public class DeploymentConfigHolder {

    /**
     * Null until init runs, and each later init replaces it with a new holder.
     */
    private static DeploymentConfigHolder instance;

    private CardAppDeploymentConfiguration configuration;

    public  CardAppDeploymentConfiguration getConfiguration() {
        return configuration;
    }

    public static void init(Context context, CardAppDeploymentConfiguration configuration) {
        try {
            instance = new DeploymentConfigHolder(context, configuration);
        } catch (CardAppDeploymentConfigManager$Exception e) {

        }
    }

    private DeploymentConfigHolder(Context context, CardAppDeploymentConfiguration configuration) {
        this.configuration = configuration;

    }

    public static DeploymentConfigHolder getInstance() {
        return instance;
    }

}
