/*
 * Presenter that fetches an app reference ID for an activity and passes the outcome to a view
 * contract. fetchAppReferenceId hands the activity kept by the base presenter to the view, then
 * starts the fetch with this presenter as the callback. The fetcher later calls back onSuccess or
 * onError.
 */
package com.beltera.mcs;

import android.app.Activity;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;

public class AppReferenceIdPresenter extends BasePresenter implements AppReferenceIdView {

    private ViewContract view;
    private DcsAppReferenceFetcher model;

    public void fetchAppReferenceId() {
        view.onActivityReady( activity );
        model.fetchAppReferenceId( activity, this );
    }

    @Override
    public void onSuccess( AppReferenceIdResponse appReferenceIdResponse ) {
        // A null response, a null list and an empty list all go to onComplete. The view gets
        // onAppReferenceId only when there is at least one data entry.
        if ( appReferenceIdResponse != null
                && appReferenceIdResponse.getResponseDataList() != null
                && !appReferenceIdResponse.getResponseDataList().isEmpty()) {
            view.onAppReferenceId( appReferenceIdResponse );
        }
        else {
            view.onComplete();
        }
    }

    public AppReferenceIdPresenter( Activity activity, ViewContract view ) {
        super( activity );
        this.view = view;
        // The fetcher is created here rather than injected, so each presenter owns its own
        // instance.
        this.model = new DcsAppReferenceFetcher();
    }

    @Override
    public void onError( ErrorType error, String message ) {
        // The view is told the work is complete before it receives the error with a final false
        // argument.
        view.onComplete();
        view.onError( activity, error, message, false );
    }
}
