/*
 * Initializes ServerConfigManager with built server configurations and checks which HTTP auth mode
 * it chooses from the SSL flag and the public keys. It then checks that a server configuration and
 * a user configuration each throw ValidationException from validate when given the values shown.
 */
package com.beltera.mcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.beltera.mcs.http.HttpAuthModeEnum;
import com.beltera.mcs.sdk.CardAppServerConfiguration;
import com.beltera.mcs.sdk.CardAppUserConfiguration;
import com.beltera.mcs.sdk.exception.ValidationException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerConfigManagerTest {

    /**
     * Each call re-initializes the shared manager, and getInstance then returns it with the new
     * configuration.
     */
    private static ServerConfigManager configure(String endPoint, boolean disableSSL, String[] publicKeys) {
        ServerConfigManager.initialize(RuntimeEnvironment.getApplication(), CardAppServerConfiguration.builder()
                .endPoint(endPoint).disableSSL(disableSSL).publicKeys(publicKeys).build());
        return ServerConfigManager.getInstance();
    }

    @Test
    public void keysArePinnedOnlyWhenConfiguredAndSslChecksAreOn() {
        String[] keys = {"pin"};
        // Pinning is chosen with SSL checks on and at least one key.
        assertEquals(HttpAuthModeEnum.PUBLIC_KEY_PINNING, configure("https://h", false, keys).getAuthMode());
        // Disabling SSL checks turns pinning off even when keys are given.
        assertEquals(HttpAuthModeEnum.DEFAULT, configure("https://h", true, keys).getAuthMode());
        // An empty key array falls back to the default mode.
        assertEquals(HttpAuthModeEnum.DEFAULT, configure("https://h", false, new String[0]).getAuthMode());
        // A null key array falls back to the default mode as well.
        assertEquals(HttpAuthModeEnum.DEFAULT, configure("https://h", false, null).getAuthMode());
    }

    @Test
    public void configurationsWithoutTheirValueFailValidationWithItsException() {
        // This server configuration has an end point with no scheme and null public keys, and
        // validate throws for it.
        assertThrows(ValidationException.class, () -> CardAppServerConfiguration.builder()
                .endPoint("card server").disableSSL(false).publicKeys(null).build().validate());
        // A user configuration whose subscriber reference id is empty also fails validation.
        assertThrows(ValidationException.class, () -> CardAppUserConfiguration.builder()
                .subscriberReferenceId("").build().validate());
    }
}
