/*
 * Checks the order in which AuthorizationHeaders.build chooses the header: a session token as
 * Bearer, else the configured header, else the app token as Bearer.
 */
package com.beltera.mcs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthorizationHeadersTest {

    @Test
    public void tokenComesFirstThenTheConfiguredHeaderThenTheAppToken() {
        // Registers "app-token" as the app token, which the last case falls back to.
        JobRuns.configure(RuntimeEnvironment.getApplication(), "https://cards.example");
        assertEquals("Bearer session", AuthorizationHeaders.build("session", "Basic abc", RuntimeEnvironment.getApplication()));
        assertEquals("Basic abc", AuthorizationHeaders.build(null, "Basic abc", RuntimeEnvironment.getApplication()));
        // Empty strings are skipped like missing ones, so both inputs are passed over and the
        // result is "Bearer app-token".
        assertEquals("Bearer app-token", AuthorizationHeaders.build("", "", RuntimeEnvironment.getApplication()));
    }
}
