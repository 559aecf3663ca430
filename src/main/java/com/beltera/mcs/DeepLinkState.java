/*
 * Holds one shared record of whether a deep link is waiting and which URI it points to; the record
 * is created lazily on the first getInstance call.
 */
package com.beltera.mcs;

import android.content.Context;
import android.net.Uri;

import com.beltera.mcs.utils.DeepLinkNavigationHelper$ArrayOutOfBoundsException;

public class DeepLinkState {
    private static DeepLinkState instance = null;
    private boolean deepLinkPending;
    private Uri deepLinkUri;

    public Uri getDeepLinkUri() {
        return deepLinkUri;
    }

    public void setDeepLinkUri(Uri deepLinkUri) {
        try {
            this.deepLinkUri = deepLinkUri;
        } catch(DeepLinkNavigationHelper$ArrayOutOfBoundsException ex) {

        }
    }

    public void setDeepLinkPending(boolean deepLinkPending) {
        try {
            this.deepLinkPending = deepLinkPending;
        } catch(DeepLinkNavigationHelper$ArrayOutOfBoundsException ex) {

        }
    }

    /**
     * Clears both the pending flag and the URI, and also clears stored preferences through the
     * preference store, so it affects more than deep link state.
     */
    public void reset(Context pv_vt_Context) {
        deepLinkPending = false;
        deepLinkUri = null;
        PreferenceStore.getInstance().clearPreferencesSafely(pv_vt_Context);
    }

    /**
     * Creates the instance on first use; later calls return the same object.
     */
    public static DeepLinkState getInstance() {
        if (instance == null) {
            instance = new DeepLinkState();
        }

        return instance;
    }

    public boolean isDeepLinkPending() {
        return deepLinkPending;
    }

}
