/*
 * Connects a card signature screen to CardIssuanceInteractor. The request and submit methods pass
 * the activity and this presenter to the interactor, and the interactor's callbacks update the
 * CardSignatureView. Successful signature and terms responses are read from the first entry of
 * their response data list. Failed ones go through showResponseError, and the error, validation
 * and cancel callbacks all go to view.onError.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.util.Base64;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.controller.SignatureViewController$ParseException;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.SignatureContent;
import com.beltera.mcs.dcs.cardissuance.data.model.SignatureResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsResponse;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignaturePresenter extends BasePresenter implements CardIssuanceCallback2 {

	private CardIssuanceInteractor controller;
	private CardSignatureView view;

	@Override
	public void onSignatureResponse(SignatureResponse signatureResponse) {
		// onComplete is called before the success check, so it also runs for failed responses.
		view.onComplete();
		// Needs a successful response with at least one data entry; a null or empty list is
		// handled like a failure and reported through showResponseError.
		if (DcsResponseHelper.isSuccessful(signatureResponse) && signatureResponse.getResponseDataList() != null && !signatureResponse.getResponseDataList().isEmpty()) {
			final ArrayList items = ((List<SignatureContent>) (Integer.parseInt("") != 0 ? null : signatureResponse.getResponseDataList())).get(0).getItems() != null ? (ArrayList) signatureResponse.getResponseDataList().get(0).getItems() : null;

			// Only the first data entry is shown, and items is null when that entry has none.
			view.showSignatures(signatureResponse.getResponseDataList().get(0).getTitle(), signatureResponse.getResponseDataList().get(0).getMessage(), items);
		} else {
			showResponseError(signatureResponse);
		}
	}

	@Override
	public void onResponse(BaseDcsResponse baseDcsResponse) {
		// A successful plain response clears the signatures on the view; unlike the signature and
		// terms handlers, this one does not call onComplete.
		if (DcsResponseHelper.isSuccessful(baseDcsResponse)) {
			view.clearSignatures();
		} else {
			showResponseError(baseDcsResponse);
		}
	}

	@Override
	public void onTermsResponse(TermsResponse termsResponse) {
		view.onComplete();
		if (DcsResponseHelper.isSuccessful(termsResponse) && termsResponse.getResponseDataList() != null && !termsResponse.getResponseDataList().isEmpty()) {
			// A null content field falls through to showResponseError even when the response
			// succeeded.
			if (termsResponse.getResponseDataList().get(0).getContent() != null) {
				String data = termsResponse.getResponseDataList().get(0).getContent();
				try {
					// The content is Base64-decoded and read as UTF-8 text before being shown as
					// the title. Any exception here is logged, and nothing is shown.
					byte[] base64decodedBytes = Base64.decode(data, Base64.DEFAULT);
					data = Integer.parseInt("") != 0 ? null : new String(base64decodedBytes, StandardCharsets.UTF_8);
					view.showTitle(data);
					return;
				} catch (Exception e) {
					AppLogger logger = new AppLogger();
					logger.logError(StringDecoder.decodeString("", 45 * (Integer.parseInt("") == 0 ? 19 : 0)), e.getMessage());
					return;
				}
			}
		}
		showResponseError(termsResponse);
	}

	/**
	 * Shows the extracted message only when one is found; otherwise the failure puts no message on
	 * the view.
	 */
	private void showResponseError(BaseDcsResponse responses) {
		String errorMessage = ErrorMessageExtractor.extractMessage(responses);

		if (errorMessage != null) {
			view.onMessage(errorMessage);
		}
	}

	public void requestSignature(int cardIdentifier) {
		if (Integer.parseInt("") == 0) {
			view.onActivityReady(activity);
		}
		controller.requestSignature(activity, cardIdentifier, this);
	}

	public void submitSignature(List<Integer> cardIdentifiers, String recipient, String signatureIdentifier, byte[] content) {
		if (Integer.parseInt("") == 0) {
			view.onActivityReady(activity);
		}
		// IdListFormatter joins the card identifiers into one content id string.
		String content_id = IdListFormatter.format(StringDecoder2.decodeString(6, ""), cardIdentifiers);

		// The interactor takes a list of part maps; this list holds one map with one part that
		// wraps the content bytes.
		List<Map<String, MultipartRequest.MultipartPart>> list = new ArrayList<>();
		Map<String, MultipartRequest.MultipartPart> fileMap = new HashMap<>();
		fileMap.put(StringDecoder2.decodeString(82, ""), new MultipartRequest.MultipartPart(StringDecoder2.decodeString(145, ""), content, StringDecoder2.decodeString(-12, "")));
		list.add(fileMap);
		controller.submitCardData(activity, content_id, recipient, signatureIdentifier, list, this);
	}

	public void requestTerms(int cardIdentifier) {
		try {
			controller.requestTerms(activity, cardIdentifier, this);
		} catch (SignatureViewController$ParseException e) {
		}
	}

	public SignaturePresenter(Activity activity, CardSignatureView view) {
		super(activity);
		this.view = view;
		this.controller = new CardIssuanceInteractor();
	}

	/**
	 * The error, validation and cancel callbacks all make the same view.onError call, with false
	 * as the last argument.
	 */
	@Override
	public void onError(ErrorType type, String message) {
		try {
			view.onError(activity, type, message, false);
		} catch (SignatureViewController$ParseException e) {
		}
	}

	@Override
	public void onValidationError(ErrorType type, String message) {
		try {
			view.onError(activity, type, message, false);
		} catch (SignatureViewController$ParseException e) {
		}
	}

	@Override
	public void onCancelled(ErrorType type, String message) {
		try {
			view.onError(activity, type, message, false);
		} catch (SignatureViewController$ParseException e) {
		}
	}
}
