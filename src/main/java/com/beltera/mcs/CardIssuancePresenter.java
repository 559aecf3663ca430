package com.beltera.mcs;

import android.app.Activity;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.controller.InstantIssuanceViewController$IOException;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.constants.DcsUiConstants;

public class CardIssuancePresenter extends BasePresenter implements InstantCardListener{

    private InstantCardInfoView view;
    private InstantCardRequester requester;


    public void requestIssuance(boolean termsAccepted){
        requester.requestInstantCard(activity, RequestParams.buildBooleanParams(activity, termsAccepted), this);
    }

    public void attachActivity(Activity activity) {
        this.activity = activity; 
        requester.requestInstantCardInfo(Integer.parseInt("0") != 0 ? null : this.activity, RequestParams.buildUserParams(this.activity), this);
    }

    @Override
    public void onCardInfoLoaded(InstantCardInfoResponse response) {
        if(DcsResponseHelper.isSuccessful(response)
                && response.getResponseDataList() != null
                && !response.getResponseDataList().isEmpty()
                && response.getResponseDataList().get(0) != null){
            view.showCardInfo(response.getResponseDataList().get(0));
        }else {
            String error = ErrorMessageExtractor.extract(response);
            if(error != null){
                view.onMessage(error);
            }
            view.onComplete();
        }
    }

    public CardIssuancePresenter(Activity activity, InstantCardInfoView view){
        super(activity);
        this.view = view;
        requester = new InstantCardRequester();
    }

    @Override
    public void onCardInfoRefreshed(InstantCardInfoResponse response) {
        try{
            boolean isSuccessful = DcsResponseHelper.isSuccessful(response);
            boolean valid = false;
            if(isSuccessful
                    && response.getResponseDataList() != null
                    && !response.getResponseDataList().isEmpty()
                    && response.getResponseDataList().get(0) != null) {
                DcsUiConstants.CARD_ISSUANCE_POLICY policy = null;
                if(response.getResponseDataList().get(0).getCardIssuancePolicy() != null) {
                    if(StringDecoder.decodeString("\u0013-86", 215).equalsIgnoreCase(response.getResponseDataList().get(0).getCardIssuancePolicy())) {
                        policy = DcsUiConstants.CARD_ISSUANCE_POLICY.DUAL_CARD;
                        valid = true;
                    } else if(StringDecoder.decodeString("\u0006?9?5?", -43).equalsIgnoreCase(response.getResponseDataList().get(0).getCardIssuancePolicy())){
                        policy = DcsUiConstants.CARD_ISSUANCE_POLICY.SINGLE_CARD;
                        valid = true;
                    }
                }

                DcsManager.getInstance().setCardInfo(response.getResponseDataList().get(0));
                JourneyNavigator.startInstantIssuance(activity, policy);
            }else {
                String error = ErrorMessageExtractor.extract(response);
                if(error != null){
                    view.onMessage(error);
                }
            }
            view.setLoading(valid);
        }catch(InstantIssuanceViewController$IOException ioe){}
    }

    @Override
    public void onCardInfoError(ErrorType errorType, String errorMessage) {
        view.setLoading(false);
        view.onError(Integer.parseInt("0") != 0 ? null : activity, errorType, errorMessage, false);
    }

    @Override
    public void onCardInfoFailed(ErrorType errorType, String errorMessage) {
        view.onComplete();
        view.showError(errorType, errorMessage);
        view.onError(Integer.parseInt("0") != 0 ? null : activity, errorType,errorMessage, false);
    }
}
