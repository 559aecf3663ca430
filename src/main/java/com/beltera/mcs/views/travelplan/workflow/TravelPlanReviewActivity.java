/*
 * Shows a read-only review of one travel plan built from a workflow state model, and lets the user
 * send that state back with an edit or a delete action. onCreate runs initHelpers, bindViews and
 * then bindState, so the view fields and the UI builder exist before bindState writes dates,
 * destinations and the contact number into them. Destinations arrive as a JSON array of maps; each
 * entry is resolved to a country or state name through settings lists and joined into one
 * multi-line text. A button click sets the hidden submit field, copies the form fields into the
 * state model and submits it, and onData later deletes the local travel plan row when the response
 * reports a submitted status and refreshRequested is still true.
 */
package com.beltera.mcs.views.travelplan.workflow;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.StateParameterBinder;
import com.beltera.mcs.database.SubscriberCountryProvider;
import com.beltera.mcs.ActivityHelper;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.HiddenLabelField;
import com.beltera.mcs.FormField;
import com.beltera.mcs.ActionCallbacks;
import com.beltera.mcs.JsonUtils;
import com.beltera.mcs.model.travelplan.TravelPlanDestination;
import com.beltera.mcs.WorkflowBaseActivity;
import com.beltera.mcs.DateHelper;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.WorkFlowUiBuilder;
import com.beltera.mcs.FormSection;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;

/**
 * Registers itself as the click listener for both buttons and as the ActionCallbacks target handed
 * to ActivityHelper.
 */
public class TravelPlanReviewActivity extends WorkflowBaseActivity implements ActionCallbacks {

	LinearLayout layoutCountryName;
	TextView textCountryName;
	TextView labelCountryName;
	
	LinearLayout layoutEndDate;
	TextView labelEndDate;
	TextView textEndDate;
	
	LinearLayout layoutStartDate;
	TextView labelStartDate;
	TextView textStartDate;
	
	LinearLayout layoutTimeZone;
	
	LinearLayout layoutContactNumber;
	TextView textContactNumber;
	
	Button buttonEditTravelPlan;
	Button buttonDeleteTravelPlan;
	
	HiddenLabelField submitField;
	
	/**
	 * Rebuilt by bindState from one FormField per state parameter; sendState submits only while it
	 * is non-null and onStop clears its input values.
	 */
	private FormSection workflowState;
	
	
	/**
	 * Taken from the TRAVEL_PLAN_REF_ID parameter; onData does nothing extra while it is empty,
	 * and it is the selection argument for the local delete.
	 */
	String travelPlanRefId;
	
	
	boolean pendingFlag = false;
	
	/**
	 * Refilled by loadDestinations on every call, so it only holds the destinations of the latest
	 * bound state.
	 */
	ArrayList<TravelPlanDestination> destinations = new ArrayList<TravelPlanDestination>();
	
	/**
	 * Starts true, is set true by the delete button and false by the edit button; onData deletes
	 * the local row only while it is true.
	 */
	boolean refreshRequested = true;
	
	/**
	 * Only String values are handled; the text is parsed with one decoded pattern and, if parsing
	 * yields null, neither the value nor the label view changes. Start and end dates are formatted
	 * with separately decoded output patterns.
	 */
	private void setDateField(Object itemvalue, Object itemlabel, boolean start) {
		if (itemvalue instanceof String) {
			String startdatetext = String.valueOf(itemvalue);
			Date startdate = DateHelper.parseDate(startdatetext, StringDecoder2.decodeString(122, ""));
			if (startdate != null) {
				if (start) {
					textStartDate.setText(DateHelper.formatDate(startdate, StringDecoder2.decodeString(18, "")));
					labelStartDate.setText(String.valueOf(itemlabel));
				} else {
					textEndDate.setText(DateHelper.formatDate(startdate, StringDecoder2.decodeString(5, "")));
					labelEndDate.setText(String.valueOf(itemlabel));
				}
			}							
		}
	}

	private void bindState(StateModel state) {
		
		// Created before the null check, so workflowState is never null once this method has run,
		// even for a null state.
		workflowState = new FormSection();
		
		if (state == null) {
			return;
		}
		
		if (!StringUtils.isEmpty(state.getPageTitle())) {
			setPageTitle(state.getPageTitle());	
		}
		
		List<StateParameterModel> items = state.getStateParameterList();
		
		List<FormField> formFields = new ArrayList<FormField>();
		
		if (items != null) {
			for (StateParameterModel item : items) {
				
				String itemparamtype = item.getParamType();
				StateParameterType parametertype = StateParameterType.get(itemparamtype);
				
				String itemstateparamkey = item.getStateParamKey();
				StateParameterName stateparameterkey = StateParameterName.get(itemstateparamkey);
				
				// Every parameter gets a control and is added to formFields whatever its type, so
				// the submitted state carries all of them, not just the ones shown here.
				FormField control = uiBuilder.createElement(item); 
				
				// The destination value is a JSON array string; a parse failure is logged and the
				// loop goes on binding the remaining parameters.
				if (parametertype == StateParameterType.TRAVEL_DESTINATION_CONTROL) {
					try {
						ArrayList itemdestinations = (ArrayList) JsonUtils.toList(new JSONArray(item.getValue().toString()));
						
						showDestinations(itemdestinations);
						
					} catch (Exception e) {
						errorLogger.logError(StringDecoder.decodeString("", 99), StringDecoder.decodeString("", 377) + e.getMessage());
					}		
				}
				
				// These key checks are separate ifs, so one item can match at most one key but
				// still falls through to formFields.add.
				if (stateparameterkey == StateParameterName.PLAN_START_DATE) {
					setDateField(item.getValue(), item.getDisplayLabel(), true);
				}
				
				if (stateparameterkey == StateParameterName.PLAN_END_DATE) {
					setDateField(item.getValue(), item.getDisplayLabel(), false);
				}
				
				if (stateparameterkey == StateParameterName.CONTACT_NUMBER) {
					showContactNumber(item.getValue());
				}
				
				if (stateparameterkey == StateParameterName.SUBMIT_ACTION) {
					// The cast requires the SUBMIT_ACTION control to be a HiddenLabelField;
					// onClick writes the action value into it before submitting.
					submitField = (HiddenLabelField)control;
				}
				
				if (stateparameterkey == StateParameterName.TRAVEL_PLAN_REF_ID) {
					travelPlanRefId = item.getValue().toString();
				}
				
				formFields.add(control);
			}	
		}
		
		workflowState.setFields(formFields);
	}

	
	@Override
	public void initViews() {
		
		// The inflater comes from a system service looked up by a decoded name; if it is null, no
		// content layout or title is set.
		Object service = getSystemService(StringDecoder.decodeString("", -25));
		
		LayoutInflater inflater = (LayoutInflater) service;
		
		if (inflater == null) {
            return;
        }
		
		View view = inflater.inflate(R.layout.layout_travelplanworkflow_review, null);
		
		setContentLayout(view);
		
		setPageTitle(getString(R.string.text_travel_plan));
		
	}
	
	/**
	 * Sets the title bar, removes its click handler and moves focus to the title text, then
	 * announces it, so screen readers start reading at the title.
	 */
	private void setPageTitle(String pagetitle) {
		setupTitleBar(true, false, false, pagetitle);
		
		titleBarView.setOnClickListener(null);
        titleBarText.setFocusable(true);
        titleBarText.requestFocus();
        
		titleBarText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        titleBarText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);   			
		
	}

	/**
	 * Values that are not a List are ignored. The label switches to the plural text only when more
	 * than one destination was loaded; for example, two destinations give the plural label, one
	 * keeps the label from the layout.
	 */
	private void showDestinations(Object itemvalue) {
		if (itemvalue instanceof List) {
			ArrayList<Object> itemdestinations = (ArrayList<Object>)itemvalue;
			
			loadDestinations(itemdestinations);
			
			String destinationsText = buildDestinationText();
			textCountryName.setText(destinationsText);
			
			if (!destinations.isEmpty()) {
				if (destinations.size() > 1) {
					labelCountryName.setText(getString(R.string.app_travelplan_details_label_destinations));
				}
			}
		}		
	}

	@Override
	public void onPrimaryAction() {
		try {
			handlePrimaryAction(this);
		} catch (ArrayOutOfBoundsException e) {
		}
	}

	/**
	 * The contact row stays hidden, as bindViews leaves it, unless the value is non-null and its
	 * text is non-empty.
	 */
	private void showContactNumber(Object itemvalue) {
		if (itemvalue != null && !TextUtils.isEmpty(itemvalue.toString())) {
			textContactNumber.setText(itemvalue.toString());
			layoutContactNumber.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onSecondaryAction() {
		handleSecondaryAction();
	}
	
	/**
	 * Loads a settings list for a decoded group and code, falling back to the app's default group
	 * id, and returns the name field of the first map whose key field equals countryId ignoring
	 * case; returns an empty string when nothing matches.
	 */
	private String findCountryName(String countryId) {
		String countryname = "";
		
		Context context = getApplicationContext();
		
		String defaultgroup = context.getString(R.string.app_default_group_id);
		
		AppSettings settings = AppSettings.getInstance();
		
		Context c = getApplicationContext();
		String mastersettingitemgroup = StringDecoder2.decodeString(61 * 17, ""); 
		String mastersettingitemcode = StringDecoder2.decodeString(51 * 37, "");
		
		List<Object> list = settings.getList(c, mastersettingitemgroup, mastersettingitemcode, defaultgroup);
		
		for(Object item:list) {
			if (item instanceof HashMap) {
				HashMap<String, Object> map = (HashMap<String, Object>)item;
				
				Object keycodeobj = map.get(StringDecoder2.decodeString(152, ""));
				if (keycodeobj.toString().equalsIgnoreCase(countryId)) {
					Object mallsetting = map.get(StringDecoder2.decodeString(315, ""));	
					return mallsetting.toString();
				}
			}
		}
		
		return countryname;
	}

	/**
	 * Same lookup as findCountryName but over a different decoded settings list; an empty stateId
	 * returns an empty string at once, and the catch returns null instead.
	 */
	private String findStateName(String stateId) {
		try {
			String statename = StringUtils.EMPTY;
			
			if (TextUtils.isEmpty(stateId)) {
				return StringUtils.EMPTY;
			}
			
			Context context = getApplicationContext();
			
			String defaultgroup = context.getString(R.string.app_default_group_id);
			
			AppSettings settings = AppSettings.getInstance();
			
			Context c = getApplicationContext();
			String mastersettingitemgroup = StringDecoder.decodeString("", 1527 / 241);
			String mastersettingitemcode = StringDecoder.decodeString("", 57 * 21);
			
			List<Object> list = settings.getList(c, mastersettingitemgroup, mastersettingitemcode, defaultgroup);
			
			for(Object item:list) {
				if (item instanceof HashMap<?,?>) {
					HashMap<String, Object> map = (HashMap<String, Object>)item;
					
					Object keycodeobj = StringUtils.EMPTY;
					if (map.containsKey(StringDecoder.decodeString("", 10/2))) {
						keycodeobj = map.get(StringDecoder.decodeString("", 200 / 50));
						
						if (keycodeobj.toString().equalsIgnoreCase(stateId)) {
							Object mallsetting = map.get(StringDecoder.decodeString("", 4080 / 16));	
							return mallsetting.toString();				
						}
					}
				}
			}
			
			return statename;
			
		} catch(ArrayOutOfBoundsException e) {
			return null;
		}
	}
	
	/**
	 * Clearing first keeps repeated calls from appending to the previous list. Each entry must be
	 * a HashMap; a non-empty country id wins, so an entry with both a country and a state id
	 * records only the country, and the state is looked up only when the country id is empty.
	 */
	private void loadDestinations(ArrayList<Object> destinationsList) {
		destinations.clear();
		
		if (destinationsList == null) {
			return;
		}
		if (destinationsList.isEmpty()) {
			return;
		}
		
		for(Object item: destinationsList) {
			HashMap<String,Object> map = (HashMap<String,Object>)item;
			
			String countryId = (String) map.get(StringDecoder.decodeString("", 780 / 30));
			String stateId = (String) map.get(StringDecoder.decodeString("", -780 / 30));
			
			TravelPlanDestination ds = new TravelPlanDestination();
			
			if (!TextUtils.isEmpty(countryId)) {
				ds.setCountryId(countryId);
				
				ds.setCountryName(findCountryName(countryId));
			} else {
				ds.setStateId(stateId);
				
				ds.setStateName(findStateName(stateId));
			}
			
			destinations.add(ds);	
		}
	}
	
	/**
	 * State names take priority and get a decoded suffix; entries with neither name are skipped.
	 * Each name ends with a newline and the final trim removes the last one, so countries A and B
	 * give "A\nB".
	 */
	private String buildDestinationText() {
		StringBuilder builder = new StringBuilder();
		
		if (destinations.isEmpty()) {
			return builder.toString();			
		}

		for(TravelPlanDestination ds: destinations) {
			if (!TextUtils.isEmpty(ds.getStateName())) {
				builder.append(ds.getStateName() + StringDecoder2.decodeString(21, "") + "\n");				
			} else if (!TextUtils.isEmpty(ds.getCountryName())) {
				builder.append(ds.getCountryName() + "\n");				
			}
		}
		
		return builder.toString().trim();
	}
	
	/**
	 * Both buttons route their clicks to onClick in this activity.
	 */
	private void setupButtons() {
		buttonEditTravelPlan = findViewById(R.id.button_edit_travel_plan);        
		buttonEditTravelPlan.setOnClickListener(this);
		
		buttonDeleteTravelPlan = findViewById(R.id.button_delete_travel_plan);
		buttonDeleteTravelPlan.setOnClickListener(this);
	}
	
	/**
	 * Creates each helper only if absent; it must run before bindState, which calls
	 * uiBuilder.createElement.
	 */
	private void initHelpers() {
        if (uiBuilder == null) {
        	uiBuilder = new WorkFlowUiBuilder(this);
        }
        if (activityHelper == null) {
        	activityHelper = new ActivityHelper(this, this);
        }
	}
	
	/**
	 * The time zone row is always hidden here, and the contact row stays hidden until
	 * showContactNumber finds a number.
	 */
	private void bindViews() {
		layoutCountryName = findViewById(R.id.layout_country_name);
		textCountryName = findViewById(R.id.text_country_name);
		labelCountryName = findViewById(R.id.text_country_label);
		
		
		layoutEndDate = findViewById(R.id.layout_end_date);
		labelEndDate = findViewById(R.id.label_end_date);
		textEndDate = findViewById(R.id.text_end_date);
		
		layoutStartDate = findViewById(R.id.layout_start_date);
		labelStartDate = findViewById(R.id.label_start_date);
		textStartDate = findViewById(R.id.text_start_date);
		
		layoutTimeZone = findViewById(R.id.layout_time_zone);
		
		layoutTimeZone.setVisibility(View.GONE);
		
		layoutContactNumber = findViewById(R.id.layout_contact_number);
		layoutContactNumber.setVisibility(View.GONE);
		
		textContactNumber = findViewById(R.id.text_contact_number);	
		// The watcher formats the contact number as phone-number text whenever the view's text
		// changes.
		textContactNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
		
		// Both calls look up views by id, so they have to come after the layout views are found.
		setupButtons();
		setFocusOrder();
	}
	
	/**
	 * prepareSubmit runs first, then the binder copies the field values into stateModel before it
	 * is submitted, so a changed submit field value reaches the request.
	 */
	private void sendState() {
		if (workflowState != null) {					
			prepareSubmit();

			StateParameterBinder.bindStateParameters(workflowState, stateModel);
			
			activityHelper.submitState(stateModel);
		}
	}
	
	/**
	 * Chains keyboard focus and accessibility traversal as title bar, page title, country, start
	 * date, end date, edit button, delete button.
	 */
	private void setFocusOrder() {
		titleBarText.setNextFocusForwardId(R.id.text_travel_plan_page_title);
		View travelplansnametitle = findViewById(R.id.text_travel_plan_page_title);
		travelplansnametitle.setAccessibilityTraversalAfter(R.id.titlebar_text);
		travelplansnametitle.setNextFocusForwardId(R.id.layout_country_name);
		
		View countryLayout = findViewById(R.id.layout_country_name);
		countryLayout.setAccessibilityTraversalAfter(R.id.text_travel_plan_page_title);
		countryLayout.setNextFocusForwardId(R.id.layout_start_date);
		
		View startDateLayout = findViewById(R.id.layout_start_date);
		startDateLayout.setAccessibilityTraversalAfter(R.id.layout_country_name);
		startDateLayout.setNextFocusForwardId(R.id.layout_end_date);

		View endDateLayout = findViewById(R.id.layout_end_date);
		endDateLayout.setAccessibilityTraversalAfter(R.id.layout_start_date);
		endDateLayout.setNextFocusForwardId(R.id.button_edit_travel_plan);
		
		View buttonsLayout = findViewById(R.id.button_edit_travel_plan);
		buttonsLayout.setAccessibilityTraversalAfter(R.id.layout_end_date);
		buttonsLayout.setNextFocusForwardId(R.id.button_delete_travel_plan);

		View deleteButton = findViewById(R.id.button_delete_travel_plan);
		deleteButton.setAccessibilityTraversalAfter(R.id.button_edit_travel_plan);
	}
	
	/**
	 * Reads a list of maps under a decoded key and returns true if any non-empty entry holding the
	 * checked key has a status equal, ignoring case, to the decoded submitted value; otherwise it
	 * stays false.
	 */
	private boolean isSubmitted(Map<String, Object> response) {
		boolean submitted = false;
		
		ArrayList<HashMap<String,Object>> destinationgroups = 
				(ArrayList<HashMap<String, Object>>) 
				(response.get(StringDecoder2.decodeString(152, "")));
		
		for(HashMap<String, Object> item : destinationgroups) {
			if (item != null) {
				if (!item.isEmpty()) {
					if (item.containsKey(StringDecoder2.decodeString(3, ""))) {
						Object statusobj = item.get(StringDecoder2.decodeString(2255, ""));
						
						String status = statusobj.toString();
						String submittedstatus = StringDecoder2.decodeString(15 * 5, "");
						if (status.equalsIgnoreCase(submittedstatus)) {
							submitted = true;
						}
					}
				}
			}
		}			
		
		return submitted;
	}
	
	@Override
	public void onPreLayout() {
	}
	
	/**
	 * Delete sets refreshRequested true and edit sets it false before sending, and each writes its
	 * own decoded action value into the submit field when one was bound.
	 */
	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.button_delete_travel_plan) {
			refreshRequested = true;
			
			if (submitField != null) {
				submitField.setValue(StringDecoder2.decodeString(31 * 15, ""));
			}
			
			sendState();
			
		} else if (view.getId() == R.id.button_edit_travel_plan) {
			refreshRequested = false;
			if (submitField != null) {
				submitField.setValue(StringDecoder2.decodeString(4, ""));
			}
			
			sendState();
		}
	}
	
	/**
	 * The order matters: helpers and views must exist before bindState creates controls and fills
	 * the views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initHelpers();
		bindViews();
		
		bindState(stateModel);
	}

	@Override
	public void onData(Map<String, Object> response) {
		super.onData(response);
		
		if (!StringUtils.isEmpty(travelPlanRefId)) {
			Map<String, Object> responseData = getResponseData(response);
			
			int statusCode = getStatusCode(responseData);
			String responseType = getResponseType(response);
			
			// Evaluated before the status checks, so the response must contain the list it reads
			// even when the status code is not zero.
			boolean submitted = isSubmitted(response);
			
			// The local row is deleted only when all of these hold: status code zero, a matching
			// response type, a submitted status and refreshRequested still true.
			if (statusCode == 0) {
				if (responseType.equalsIgnoreCase(StringDecoder.decodeString("", 16))) {
					if (submitted) {
						if (refreshRequested) {
							deleteTravelPlan(travelPlanRefId);
						}
					}		
				}
			}
		}
		
	}

	/**
	 * The selection is a decoded column text followed by a "?" placeholder, and the reference id
	 * is passed as its selection argument rather than written into the text.
	 */
	protected void deleteTravelPlan(String travelplanrefid) {
		ContentResolver resolver = getContentResolver();
		
		Uri contenturi = SubscriberCountryProvider.TRAVEL_PLAN_CONTENT_URI;
		
		StringBuilder querybuilder = new StringBuilder();
		
		querybuilder.append(StringDecoder2.decodeString(155, ""));
		querybuilder.append("?");
		
		querybuilder.append("");
		resolver.delete(contenturi, querybuilder.toString(), new String[] { travelplanrefid });		
	}
	
	/**
	 * After the base onStop, the form's input values are cleared through the UI builder.
	 */
	@Override
	protected void onStop() {
		try {
			super.onStop();
			
			WorkFlowUiBuilder.clearInputValues(workflowState);
		} catch (ArrayOutOfBoundsException e) {
		}
	}

}
