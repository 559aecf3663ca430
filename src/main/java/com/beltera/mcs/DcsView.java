/*
 * Callbacks a screen implements so DCS flows can show toasts, show errors that may finish the
 * activity, show a loading view, and request phone-state permissions.
 */
package com.beltera.mcs;

import android.app.Activity;

import com.beltera.mcs.dcs.api.ErrorType;

public interface DcsView {

    void showDcsToast(Activity activity, String message, boolean isSuccess);
    void showDcsError(Activity activity, ErrorType errorType, String errorMessage, boolean finishActivity);
    void showDcsLoadingView(Activity activity);
    void dismissDcsLoadingView();
    void requestPhoneStatePermissions();

}
