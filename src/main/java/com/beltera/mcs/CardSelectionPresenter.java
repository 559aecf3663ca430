/*
 * Mediates between a product-list view and a CardDcsService. Requests go out through the service
 * with this presenter as the callback, and each callback result is forwarded to the view. Product
 * errors and general errors both reach the view's onError together with the held activity.
 * Exceptions of the caught type that are thrown while forwarding are swallowed.
 */
package com.beltera.mcs;

import android.app.Activity;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.controller.CardSelectionViewController$ArrayOutOfBoundsException;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;

import java.util.List;

public class CardSelectionPresenter extends ActivityHolder implements ProductListCallback {

    private CardDcsService interactor;
    private ProductListView view;

    /**
     * Each presenter creates its own service instance.
     */
    public CardSelectionPresenter(Activity activity, ProductListView view) {
        super(activity);
        this.view = view;
        this.interactor = new CardDcsService();
    }

    public void requestProducts(List<Integer> product) {
        // The product ids are joined into one string with a decoded separator before being sent to
        // the service.
        String pidString = IdListFormatter.format(Integer.parseInt("0") != 0 ? "-!" : StringDecoder.decodeString("-!", 100), product);
        interactor.fetchProductList(activity, pidString, this);
    }

    public void loadCards(String cardServiceBaseUrl) {
        try {
            interactor.fetchBaseResponse(activity, cardServiceBaseUrl, this);
        } catch (CardSelectionViewController$ArrayOutOfBoundsException oobe) {
        }
    }

    // ProductListCallback
    @Override
    public void onProductList(ProductListResponse response) {
        try {
            view.showProductList(response);
        } catch (CardSelectionViewController$ArrayOutOfBoundsException oobe) {
        }
    }

    @Override
    public void onProductListError(ErrorType errorType, String error) {
        try {
            view.onError(activity, errorType, error, false);
        } catch (CardSelectionViewController$ArrayOutOfBoundsException oobe) {
        }
    }

    @Override
    public void onBaseResponse(BaseDcsResponse response) {
        // On success the response is passed to the view's showBaseError. Otherwise a message is
        // extracted and shown only when it is not null, so a failure without a message leaves the
        // view untouched.
        if (DcsResponseHelper.isSuccessful(response)) {
            view.showBaseError(response);
        } else {
            String message = ErrorMessageExtractor.extractMessage(response);
            if (message != null) {
                view.onMessage(message);
            }
        }
    }

    @Override
    public void onGeneralError(ErrorType errorType, String error) {
        try {
            view.onError(activity, errorType, error, false);
        } catch (CardSelectionViewController$ArrayOutOfBoundsException oobe) {
        }
    }
}
