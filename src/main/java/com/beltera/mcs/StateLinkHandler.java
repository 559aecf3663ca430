/*
 * Routes link clicks from a dynamic workflow state screen to the screen for each link type. An
 * instance is built from either a BaseActivity host or a plain Activity. Most screens start from
 * the host, and only the contact screen can fall back to the plain activity. For the lost-card
 * link, a cards content provider query decides between starting a workflow through RequestManager
 * and opening the status screen directly. The state model supplies the card reference id, and for
 * the assistance screen it supplies the parameters that are scanned for a channel value.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.handlers.HybridLinkActionHandler$IOException;
import com.beltera.mcs.model.paymentpayoff.PaymentProfileModel;
import com.beltera.mcs.views.ContactUs;
import com.beltera.mcs.views.TellMeMoreRegistration;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.paymentpayoff.PaymentFundingAccountListActivity;
import com.beltera.mcs.views.reportloststolen.lostcardstatus.LostCardStatusActivity;

public class StateLinkHandler implements LinkClickListener{
	
	/**
	 * Set only by the first constructor; null when the Activity constructor is used.
	 */
	private BaseActivity host;
	/**
	 * Set by the second constructor, and replaced by the host inside openContactUs when a host
	 * exists.
	 */
	private Activity activity;
	private StateModel state;	
	/**
	 * A one-column projection for the cards query. It is built in a static block because decoding
	 * can throw the checked exception; in that case it stays null, and ContentResolver then
	 * returns all columns.
	 */
	private static final String[] projection;

	static {
		String[] columns = null;
		try {
			columns = new String[] {
				StringDecoder.decodeString("", 120)
			};
		} catch (HybridLinkActionHandler$IOException e) {
		}
		projection = columns;
	}
	
	public StateLinkHandler(BaseActivity host, StateModel state) {
		this.host = host;	
		this.state = state;
	}
	
	@Override
	public void onLinkClick (View view, LinkType type, Bundle args)	{
		// Link types other than these four do nothing.
		if(type == LinkType.REPORT_LOST_STOLEN) {
			openLostCardStatus();
		}
		else if(type == LinkType.CONTACT_US){
			openContactUs();
		}
		
		else if(type == LinkType.MANAGE_PAYMENT_ACCOUNT) {
			openFundingAccounts();
		}
		else if(type == LinkType.HAVING_TROUBLE) {
			openTellMeMore();
		}
	}

	/**
	* Second Constructor
	*
	* @param activity
	* @param state
	*/
	public StateLinkHandler(Activity activity, StateModel state){
		this.activity = activity;	
		this.state = state;
	}

	/**
	* Open Contact US page; passes 1 when a session id is present, 0 otherwise
	*/
	private void openContactUs(){
				if(host!=null){
					activity = host;
				}
				
				if(activity == null){
					return;
				}
				
				Intent i = new Intent(activity, ContactUs.class);
				// A null or empty session id gives 0, and any other value gives 1.
				int hasSessionValue = TextUtils.isEmpty(SessionManager.getSessionId(activity)) ? 0 : 1;
				i.putExtra(StringDecoder2.decodeString(87, ""), hasSessionValue);
				activity.startActivity(i);
	}
	/**
	* Return true if card is registered, false otherwise
	*
	*<p><b>Parameters:</b></p>
	*<blockquote>
	*<table border="0" cellpadding="0" cellspacing="0">
    	*<tr><td><code>context</code></td><td>- Current Context</td></tr>
		*<tr><td><code>cardReferenceId</code></td><td>- Card reference id used in the query selection</td></tr>
	*</table>
	*</blockquote>
	*
	*<p><b>Return Value:</b></p>
	*<blockquote>
	*<code>boolean</code>
	*</blockquote>
	*
	*/
	private boolean isCardRegistered(Context context, String cardReferenceId) {
		boolean isCardRegistered = false;
		ContentResolver resolver = context.getContentResolver();
		StringBuilder builder = new StringBuilder();
		
		// The selection is a decoded prefix followed directly by the raw card reference id.
		builder.append(StringDecoder.decodeString("", -24));
		builder.append(cardReferenceId);
		builder.append("");
			
		Cursor cursor = resolver.query(CardsProvider.CONTENT_URI, projection, builder.toString(), null, null);
		
		// Only the first row is read. No row, or a value other than "true" (case ignored), leaves
		// the result false, as Boolean.parseBoolean gives.
		if(cursor != null && cursor.moveToNext()) {
			isCardRegistered = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 144))));
		}
		if(cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		return isCardRegistered;
	}
	
	/**
	* Open Tell me More page for assistance 
	*/
	private void openTellMeMore(){
		Intent i = new Intent(host, TellMeMoreRegistration.class);
        // The same key is written again after the loop with channelMatched, so this true value is
        // always replaced.
        i.putExtra(StringDecoder2.decodeString(3, ""), true);	
		i.putExtra(StringDecoder2.decodeString(6, ""), false);
		i.putExtra(StringDecoder2.decodeString(4, ""), true);	
		boolean channelMatched = false;
		// The scan stops at the first SELECTED_TENURE_CHANNEL parameter whose value text contains
		// the decoded string. If no parameter matches, channelMatched stays false.
		for(StateParameterModel stateParameterModel: state.getStateParameterList()){
			String stateParamKey = stateParameterModel.getStateParamKey();
				if(stateParamKey.equalsIgnoreCase(StateParameterName.SELECTED_TENURE_CHANNEL.getName())){
					String  paramValue = stateParameterModel.getValue().toString(); 
						if(paramValue.contains(StringDecoder2.decodeString(3, ""))){
							channelMatched = true;
							break;
						}	
				}	
		 }
		 
		i.putExtra(StringDecoder2.decodeString(3, ""), channelMatched);	
		// The result for request code 1151 is delivered back to the host.
		host.getActivityLauncher().launchForResult(i, 1151, host);	
	}
	
	/**
	* Open Funding account screen
	*/
	private void openFundingAccounts() {
		Intent intent = new Intent(host, PaymentFundingAccountListActivity.class);
		
		// Without a state or a card reference id, nothing opens and the payment flag is not set.
		if(this.state != null && this.state.getCardReferenceId() != null) {
			final String cardReferenceId = this.state.getCardReferenceId();		
			intent.putExtra(StringDecoder2.decodeString(5, ""), cardReferenceId );
			// A flag is set on the shared PaymentProfileModel instance before the screen starts,
			// so that screen can read it.
			PaymentProfileModel.getInstance().isNavigateToPaymentPay(StringDecoder2.decodeString(3, ""));
			host.startActivity(intent);
		}
		
	}
	
	/**
	* Open Loss card status screen
	*/
	private void openLostCardStatus() {
		if(this.state != null && this.state.getCardReferenceId() != null) {
			final String cardReferenceId = this.state.getCardReferenceId();

			// Unregistered cards go through the workflow, and registered cards open the status
			// screen directly.
			if(!isCardRegistered(this.host, cardReferenceId)) {	
				DynamicWorkflowConfig intentOptions = DynamicWorkflowConfig.newBuilder(host)
													.start(StringDecoder2.decodeString(-34, ""))
													.partnerId(StringDecoder2.decodeString(4, ""))
													.clientId(host.getString(R.string.app_default_group_id))
													.appToken(DeploymentConfigHolder.getInstance().getConfiguration().getAppToken())
													.fiToken(DeploymentConfigHolder.getInstance().getConfiguration().getFiToken())									
													.setActivityClass(LostCardStatusActivity.class)
													.setSessionId(cardReferenceId)													
													.build();
	
				// The host must implement WorkflowCallback2, or this cast throws
				// ClassCastException.
				RequestManager.create(host.getApplication(), host, intentOptions, new RequestDispatcher(this.host, MessageSender.getInstance()), new CardSummaryRepository(host, AppSettings.getInstance()), (WorkflowCallback2) host).start(null);
			}			
			else {
				Intent intent = new Intent(this.host, LostCardStatusActivity.class);
				// The status screen gets the card reference id under a decoded key.
				intent.putExtra(StringDecoder2.decodeString(21, ""), cardReferenceId);

				this.host.startActivity(intent);
			}
		}
	}
}
