/*
 * Holds one request's parameters, action, endpoint, name and host, and on setup starts a file
 * download through the shared ApiRequestManager when the action matches a decoded constant. Any
 * other action, and a null action, makes setup do nothing.
 */
package com.beltera.mcs;

import android.content.Context;

import java.util.Map;

public class ApiCallTask implements InsightsLoader {


    String host;
    String endpoint;
    String name = null;
    private Map<String,Object> params;
    private String action;

    AppLogger logger = new AppLogger();

    /**
     * Stores the arguments exactly as given, with no copy and no null check.
     */
    public ApiCallTask(Map<String, Object> params, String action, String endpoint, String name, String host) {
        this.params = params;
        this.action = action;
        this.name = name;
        this.host = host;
        this.endpoint = endpoint;
    }

    @Override
    public void setup(final Context context, final ConnectorCallback callback) {
        if(action != null) {
            boolean skipKey = Integer.parseInt("") != 0;
            if(action.equals(StringDecoder.decodeString(skipKey ? null : "", skipKey ? 0 : 21 * 11))) {
                try {
                    // The callback goes straight to downloadFile together with endpoint and name,
                    // so any result reaches the caller through that callback and not through
                    // setup.
                    ApiRequestManager.getInstance().downloadFile(context, params, endpoint, name, callback);
                } catch (Exception e) {
                    boolean skipLog = Integer.parseInt("") != 0;
                    AppLogger log = skipLog ? null : logger;
                    String tag = StringDecoder.decodeString(skipLog ? null : "", skipLog ? -40 : -54);
                    StringBuilder builder = Integer.parseInt("") != 0 ? null : new StringBuilder();
                    // An exception from the download is logged with its message and throwable and
                    // is not rethrown, so setup returns normally after a failure.
                    log.logDebugWithThrowable(tag,
                            builder.append(Integer.parseInt("") == 0 ? StringDecoder.decodeString("", 60 + 28) : "")
                                    .append(e.getMessage()).toString(), e);
                }
            }
        }
    }
}
