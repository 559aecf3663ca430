/*
 * Routes workflow action keys to MessageSender calls and digests the server's replies, writing
 * session and user values into SharedPreferences and handing results to the inherited listener.
 * dispatchAction picks one send call by matching the key; the reply comes back through onResponse,
 * which chooses a branch by comparing a type field of the map and ends with listener callbacks. A
 * login-style reply may instead raise the force-upgrade dialog, whose ForceUpgradeListener calls
 * back into logout. The remaining methods start, stop or feed the RequestManager workflow; only
 * one runs at a time, so each checks RequestManager.isRunning() first.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.controller.LoginViewController.ArrayOutOfBoundsException;
import com.beltera.mcs.database.PasscodeProvider;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.ForgotUsernameStatusActivity;
import com.beltera.mcs.views.ResetPassStatusActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * Dispatches workflow actions and stores the data returned by the server.
 * 
 */

public class McsActionController extends ApiClient implements WorkflowCallback2{

	/**
	 * Left empty: this controller takes no action when a workflow state is entered.
	 */
	@Override
	public void onStateEntered(String key1) {
	}

	/**
	 * Left empty: moving to the next workflow state needs no work here.
	 */
	@Override
	public void progressedToNextState(String key1) {
	}
	
	
	public McsActionController(Activity context, LoaderCallback responseHandler) {
		// The third argument is a decoded group value handed to ApiClient.
		super(context, responseHandler, StringDecoder2.decodeString(5, ""));
	}

	/**
	 * Compares the key case-insensitively against decoded names in an else-if chain, so only the
	 * first match sends, and a key that matches none sends nothing. A null key throws on the first
	 * comparison.
	 */
	@Override
	public void dispatchAction(String key, Map<String, Object> map) {
		if (key.equalsIgnoreCase(StringDecoder.decodeString("", -57))) {
			// This branch and the other getGroup() branches send under the controller's group; the
			// rest pass a fixed decoded name.
			messageSender.sendActivityRequest(getGroup(), activity, this, map);
		} else if (key.equalsIgnoreCase(StringDecoder.decodeString("", 213))) {
			// The request map is not forwarded here; null goes in its place.
			messageSender.reportInstall(StringDecoder. decodeString("", 405), activity, this, null);
		} else if (key.equalsIgnoreCase(StringDecoder.decodeString("", 1431))) {
			messageSender.sendWithContext(StringDecoder. decodeString("", 5), activity, this, map);
		} else if (key.equalsIgnoreCase(StringDecoder.decodeString("", -2))) {
			messageSender.sendPrimary(StringDecoder. decodeString("", 44), activity, this, map);
		} else if (key.equalsIgnoreCase(StringDecoder.decodeString("", 5 ))) {
			messageSender.sendSecondary(StringDecoder. decodeString("", 399), activity, this, map);
		} else if (key.equalsIgnoreCase(StringDecoder.decodeString("", 5  ))) {
			messageSender.sendStatus(getGroup(), activity, this, map);
		} else if (key.equalsIgnoreCase(StringDecoder.decodeString("", 6))) {
			messageSender.notifyOpen(getGroup(), activity, this, map);
		} else if (key.equalsIgnoreCase(StringDecoder.decodeString("", 1595))) {
			messageSender.loadInterstitial(getGroup(),activity, this, map );
		} else if (key.equalsIgnoreCase(StringDecoder.decodeString("", 33))) {
			messageSender.showNativeAd(StringDecoder. decodeString("", 5), activity, this, map);
		} else if (key.equalsIgnoreCase(StringDecoder.decodeString("", 5))) {
			messageSender.sendNotice(StringDecoder.decodeString("", 3), activity, this, map);
		} else if (key.equalsIgnoreCase(StringDecoder.decodeString("", 3  ))) {
			messageSender.sendContextRequest2(StringDecoder. decodeString("", 51), activity, this, map);
		}
		// Runs after the chain whether or not any key matched.
		SessionTracker.update((short) 1);
	}

	/**
	 * Branches on the reply type; only the first branch writes preferences and can divert to the
	 * force-upgrade dialog instead of notifying the listener.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Map<String, Object> map) {
		// Computed once because it is used both to test for and to read the nested status map in
		// each response entry.
		String statusKey = StringDecoder2.decodeString(39, "");
		// The type field must be present and match case-insensitively; a non-String value there
		// throws ClassCastException at the cast.
		if (map.get(StringDecoder2.decodeString(5, "")) != null && 
				StringDecoder2.decodeString(-14, "").equalsIgnoreCase((String) map.get(StringDecoder2.decodeString(3, ""))  )) {
			// These collect values across all response entries; when several entries carry the
			// same key, the last one read wins.
			boolean forceUpgrade = false;
			ArrayList<Map<String, Object>> preferenceListList = null;
			ArrayList<Map<String, Object>> cardItemList = null;
			ArrayList<Map<String, Object>> card_ids = null;
			// Loop through each map inside the response list
			ArrayList<HashMap<String, Object>> loginServiceResponse = (ArrayList<HashMap<String, Object>>) map.get(StringDecoder2.decodeString(15, ""));
			// The list is assumed present; a missing list throws NullPointerException here.
			for ( Object responseEntity : loginServiceResponse) {
				// Null entries are skipped rather than failing the whole reply.
				if ( responseEntity != null  ) {
					HashMap<String, Object> resposeMap = (HashMap<String, Object>) responseEntity;
					
					if (resposeMap.containsKey(StringDecoder2.decodeString(3591, ""))) {
						card_ids = (ArrayList<Map<String, Object>>) resposeMap.get(StringDecoder2.decodeString(1749, ""));
					}

					if (resposeMap.containsKey(StringDecoder2.decodeString(6, ""))) {
						// Unboxing a null Boolean would throw, so the value must be a real Boolean
						// when the key is present.
						forceUpgrade = (Boolean) resposeMap.get(StringDecoder2.decodeString(3, ""));
					}

					// Every value in this block is written with a default when absent, so stale
					// values from an earlier login are overwritten instead of left behind.
					if ( resposeMap.containsKey(statusKey)) {
						Map<String, Object> statusMapInside = (HashMap<String, Object>) resposeMap.get(statusKey);
						// Mode 0 is Context.MODE_PRIVATE.
						SharedPreferences prefs = activity.getSharedPreferences(StringDecoder2.decodeString(26, ""), 0);
						String citizenId = "";
						String user_id = "";
						String user_token = StringDecoder2.decodeString(805, "");
						String snowplow_id = StringDecoder2.decodeString(1575, "");
						String host_environment = StringDecoder2.decodeString(40, "");
						boolean fingerPrintFlag = false;
						if(statusMapInside.get(StringDecoder2.decodeString(2183, "")) != null){
							user_id = statusMapInside.get(StringDecoder2.decodeString(23, "")).toString();
						}
						SharedPreferences.Editor prefEditor = prefs.edit();
						// This first write uses commit(), which writes before returning; the later
						// writes use apply(), which queues the write and returns at once.
						prefEditor.putString(StringDecoder2.decodeString(1369, ""), user_id).commit();
					
						if(statusMapInside.get(StringDecoder2.decodeString(143, "")) != null){
							citizenId = statusMapInside.get(StringDecoder2.decodeString(3, "")).toString();
						}
						// Each later value gets a fresh editor from the same preferences; all of
						// them end in apply().
						prefEditor = prefs.edit();
						prefEditor.putString(StringDecoder2.decodeString(11, ""), citizenId).apply();			
					
						if(statusMapInside.get(StringDecoder2.decodeString(3, "")) != null){
							user_token = statusMapInside.get(StringDecoder2.decodeString(215, "")).toString();
						}
						prefEditor = prefs.edit();
						prefEditor.putString(StringDecoder2.decodeString(22, ""), user_token).apply();	
						
						if(statusMapInside.get(StringDecoder2.decodeString(4, ""))!=null){
							snowplow_id = statusMapInside.get(StringDecoder2.decodeString(999, "")).toString();
						}
						prefEditor = prefs.edit();
						prefEditor.putString(StringDecoder2.decodeString(20, ""), snowplow_id).apply();
						
						if(statusMapInside.get(StringDecoder2.decodeString(40, "")) != null){
							host_environment = statusMapInside.get(StringDecoder2.decodeString(30, "")).toString();
						}
						prefEditor = prefs.edit();
						prefEditor.putString(StringDecoder2.decodeString(6, ""), host_environment).apply();	

												
						// The flag is parsed from its string form, so both Boolean true and the
						// text "true" (any case) give true; anything else gives false.
						if ( statusMapInside.get(StringDecoder2.decodeString(65, "")) != null ){
							fingerPrintFlag = Boolean.parseBoolean(statusMapInside.get(StringDecoder2.decodeString(96, "")).toString());
						}
							
						prefEditor = prefs.edit();
						prefEditor.putBoolean(StringDecoder2.decodeString(2115, ""), fingerPrintFlag).apply();

						
						// Unlike the values above, these optional values are written only when
						// present, so an older stored value survives when the reply omits them.
						if ( statusMapInside.get(StringDecoder2.decodeString(93, "")) != null ){
							String token=(String)statusMapInside.get(StringDecoder2.decodeString(137, "")).toString();
							prefEditor = prefs.edit();
							prefEditor.putString(StringDecoder2.decodeString(5, ""), token).apply();	
						} 
						
						if ( statusMapInside.get(StringDecoder2.decodeString(172, "")) != null ){
							 String tokenId=(String)statusMapInside.get(StringDecoder2.decodeString(-102, "")).toString();
							prefEditor = prefs.edit();
							prefEditor.putString(StringDecoder2.decodeString(-3, ""), tokenId).apply();	
						} 
						
						 if( statusMapInside.get(StringDecoder2.decodeString(-26, ""))!=null){
							 String sourcePartitionKey = (String)statusMapInside.get(StringDecoder2.decodeString(14, "")).toString();
							 prefEditor = prefs.edit();
								prefEditor.putString(StringDecoder2.decodeString(72, ""), sourcePartitionKey).apply();
						
						 }
						 
						 if( statusMapInside.get(StringDecoder2.decodeString(1173, ""))!=null){
							 String emailAddress = (String)statusMapInside.get(StringDecoder2.decodeString(265, "")).toString();
							 prefEditor = prefs.edit();
								prefEditor.putString(StringDecoder2.decodeString(5, ""), emailAddress).apply();
						
						 }
						 
						 if( statusMapInside.get(StringDecoder2.decodeString(3591, ""))!=null){
							 String messagingId =  (String)statusMapInside.get(StringDecoder2.decodeString(1551, "")).toString();
							 prefEditor = prefs.edit();
								prefEditor.putString(StringDecoder2.decodeString(-71, ""), messagingId).apply();
						
						 }
						 
						 if( statusMapInside.get(StringDecoder2.decodeString(1287, ""))!=null){
							 String sourcePartitionKey =  (String)statusMapInside.get(StringDecoder2.decodeString(2565, "")).toString();
							 prefEditor = prefs.edit();
								prefEditor.putString(StringDecoder2.decodeString(3, ""), sourcePartitionKey).apply();
						
						 }
						
						 if( statusMapInside.get(StringDecoder2.decodeString(6, ""))!=null){
							 boolean isRegisteredDevice= Boolean.parseBoolean(statusMapInside.get(StringDecoder2.decodeString(-60, "")).toString());
							 prefEditor = prefs.edit();
								prefEditor.putBoolean(StringDecoder2.decodeString(41, ""), isRegisteredDevice).apply();
						
						 }
						 
						 if( statusMapInside.get(StringDecoder2.decodeString(-15, ""))!=null){
							 boolean isNotApplicable=Boolean.parseBoolean(statusMapInside.get(StringDecoder2.decodeString(4, "")).toString());
							 prefEditor = prefs.edit();
								prefEditor.putBoolean(StringDecoder2.decodeString(103, ""), isNotApplicable).apply();
						 }
						 
						 
						// Turns the lifetime in seconds into milliseconds, taking 600 seconds off
						// long lifetimes first. For example 3600 becomes 3000 and then 3,000,000;
						// 300 is not reduced and becomes 300,000; zero or a negative value is
						// never stored, leaving any earlier value in place.
						if(statusMapInside.get(StringDecoder2.decodeString(-34, "")) !=null){
							// The cast needs an Integer; a Long or String value would throw
							// ClassCastException.
							Integer lifetimeSeconds = (Integer) statusMapInside.get(StringDecoder2.decodeString(513, ""));
						if(lifetimeSeconds > 0){
						if(lifetimeSeconds > 600) {
							lifetimeSeconds -= 600;
						}
						
						// Seconds to milliseconds
						lifetimeSeconds = lifetimeSeconds*1000;
						}
						
						if (lifetimeSeconds > 0) {
							prefEditor = prefs.edit();
							prefEditor.putInt(StringDecoder2.decodeString(-55, ""), lifetimeSeconds).apply();
						}
					}
						// These three settings go to static holders in ViewConstants rather than
						// to preferences, so they last only for the process.
						if (statusMapInside.get(StringDecoder2.decodeString(205, "")) != null) {
							ViewConstants.setFraudControlDefinitions(statusMapInside.get(StringDecoder2.decodeString(1961, "")).toString());
						}
						if (statusMapInside.get(StringDecoder2.decodeString(5, "")) != null) {
							ViewConstants.setControlPreferences(statusMapInside.get(StringDecoder2.decodeString(22, ""))
									.toString());
						}
						if (statusMapInside.get(StringDecoder2.decodeString(35, "")) != null) {
							ViewConstants.setFeatureFlags(statusMapInside.get(StringDecoder2.decodeString(1225, ""))
									.toString());
						}
						
						// Stored even when absent, as an empty string, so an older value is
						// replaced.
						String paymentMethodsUrl = "";
						if (statusMapInside.get(StringDecoder2.decodeString(-83, "")) != null) {
							paymentMethodsUrl = statusMapInside.get(StringDecoder2.decodeString(5, "")).toString();
						}

						prefEditor =  prefs.edit();
						prefEditor.putString(StringDecoder2.decodeString(-22, ""), paymentMethodsUrl).apply();
					
						
						// Both preference blobs are copied under the same name they have in the
						// reply.
						if(statusMapInside.get(OndotConstants.PrefName.USER_PREF.getName()) !=null && statusMapInside.containsKey(OndotConstants.PrefName.USER_PREF.getName())){
							prefEditor = prefs.edit();
							prefEditor.putString(OndotConstants.PrefName.USER_PREF.getName(), statusMapInside.get(OndotConstants.PrefName.USER_PREF.getName()).toString()).apply();	
						}
						
						if(statusMapInside.get(OndotConstants.PrefName.DEVICE_PREF.getName()) !=null && statusMapInside.containsKey(OndotConstants.PrefName.DEVICE_PREF.getName())){
							prefEditor = prefs.edit();
							prefEditor.putString(OndotConstants.PrefName.DEVICE_PREF.getName(), statusMapInside.get(OndotConstants.PrefName.DEVICE_PREF.getName()).toString()).apply();	
						}
						
						if (statusMapInside.containsKey(StringDecoder2.decodeString(3, ""))) {
							if (statusMapInside.get(StringDecoder2.decodeString(69, "")) != null) {
								prefEditor =  prefs.edit();
								prefEditor.putString(StringDecoder2.decodeString(165, ""),
										statusMapInside.get(StringDecoder2.decodeString(141, "")).toString())
										.apply();
							}
						}
						
						// When this value is missing or null, the string "29" is stored as the
						// default instead.
						if (statusMapInside.containsKey(StringDecoder2.decodeString(6, ""))
								&& statusMapInside.get(StringDecoder2.decodeString(9, "")) != null) {
							prefEditor =  prefs.edit();
							prefEditor.putString(StringDecoder2.decodeString(1, ""),
									statusMapInside.get(StringDecoder2.decodeString(6, "")).toString())
									.apply();
						} else {
							prefEditor =  prefs.edit();
							prefEditor.putString(StringDecoder2.decodeString(6, ""), String.valueOf(29))
									.apply();
						}

					}
					
					
					// The list fields are only gathered here; they are saved after the loop, and
					// only when no force upgrade was requested.
					if (resposeMap.containsKey(StringDecoder2.decodeString(1643, ""))) {
						preferenceListList = (ArrayList<Map<String, Object>>) resposeMap.get(StringDecoder2.decodeString(218, ""));
					}

					if (resposeMap.containsKey(StringDecoder2.decodeString(2025, ""))) {
						cardItemList = (ArrayList<Map<String, Object>>) resposeMap.get(StringDecoder2.decodeString(56, ""));
					}

				} 
			}

			// A force upgrade ends processing: no lists are saved, no cleanup runs and the
			// listener is not called, so the caller gets no onData for this reply.
			if (forceUpgrade) {
				showForceUpgradeDialog(activity );
			} else {
				// Empty or missing lists leave the stored ones untouched.
				if (preferenceListList != null && !preferenceListList.isEmpty()) {
					PreferenceListStore.getInstance(activity).saveEntries(preferenceListList);
				}

				if (cardItemList != null && !cardItemList.isEmpty()) {
					PreferenceListStore.getInstance(activity).saveItems(cardItemList);
				}

				// Both isEnabled checks read the store just updated above, so a feature the new
				// lists turn off has its local data cleared in the same reply.
				if (!PreferenceListStore.getInstance(activity ).isEnabled( StringDecoder2.decodeString(39 * 5, ""))) {
					// Clear stored passcodes.
					activity.getContentResolver().delete(PasscodeProvider.CONTENT_URI, null, null);
				}

				// Turns the fingerprint option off and drops every stored fingerprint value
				// together, so no partial fingerprint state is left.
				if (!PreferenceListStore.getInstance(activity).isEnabled(StringDecoder2.decodeString(57 * 63, ""))) {
					MCSUserModel.getSharedInstance(activity).shouldFingerprintOptionEnabled(false);
					MCSUserModel.getSharedInstance(activity).setFingerPrintAuthToken(null);
					MCSUserModel.getSharedInstance(activity).setFingerPrintForSub(null);
					MCSUserModel.getSharedInstance(activity).setFingerPrintAttemptedSubscriberId(null);
                }

				Vector<String> changedIds = null;
				// Without card ids no change check runs, changedIds stays null and the refresh
				// path below is taken.
				if (card_ids != null) {
					ViewConstants.setCardIds(card_ids);
					changedIds = ResourceLoader.findChangedEntries(card_ids, activity);
				}

				// Reports changed entries to the server when there are any; otherwise reloads
				// resources locally.
				if (changedIds != null && !changedIds.isEmpty()) {
					Map<String, Object> payload = new HashMap<String, Object>();
					try {
						// Vector.toString gives a form like "[a, b]" that JSONArray can parse; if
						// it fails, the payload is sent empty.
						JSONArray jsonArray = new JSONArray(changedIds.toString());
						payload.put(StringDecoder2.decodeString(20, ""), jsonArray);
					} catch (JSONException e1) {

					}
					messageSender.reportUpdate(StringDecoder2.decodeString(5, ""), activity, this, payload);
				} else {
					ResourceLoader.refreshFromProvider(activity);
				}

				// pass result back
				listener.onData(map);
			}
		}

		else if (map.get(StringDecoder2.decodeString(6, "")) != null &&
				StringDecoder2.decodeString(63, "").equalsIgnoreCase((String) map.get(StringDecoder2.decodeString(6, "")) )) {

			// This branch reports completion with a null argument before the status is read.
			listener.onUpdateComplete(null);

			Object result = map.get(StringDecoder2.decodeString(4, ""));
			// When the result is not a Map, no onData call is made and control falls out of the
			// method.
			if (result instanceof Map<?, ?>) {
				// parseStatusCode returns -1 on any parse failure, so only a real status of 0
				// disables SessionFlags.
				int returnValue = parseStatusCode((Map<String, Object>) result);
				listener.onData(map);	
				if ( returnValue == 0) {
					SessionFlags.setEnabled(false);
				}
				// Returns here because nothing after this if-else chain is meant to run.
				return;
			}
		}

		else {
			// Same flow as the branch above, except that completion carries a string from the
			// reply, and the listener gets no onData when the result is not a Map.
			if (map.get(StringDecoder2.decodeString(215, "")) != null && 
					StringDecoder2.decodeString(85, "").equalsIgnoreCase((String) map.get(StringDecoder2.decodeString(9, "")) )) {
				listener.onUpdateComplete((String) map.get(StringDecoder2.decodeString(38, "")));

				Object result = map.get(StringDecoder2.decodeString(-38, ""));

				if (result instanceof Map<?, ?>) {
					int returnValue = parseStatusCode((Map<String, Object>) result);
					listener.onData(map);	
					if ( returnValue == 0) {
						SessionFlags.setEnabled(false);
					}
				}
			}
			else if (map.get(StringDecoder2.decodeString(4, "")) != null && 
					StringDecoder2.decodeString(893, "").equalsIgnoreCase((String) map.get(StringDecoder2.decodeString(1323, "")) )) {
				// The remaining reply types need no local processing and are handed to the
				// listener unchanged; a reply matching no branch is dropped silently.
				listener.onData(map);	
			}
			else if (map.get(StringDecoder2.decodeString(265, "")) != null && 
					StringDecoder2.decodeString(2793, "").equalsIgnoreCase((String) map.get(StringDecoder2.decodeString(85, "")) )) {
				listener.onData(map);
			}
			else if (map.get(StringDecoder2.decodeString(5, "")) != null && 
					StringDecoder2.decodeString(111, "").equalsIgnoreCase((String) map.get(StringDecoder2.decodeString(69, "")) )) {
				listener.onData(map);	
			}
			else if (map.get(StringDecoder2.decodeString(6, ""))!= null && 
					StringDecoder2.decodeString(5, "").equalsIgnoreCase((String) map.get(StringDecoder2.decodeString(136, "")) )) {
				listener.onData(map);	

			}	
			else if (map.get(StringDecoder2.decodeString(3, ""))!= null && 
					StringDecoder2.decodeString(11, "").equalsIgnoreCase((String) map.get(StringDecoder2.decodeString(3, "")) )) {
				listener.onData(map);	
			}
			else if (map.get(StringDecoder2.decodeString(3843, ""))!= null && 
					StringDecoder2.decodeString(6, "").equalsIgnoreCase((String) map.get(StringDecoder2.decodeString(-2, "")) )) {
				listener.onData(map);	
			}
			else if (map.get(StringDecoder2.decodeString(-22, ""))!= null && 
					StringDecoder2.decodeString(-42, "").equalsIgnoreCase((String) map.get(StringDecoder2.decodeString(-71, "")) )) {
				listener.onData(map);	
			}
			else if (map.get(StringDecoder2.decodeString(-42, ""))!= null && 
					StringDecoder2.decodeString(16, "").equalsIgnoreCase((String) map.get(StringDecoder2.decodeString(6, "")) )) {
				listener.onData(map);	
			}
		}
	}

	/**
	 * Forwards every failure to the listener without inspecting the status.
	 */
	@Override
	public void onError(McsApiResponse<?> serviceStatus) {
		 try
		   {       
		        // An ArrayOutOfBoundsException from the listener is caught and ignored, so it does
		        // not reach the caller.
		        listener.onError();      
		   } 
		   catch(ArrayOutOfBoundsException exception)
		   {
			   
		   }
	}

	/**
	 * Signs the user out: the session on the server ends and the user's data are cleared.
	 */
	public void logout(Context context) {
		// The server session is ended before local data are cleared.
		com.beltera.mcs.sdk.internal.OnDotSdk.getInstance().endSessionIfActive(context);
		com.beltera.mcs.sdk.internal.OnDotSdk.getInstance().clearSession(context);
	}

	/**
	 * Shows the force-upgrade dialog.
	 * */
	private void showForceUpgradeDialog(final Context context) {
		// The dialog has a title, a message with the app name formatted in, and one button; both
		// remaining options are null. Its listener holds this controller so the button can call
		// logout.
		try {
			OnDotDialogUtils.showDialog(context,
					new ForceUpgradeListener(this, context),
					context.getResources().getString(R.string.app_global_forceUpgradeTitle_text),
					String.format(context.getResources().getString(R.string.app_global_forceUpgradeDesc_text), context.getResources().getString(R.string.app_appName_value)),
					context.getResources().getString(R.string.app_global_playstoreUpdateButton_text), null, null);
		} catch (ArrayOutOfBoundsException exception) {

		}
	}

	/**
	 * Starts the reset-password workflow unless one is already running.
	 */
	public void sendSessionRequest(final String type , final Map<String, Object> context) {
		// Unlike the two launch methods below, this one leaves a running workflow alone and does
		// nothing.
		if (RequestManager.isRunning()) {
			return;
		}

		// The session id is set to null, so the workflow starts without one, and
		// ResetPassStatusActivity is the screen it runs in.
		DynamicWorkflowConfig options = DynamicWorkflowConfig.newBuilder(this.activity) 
				.start(type)
				.partnerId(StringDecoder.decodeString("", 103))
				.clientId(this.activity.getString(R.string.app_default_group_id))
				.appToken(DeploymentConfigHolder.getInstance().getConfiguration().getAppToken())
				.fiToken(DeploymentConfigHolder.getInstance().getConfiguration().getFiToken())
				.setActivityClass(ResetPassStatusActivity.class)
				.setSessionId(null)
				.build()   ;

		// The activity field must be a FragmentActivity or this cast throws. The map argument is
		// passed to onResponse of the new workflow, not used as extras.
		RequestManager.create(this.activity.getApplication(),
				(FragmentActivity)this.activity, options,
				new RequestDispatcher(this.activity, MessageSender.getInstance()),
				new CardSummaryRepository(this.activity, AppSettings.getInstance()),
				this)
				.onResponse(context);
	}

	/**
	 * Parse the value from status.
	 * 
	 * @param statusMap valid api response status
	 * @return -1 for exceptions during value extraction.
	 * */
	private int parseStatusCode(Map<String, Object> statusMap) {
		// -1 is the failure value returned when the status cannot be read or parsed.
		int retValue = -1;

		try {
			// The value is read through toString(), so a number or numeric text both work. A
			// status of "0" gives 0, a missing status throws NullPointerException and "ok" throws
			// NumberFormatException; both are logged and yield -1.
			String status = statusMap.get(StringDecoder.decodeString("", 87)).toString();
			retValue = Integer.parseInt(status);

		} catch (ClassCastException | NullPointerException | NumberFormatException e) {
			errorLogger.logError(
					StringDecoder.decodeString("", 4),
					StringDecoder.decodeString("", 41 + 85) + e.getMessage());
		}
		return retValue;
	}

	/**
	 * A state arriving when no workflow is running is ignored.
	 */
	public void handleState(StateModel model){
		if(RequestManager.isRunning())
			RequestManager.attach((FragmentActivity)this.activity, this).processState(model);
	}
	
	/**
	 * Any running workflow is stopped first, so this always starts a fresh forgot-password flow
	 * with its one fixed extra.
	 */
	public void launchForgotPassStatus() {
		HashMap<String, Object> forgotpasscontext = new HashMap<String, Object>();
	
		forgotpasscontext.put(StringDecoder2.decodeString(162, ""), StringDecoder2.decodeString(64, ""));
		
		if (RequestManager.isRunning()) {
			RequestManager.stop();
		}

		DynamicWorkflowConfig options = DynamicWorkflowConfig.newBuilder(this.activity)
				.start(StringDecoder2.decodeString(101 + 4 * 1, ""))
				.partnerId(StringDecoder2.decodeString(29, ""))
				.clientId(this.activity.getString(R.string.app_default_group_id))
				.appToken(DeploymentConfigHolder.getInstance().getConfiguration().getAppToken())
				.fiToken(DeploymentConfigHolder.getInstance().getConfiguration().getFiToken())
				.setActivityClass(ResetPassStatusActivity.class)
				.setSessionId(null)
				.setExtras(forgotpasscontext) 
				.build();
		
		// start(null) begins the workflow with no starting map, unlike sendSessionRequest, which
		// feeds one.
		RequestManager.create(
				this.activity.getApplication(), (FragmentActivity)this.activity, options,
				new RequestDispatcher(this.activity, MessageSender.getInstance()), new CardSummaryRepository(this.activity, AppSettings.getInstance()), this).start(null);
	}
	
	/**
	 * Stops any running workflow, then starts a forgot-username flow shown in
	 * ForgotUsernameStatusActivity with its one fixed extra.
	 */
	public void launchForgotUsernameStatus() {
		if (RequestManager.isRunning()) {
			RequestManager.stop();
		}
		
		HashMap<String, Object> forgotusernamecontext = new HashMap<String, Object>();
	
		forgotusernamecontext.put(StringDecoder.decodeString("", 6), StringDecoder.decodeString("", 165));
		
		DynamicWorkflowConfig options = DynamicWorkflowConfig.newBuilder(this.activity)
				.start(StringDecoder.decodeString("", 49 * 7))
				.partnerId(StringDecoder.decodeString("", -2))
				.clientId(this.activity.getString(R.string.app_default_group_id))
				.appToken(DeploymentConfigHolder.getInstance().getConfiguration().getAppToken())
				.fiToken(DeploymentConfigHolder.getInstance().getConfiguration().getFiToken())
				.setActivityClass(ForgotUsernameStatusActivity.class)
				.setExtras(forgotusernamecontext)
				.setSessionId(null)
				.build();
	
		RequestManager.create(
				this.activity.getApplication(), (FragmentActivity)this.activity, options,
				new RequestDispatcher(this.activity, MessageSender.getInstance()), new CardSummaryRepository(this.activity, AppSettings.getInstance()), this).start(null);
	}
}
