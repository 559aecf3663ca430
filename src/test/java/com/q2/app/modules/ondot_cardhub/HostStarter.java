package com.q2.app.modules.ondot_cardhub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Configuration;
import com.beltera.mcs.JobRuns;
import com.q2.sdk_interfaces.SdkUtils;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cardservers.CardServerStandIn;
import hostserver.HostServerStandIn;

/**
 * The host's part of the start, as the banking app does it: its error reporter, its server (the
 * stand-in, which gives the card app's configuration pointing at the card-management stand-in), the
 * user's sign-in, and the module's hooks in the host's order.
 */
public final class HostStarter {

    /** What the host's error reporter was given (it keeps it on this machine). */
    static final List<Throwable> REPORTED = new CopyOnWriteArrayList<>();

    static final String Q2_TOKEN = "q2-token-1";
    static final String SUBSCRIBER = "subscriber-1";

    final CardServerStandIn cardServer;
    final HostServerStandIn hostServer;
    final SdkUtils sdkUtils;
    public final EntryPoint entryPoint;

    public HostStarter(Application application) throws IOException {
        Configuration reporting = new Configuration("00000000000000000000000000000000");
        reporting.setAutoTrackSessions(false);
        reporting.setAutoDetectErrors(false);
        reporting.addOnError(event -> {
            REPORTED.add(event.getOriginalError());
            return false;
        });
        Bugsnag.start(application, reporting);

        cardServer = CardServerStandIn.start();
        hostServer = HostServerStandIn.start();
        hostServer.configuration("{\"appToken\":\"app-token\",\"fiToken\":\"fi-token\",\"deploymentToken\":\"deployment-token\","
                + "\"googlePlacesApiKey\":\"places-key\",\"endPoint\":\"" + cardServer.cardManagementEndPoint() + "\","
                + "\"isProd\":false,\"disableSSL\":true}");
        hostServer.user(Q2_TOKEN, "user-1", "Pat", SUBSCRIBER, "sso-payload-1");

        sdkUtils = new SdkUtils(application, hostServer.baseUrl(), "device-1");
        entryPoint = new EntryPoint(sdkUtils);
    }

    /** The user signs in to the host (its logon with the session token). */
    void signIn() throws IOException {
        HttpURLConnection logon = (HttpURLConnection) new URL(hostServer.baseUrl() + "/mobilews/logonUser").openConnection();
        logon.setRequestMethod("POST");
        logon.setRequestProperty("q2token", Q2_TOKEN);
        logon.setDoOutput(true);
        logon.getOutputStream().close();
        if (logon.getResponseCode() != 200) {
            throw new IOException("logon failed: HTTP " + logon.getResponseCode());
        }
    }

    /**
     * The module's hooks in the host's order (onCreate, the sign-in, onUserAuthSuccess, onPostLoginTransition and,
     * once the SDK is initialised, start(..) from a host screen); returns what stopped the start's run.
     */
    public RuntimeException startCardHub(Application application) throws Exception {
        EntryPoint.Companion.setIS_CARD_APP_INIT(false);
        entryPoint.onCreate();
        FragmentActivity hostScreen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        signIn();
        entryPoint.onUserAuthSuccess();
        entryPoint.onPostLoginTransition();
        JobRuns.idleUntil(() -> EntryPoint.Companion.getIS_CARD_APP_INIT());
        entryPoint.start(hostScreen, null, 0);
        return JobRuns.idleUntil(() -> shadowOf(application).peekNextStartedActivity() != null);
    }

    public void stop() {
        cardServer.stop();
        hostServer.stop();
    }
}
