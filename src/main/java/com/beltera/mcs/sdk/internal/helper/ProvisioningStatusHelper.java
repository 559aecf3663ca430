package com.beltera.mcs.sdk.internal.helper;

import com.beltera.mcs.DeploymentConfigHolder;
import com.beltera.mcs.DeviceConfigHolder;
import com.beltera.mcs.ServerConfigManager;
import com.beltera.mcs.sdk.CardAppError;

/**
 * Checks whether the SDK is provisioned for a launch: it holds the deployment, the server and the
 * device it was initialised with.
 */
public final class ProvisioningStatusHelper {

    /** Told the outcome of the check. */
    public interface Callback {
        void onSuccess();

        void onError(CardAppError error);
    }

    private ProvisioningStatusHelper() {
    }

    public static void checkStatus(Callback callback) {
        boolean provisioned = DeploymentConfigHolder.getInstance() != null
                && DeploymentConfigHolder.getInstance().getConfiguration() != null
                && ServerConfigManager.getInstance() != null
                && DeviceConfigHolder.getInstance() != null
                && DeviceConfigHolder.getInstance().getConfiguration() != null;
        if (provisioned) {
            callback.onSuccess();
        } else {
            callback.onError(CardAppError.createMissingConfigurationError(null));
        }
    }
}
