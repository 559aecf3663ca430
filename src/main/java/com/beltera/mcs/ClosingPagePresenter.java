/*
 * Connects a closing-page screen to its controller. requestClosingPage asks the controller to load
 * the page for a request id and passes this presenter as the listener. The controller's result or
 * error comes back through onClosingPage or onError, which forward it to the view given at
 * construction.
 */
package com.beltera.mcs;

import android.app.Activity;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.controller.ClosingPageViewController$Exception;
import com.beltera.mcs.dcs.cardissuance.data.model.ClosingPageResponse;

public class ClosingPagePresenter extends BasePresenter implements ClosingPageListener {
    private ClosingPageListener2 closingPageView;
    private ClosingPageController closingPageController;

    public ClosingPagePresenter(Activity context, ClosingPageListener2 view) {
        super(context);
        closingPageView = view;
        // Each presenter creates its own controller, so no loading state is shared between
        // presenters.
        closingPageController = new ClosingPageController();
    }

    public void requestClosingPage(int currentRequestId) {
        try {
            // Uses the activity held by BasePresenter and registers this presenter, so the
            // controller's outcome returns through the listener methods below.
            closingPageController.loadClosingPage(activity, currentRequestId, this);
        } catch (ClosingPageViewController$Exception e) {
        }
    }

    @Override
    public void onClosingPage(ClosingPageResponse response) {
        try {
            closingPageView.onClosingPageLoaded(response);
        } catch (ClosingPageViewController$Exception e) {
        }
    }

    @Override
    public void onError(ErrorType errorType, String errorMessage) {
        try {
            // Passes the presenter's activity along with the error, since the view's error handler
            // needs one to act on.
            closingPageView.onError(activity, errorType, errorMessage, false);
        } catch (ClosingPageViewController$Exception e) {
        }
    }

}
