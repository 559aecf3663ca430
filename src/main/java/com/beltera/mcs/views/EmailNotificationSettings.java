/*
 * Shows and edits two email notification switches, one weekly and one monthly, kept in sync with
 * values stored in SubscriberProvider. Loader id 0 queries the provider with loaderProjection, and
 * onCursorLoaded parses two columns into booleans that updateStatus applies to the toggles and
 * title descriptions. Tapping a row only flips its toggle on screen; the action button runs
 * saveSettings, which sends both toggle states through apiClient. Replies come back through
 * onData, which hands status checks and messages to the base activity. apiClient is created lazily
 * by whichever of onPreLayout or saveSettings runs first.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.R;
import com.beltera.mcs.database.SubscriberProvider;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.ActivityConfig;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.utils.OnDotApiUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Manages the settings for email notifications for weekly and
 * monthly updates.
 */
public class EmailNotificationSettings extends BaseActivity implements View.OnClickListener {

	/**
	 * Column list passed to the CursorLoader for id 0, built once when the class loads.
	 */
	static final String[] loaderProjection;
	static {
		String[] temp;
		try {
			temp = new String[]{ StringDecoder.decodeString("", 363) , StringDecoder.decodeString("", 255) , StringDecoder.decodeString("", 531) };
		}
		catch (EmailNotificationSettings$ParseException e) {
			// If decoding fails the projection stays null, and a CursorLoader with a null
			// projection asks the provider for all columns.
			temp = null;
		}
		loaderProjection = temp;
	}

	private ToggleButton weeklyToggle;
	private ToggleButton monthlyToggle;
	private LinearLayout weeklyLayout;
	private LinearLayout monthlyLayout;
	private TextView weeklyTitle;
	private TextView monthlyTitle;

	/**
	 * Last values parsed from the cursor; an empty column leaves the previous value in place, so
	 * the default is false.
	 */
	private boolean weeklyEnabled;
	private boolean monthlyEnabled;

	/**
	 * Saves the changes in the user's email notification settings.
	 */
	private void saveSettings(){
		int intSettings;
		{
			// The one-element array goes to OnDotApiUtils.sumPowersOfTwo, and its result is sent
			// as the integer field of the request.
			int[] emailSettings = new int[1];
			emailSettings[0] = 12;
			intSettings = OnDotApiUtils.sumPowersOfTwo(emailSettings);
		}

		Map<String, Object> data = new HashMap<>();
		Map<String, Object> optionsData = new HashMap<>();
		Map<String, Object> weeklyData = new HashMap<>();

		// Values come from the toggles as shown at click time, not from weeklyEnabled or
		// monthlyEnabled, so unsaved row taps are what gets saved.
		weeklyData.put(StringDecoder.decodeString("", 6) , this.weeklyToggle.isChecked());
		weeklyData.put(StringDecoder.decodeString("", 41) , this.monthlyToggle.isChecked());
		optionsData.put(StringDecoder.decodeString("", 375) , weeklyData);

		data.put(StringDecoder.decodeString("", 74) , intSettings);
		data.put(StringDecoder.decodeString("", 5) , optionsData);

		// saveSettings can run before onPreLayout has built the client, so it is created here too,
		// with this activity in both constructor arguments.
		if (apiClient == null){
			apiClient = new ActivityConfig(this , this);
		}
		apiClient.send(StringDecoder.decodeString("", 47 * 9) , data);

	}

	/**
	 * Updates the visuals in the screen to match the parameters
	 * passed.
	 * @param weeklyEnabled Specifies whether weekly emails is enabled or not
	 * @param monthlyEnabled Specifies whether monthly emails is enabled or not
	 */
	private void updateStatus(boolean weeklyEnabled , boolean monthlyEnabled){
		try {
			this.weeklyToggle.setChecked(weeklyEnabled);

			// Each description defaults to the disabled text and is swapped only when the flag is
			// true; for example (true, false) gives the weekly title the enabled text and the
			// monthly title the disabled text.
			String description = getString(R.string.app_weekly_email_status_disabled_content_description);
			if (weeklyEnabled){
				description = getString(R.string.app_weekly_email_status_enabled_content_description);
			}
			this.weeklyTitle.setContentDescription(description);

			description = getString(R.string.app_monthly_email_status_disabled_content_description);
			if (monthlyEnabled){
				description = getString(R.string.app_monthly_email_status_enabled_content_description);
			}
			this.monthlyTitle.setContentDescription(description);

			this.monthlyToggle.setChecked(monthlyEnabled);
		}
		catch (EmailNotificationSettings$ParseException e) {
		}
	}

	@Override
	public void onPreLayout() {

		// Runs before layout so the request is already under way when the views exist.
		if (apiClient == null){
			apiClient = new ActivityConfig(this , this);
		}

		Map<String, Object> data = new HashMap<>();

		final int[] settings = new int[3];

		settings[0] = 0;
		settings[1] = 1;
		settings[2] = 5;

		// The integer from these three entries is the only value in this request's map.
		final int intSettings = OnDotApiUtils.sumPowersOfTwo(settings);

		data.put(StringDecoder2.decodeString(5 , "") , intSettings);

		apiClient.send(StringDecoder2.decodeString(8 , ""), data);
	}

	@SuppressLint("RestrictedApi")
    @Override
	public void initViews() {
		final Context ctx;
		LayoutInflater inflater;
		View v;
		// The inflater is fetched by service name rather than through LayoutInflater.from.
		inflater = (LayoutInflater) this.getSystemService(StringDecoder.decodeString("", 85 + -2));
		v = inflater.inflate(R.layout.layout_email_notification_settings, null);
		this.setContentLayout(v);
		ctx = this;
		this.setupTitleBar(true, true, false, ctx.getString(R.string.menu_email_notifications));
		// force accessibility for focus on title.
		this.titleView.setFocusable(true);
		this.titleView.requestFocus();
		this.titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
		this.titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
		// Removes any click handler from the title bar button on this screen.
		titleBarButton.setOnClickListener(null);

		//获取各个组件
		this.weeklyToggle = findViewById(R.id.toggle_weekly_update);
		this.weeklyTitle = findViewById(R.id.weekly_update_title);
		this.monthlyToggle = findViewById(R.id.toggle_monthly_update);
		this.monthlyTitle = findViewById(R.id.monthly_update_title);
		this.weeklyLayout = findViewById(R.id.layout_weekly_update);
		// Whole rows take clicks, and onClick flips the matching toggle.
		weeklyLayout.setOnClickListener(this);
		this.monthlyLayout = findViewById(R.id.layout_monthly_update);
		monthlyLayout.setOnClickListener(this);

		// Sets the screen reader order within the title bar.
		titleBarView.setAccessibilityTraversalAfter(R.id.titlebar_text);
		titleBarButton.setAccessibilityTraversalAfter(R.id.titlebar_icon_left);
		TextView title = findViewById(R.id.card_activity_heading_label);
		// Appends the heading word so screen readers announce the label as a heading.
		title.setContentDescription(title.getText() + " " + getString(R.string.heading));

		actionButton.setVisibility(View.VISIBLE);
		// The action button is shown and routed to onClick, where it saves.
		actionButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int[] flags;
		{
			flags = new int[1];
			flags[0] = 0;
		}
		// Passes a single flag of 0 to the base activity before the views are set up.
		this.setActivityFlags(flags);
	}

	@Override
	protected void onPostResume() {
		try {
			super.onPostResume();
			// Starts the base activity's timer with 1000 milliseconds on every resume.
			this.startTimer(1000L);
		}
		catch (EmailNotificationSettings$ParseException e) {
		}
	}

	@Override
	public Loader onCreateLoader(final int id, final Bundle args) {
		// Only id 0 builds a loader; any other id returns null.
		if (id == 0) {
			try {
				return new CursorLoader(this,
						SubscriberProvider.CONTENT_URI,
						EmailNotificationSettings.loaderProjection,
						null,
						null,
						null);
			}
			catch (EmailNotificationSettings$ParseException e) {
				return null;
			}
		}

		return null;
	}

	@Override
	public void onData(Map<String, Object> data) {
		if (data == null) {
			return;
		}

		try {
			Map<String, Object> dataObject = this.getDataObject(data);

			// When handleStatus returns true the reply is fully dealt with, and the message code
			// and text are never read.
			if (this.handleStatus(this.getResponseStatus(data))) {
				return;
			}

			if (dataObject == null) {
				return;
			}

			int callbackMessage = this.getMessageCode(dataObject);

			String callbackData = this.getMessageText(dataObject, null);
			this.handleResponse(callbackMessage, callbackData);
		}
		catch (EmailNotificationSettings$ParseException e) {
		}
	}

	@Override
	public void onCursorLoaded(Loader loader, final Cursor cursor) {
		try {
			super.onCursorLoaded(loader, cursor);
			// Only loader 0's cursor is read; updateStatus runs for every row, so with several
			// rows the last one decides what is shown. Boolean.parseBoolean gives true only for
			// "true" in any case, so a value such as "1" reads as false.
			if (cursor != null && loader.getId() == 0) {
				while (cursor.moveToNext()) {
					String emailPrefs = cursor.getString(cursor.getColumnIndex(
							StringDecoder2.decodeString(585 , "")));
					if (!StringUtils.isEmpty(emailPrefs)){
						weeklyEnabled = Boolean.parseBoolean(emailPrefs);
					}

					emailPrefs = cursor.getString(cursor.getColumnIndex(
							StringDecoder2.decodeString(47 , "")));
					if (!StringUtils.isEmpty(emailPrefs)){
						monthlyEnabled = Boolean.parseBoolean(emailPrefs);
					}
					updateStatus(weeklyEnabled,monthlyEnabled);
				}
			}
		}
		catch (EmailNotificationSettings$ParseException e) {
		}
	}

	@Override
	public void onLoadFinished(Loader loader, final Object data) {
		try {
			// Hands the loader result on as a Cursor so that one method holds all the parsing.
			this.onCursorLoaded(loader, (Cursor) data);
		}
		catch (EmailNotificationSettings$ParseException e) {
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}

	/**
	 * Interprets the click events for the buttons in the screen.
	 * @param v View that was clicked
	 */
	@Override
	public void onClick(View v){
		try {
			// The action button is matched by id and the rows by reference. For example, tapping
			// the weekly row while weekly is on and monthly is off calls updateStatus(false,
			// false); nothing is sent until the action button is pressed.
			if(v.getId() == R.id.action_button) {
				saveSettings();
			} else if (v == weeklyLayout) {
				this.updateStatus(!this.weeklyToggle.isChecked(),
						this.monthlyToggle.isChecked());
			} else if (v == monthlyLayout) {
				this.updateStatus(this.weeklyToggle.isChecked(),
						!this.monthlyToggle.isChecked());
			}
		}
		catch (EmailNotificationSettings$ParseException e) {
		}
	}



}
