/*
 * Receives loader events: ready, quit, a data map, errors, network errors, update progress and
 * completion, and an app info refresh.
 */
package com.beltera.mcs;

import java.util.Map;

public interface LoaderCallback {

    void onReady();

    void onQuit();

    void onData( Map<String, Object> data );

    void onError();

    void onUpdateProgress();

    void onUpdateComplete( String message );

    void onNetworkError( String message );

    void updateApplicationInfo();

}
