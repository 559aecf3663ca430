/*
 * Decides, from fetched account data, whether the caller should proceed, show a location
 * onboarding prompt or handle a failure. checkOnboarding sends one request with a flags parameter
 * and, on a successful response, parses the user info and checks that the account belongs to the
 * current subscriber. It then consults a stored preference and shouldShowOnboarding before calling
 * at most one callback method. One instance is kept in a static field, so the MessageSender given
 * to the first getInstance call serves every later request.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.sdk.internal.OnDotSdk;
import com.beltera.mcs.utils.AppLocationOnBoardingHandler;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;

import java.util.HashMap;
import java.util.Map;

public class LocationOnboardingManager {

	/**
	 * Creates the instance on first use, and later calls return it unchanged and ignore their
	 * apiClient argument.
	 */
	public static LocationOnboardingManager getInstance(MessageSender apiClient) {
		if(instance == null) {
			instance = new LocationOnboardingManager(apiClient);
		}
		return instance;
	}
	/**
	 * Gathers three inputs: the onboarding count and max limit from AppLocationOnBoardingHandler,
	 * and a boolean preference whose decoded key index is computed from keyIndexSeed below.
	 */
	private boolean shouldShowOnboarding() {
		AppLocationOnBoardingHandler onboardingHandler = AppLocationOnBoardingHandler.getInstance(MCSApplicationInstance.getAppContext());
		int count = 0;
		int maxLimit = 0;
		int state = 0;
		int keyIndexSeed = 0;
		int keyIndex = 1;
		PreferenceListStore preferenceListStore = null;
		Context context = null;
		String key = "";
		if(Integer.parseInt("") != 0) {
			state = 10;
			count = 1;
		} else {
			count = onboardingHandler.getCount();
			context = MCSApplicationInstance.getAppContext();
			state = 3;
			key = "";
		}
		if(state != 0) {
			maxLimit = AppLocationOnBoardingHandler.getInstance(context).getMaxLimit();
			key = "";
			state = 0;
		} else {
			state += 12;
			maxLimit = 1;
		}
		if(Integer.parseInt(key) != 0) {
			state += 9;
			keyIndexSeed = 256;
			preferenceListStore = null;
		} else {
			preferenceListStore = PreferenceListStore.getInstance(MCSApplicationInstance.getAppContext());
			state += 8;
			keyIndexSeed = 831;
		}
		if(state != 0) {
			// On the path that fetches the store, the seed is 831, so the index is 831 / 124 = 6
			// by integer division.
			keyIndex = keyIndexSeed / 124;
			key = "";
		}

		boolean storedFlag = preferenceListStore.getBoolean(StringDecoder2.decodeString(keyIndex,key));

		// Show only when the stored flag is set, the count is at least 5 and the limit is below 3
		return (storedFlag && (count >= 5 && maxLimit < 3));
	}


	/**
	 * To check if app should show the onboarding dialog or no
	 * @param context context
	 * @param callback receives the result of the request
	 */
	public void checkOnboarding(final Context context, final OnboardingCallback callback) {
		// The request carries a single entry, flags built from the values 0, 1 and 11, under a
		// decoded key.
		Map<String, Object> params = new HashMap<>();
		int state = 11;
		if(Integer.parseInt("") != 0) {
			params = null;
		} else {
			params.put(StringDecoder.decodeString("",1911), OnDotApiUtils.buildFlags(new int[]{0, 1, 11}));
			state = 4;
		}
		MessageSender client = null;
		if(state != 0) {
			// Every request goes through the sender fixed at construction, with an empty app key
			// argument.
			client = this.apiClient;
		}
		client.sendContextRequest2("", context, new ResponseCallback() {
				@Override
				public void onStatus(String message) {
				}
				@Override
				public void onError(int retry_count, String error) {
					if(callback != null) {
						callback.onFailure(null);
					}
				}
				@Override
				public void onResponse(Map<String, Object> data) {
					 // A response that is not a success goes to onFailure with the raw map.
					 final ApiResponse response = ApiResponse.fromMap(data);
					 if(response.isSuccess()) {
						 SessionHolder userAccountInfo = UserInfoParser.parseUserInfo(data);
						 // Only an existing account that matches the current subscriber gets the
						 // onboarding checks, and any other account proceeds.
						 if(userAccountInfo.getAccount() != null && SubscriberUtils.isCurrentSubscriber(MCSApplicationInstance.getAppContext(), userAccountInfo.getAccount().getAccountId())) {
							 // Active users, and users whose stored flag is false, proceed without
							 // a prompt. The key index here is -50 - -61 = 11.
							 if(userAccountInfo.isActive() || !PreferenceListStore.getInstance(MCSApplicationInstance.getAppContext()).getBoolean(StringDecoder.decodeString("", -50-  -61))) {
								 if(callback != null) {
									 callback.onProceed();
								 }
							 } else if(callback != null) {
								 // Only an inactive user with the flag set reaches
								 // shouldShowOnboarding.
								 if(shouldShowOnboarding()) {
									 callback.onShowOnboarding();
								 } else {
									 callback.onProceed();
								 }
							 }
						 } else if(callback != null) {
							 callback.onProceed();
						 }
						 // Runs after the callback on every successful response, whichever branch
						 // was taken.
						 if(OnDotAppUtils.isSdkEnabled()) {
							 OnDotSdk.getInstance().updateStatus(context);
						 }
					 } else {
						 if (callback != null) {
							 callback.onFailure(data);
						 }
					 }
				}
			}, params);
	}

	/**
	 * Holds the single instance returned by getInstance.
	 */
	private static LocationOnboardingManager instance = null;
	private LocationOnboardingManager(MessageSender apiClient) {
		this.apiClient = apiClient;
	}
	private final MessageSender apiClient;

	/**
	 * Result of {@link #checkOnboarding}
	 */
	public interface OnboardingCallback {
		void onProceed();
		/**
		 * data is null after a request error and is the response map when the response is not a
		 * success.
		 */
		void onFailure(Map<String, Object> data);
		void onShowOnboarding();
	}
}
