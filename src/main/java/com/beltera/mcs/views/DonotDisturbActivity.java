/*
 * Shows and edits a do-not-disturb schedule made of an on/off toggle, a start time, an end time
 * and a time zone chosen from a spinner. initViews binds the views, seeds the times from the
 * current clock and fills timeZones. onPreLayout sends a fetch request through apiClient. Loader 0
 * reads the stored row from SubscriberProvider, and onCursorLoaded passes its values to
 * restoreSettings, which relies on the views and timeZones that initViews set up. The time pickers
 * write startHour/startMinute and endHour/endMinute, the update…Text methods render them, and the
 * action button runs saveSettings, which checks the time fields and sends the settings as a nested
 * map.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.DialogFactory;
import com.beltera.mcs.ActivityResponseHandler;
import com.beltera.mcs.LocaleDateUtils;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.database.SubscriberProvider;
import com.beltera.mcs.utils.OnDotApiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Do not Disturb View
 */
public class DonotDisturbActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Show the chosen times; saveSettings reads this text back to decide whether a time was actually
   * picked.
   */
  TextView startTimeView;
  TextView endTimeView;

  /**
   * Time zone container
   */
  LinearLayout timeZoneContainer;

  /**
   * Holds the time rows; onToggleChanged makes it VISIBLE when the toggle is on and GONE when it
   * is off.
   */
  LinearLayout timeContainer;

  /**
   * Content description for the toggle state, rewritten whenever the toggle changes or saved
   * settings are restored.
   */
  private String toggleStatusText;

  /**
   * Columns requested by loader 0 in onCreateLoader; each name comes from StringDecoder when the
   * class is initialised.
   */
  final static String[] projection = { StringDecoder.decode("", 3), StringDecoder.decode("", 137),
      StringDecoder.decode("", 3), StringDecoder.decode("", 6), StringDecoder.decode("", -75) };

  /**
   * Only loader id 0 is answered, with a query on SubscriberProvider for projection and no
   * selection or sort order; any other id gets null.
   */
  @Override
  public Loader onCreateLoader(int id, Bundle args) {
    switch (id) {
      case 0:
        return new CursorLoader(this, SubscriberProvider.CONTENT_URI, projection, null, null, null);
      default:
        return null;
    }
  }

  /**
   * Last values read from the cursor; startMillis and endMillis stay -1 when no time was stored,
   * which restoreSettings treats as "not set".
   */
  private String toggleState;
  private long startMillis = -1;
  private long endMillis = -1;
  private String timeZoneValue;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Asks for loader id 0, the only id onCreateLoader answers.
    initLoaders(new int[] { 0 });
  }

  @Override
  public void onCursorLoaded(Loader loader, Cursor data) {
    super.onCursorLoaded(loader, data);
    // Null cursors and results from other loaders are ignored, so restoreSettings only runs on the
    // provider's row.
    if(data == null || loader.getId() != 0) {
      return;
    }
    // Each row overwrites the fields, so with several rows the last one wins; an empty cursor
    // still reaches restoreSettings with the defaults, which leaves the toggle off.
    while (data.moveToNext()) {
      toggleState = data.getString(data.getColumnIndex(StringDecoder2.decode(215, "")));
      String startTime = data.getString(data.getColumnIndex(StringDecoder2.decode(6, "")));
      // A null or empty start time keeps the previous startMillis; a non-numeric one makes
      // Long.valueOf throw NumberFormatException.
      startMillis = parseMillisOr(startTime, startMillis);
      String endTime = data.getString(data.getColumnIndex(StringDecoder2.decode(-26, "")));
      // Same rule as parseMillisOr, written out inline for the end time.
      if (endTime != null && endTime.length() > 0) {
        endMillis = Long.valueOf(endTime);
      }
      timeZoneValue = data.getString(data.getColumnIndex(StringDecoder2.decode(2537, "")));
    }
    restoreSettings(toggleState, startMillis, endMillis, timeZoneValue);
  }

  @Override
  public void onLoadFinished(Loader loader, Object data) {
    // Hands the generic loader result to onCursorLoaded; the cast assumes every loader here yields
    // a Cursor.
    onCursorLoaded(loader, (Cursor) data);
  }

  @Override
  public void onLoaderReset(Loader arg0) {
  }

  @Override
  protected void onPostResume() {
    super.onPostResume();
    super.onPostResumeDelayed(500);
  }

  /**
   * Parses value as a long, so "1500" gives 1500, and returns defaultValue for null or empty
   * input.
   */
  private long parseMillisOr(String value, long defaultValue) {
    if (value != null && value.length() > 0) {
      return Long.valueOf(value);
    }
    return defaultValue;
  }

  /**
   * Spinner entries in adapter order; saveSettings, selectTimeZone and TimeZoneSelectionListener
   * all index this list with spinner positions, so the two orders must match.
   */
  ArrayList<TimeZoneItem> timeZones = new ArrayList<TimeZoneItem>();

  /**
   * Pairs the zone value that is stored and sent with the label the spinner shows through
   * toString.
   */
  class TimeZoneItem {
    String value;
    String label;

    public TimeZoneItem(String value, String label) {
      this.value = value;
      this.label = label;
    }

    /**
     * Return label for display
     */
    @Override
    public String toString() {
      return label;
    }
  }

  TextView descriptionView;
  TextView toggleDescriptionView;
  LinearLayout titleLayout;
  TextView titleView;

  /**
   * Selected times in 24-hour form, seeded in initViews, replaced by the pickers or by
   * restoreSettings, and read by saveSettings and the update…Text methods.
   */
  private int startHour;
  private int startMinute;
  private int endHour;
  private int endMinute;
  
  /**
   * Picker callbacks that route the chosen time into either the start fields or the end fields.
   */
  private TimePickerDialog.OnTimeSetListener startTimeListener = (view, hourOfDay, minuteOfHour) -> onStartTimeSet(view, hourOfDay, minuteOfHour);

   private TimePickerDialog.OnTimeSetListener endTimeListener = (view, hourOfDay, minuteOfHour) -> onEndTimeSet(view, hourOfDay, minuteOfHour);

   /**
   * Save settings
   */
  private void saveSettings() {
    // Resets both colours first, so a field flagged red by an earlier failed save returns to
    // normal.
    startTimeView.setTextColor(ContextCompat.getColor(this, R.color.color_app_text));
    endTimeView.setTextColor(ContextCompat.getColor(this, R.color.color_app_text));
    // While the toggle is on, a start or end field that is empty or still shows its pick prompt
    // turns red, is given its hint text, and the save stops before any request is built.
    if (toggleButton.isChecked()) {
      if (TextUtils.isEmpty(startTimeView.getText().toString())
          || startTimeView.getText().toString().equalsIgnoreCase(getString(R.string.app_dnd_pickStartTime_text))) {
        startTimeView.setTextColor(ContextCompat.getColor(this, R.color.Red));
        startTimeView.setText(startTimeView.getHint().toString());
        return;
      }
      if (TextUtils.isEmpty(endTimeView.getText().toString())
          || endTimeView.getText().toString().equalsIgnoreCase(getString(R.string.app_dnd_pickEndTime_text))) {
        endTimeView.setTextColor(ContextCompat.getColor(this, R.color.Red));
        endTimeView.setText(endTimeView.getHint().toString());
        return;
      }
    }
    // The defaults describe the off state: a toggles value built from {2}, null times and a null
    // zone.
    int[] toggleArray = new int[1];
    int toggles;
    String toggleString = StringDecoder.decode("", -17);
    String startTime = null;
    String endTime = null;
    String timeZoneRegion = null;
    toggleArray[0] = 2;
    // The on state below rebuilds toggles from {2, 3} instead of {2}.
    toggles = OnDotApiUtils.sumPowersOfTwo(toggleArray);
    if (toggleButton.isChecked()) {
      toggleString = StringDecoder.decode("", 1083);
      // Start time
      startTime = twoDigits(startHour) + twoDigits(startMinute);
      // End Time
      endTime = twoDigits(endHour) + twoDigits(endMinute);
      // Timezone
      int selectedTimeZoneIndex = timeZoneSpinner.getSelectedItemPosition() != AdapterView.INVALID_POSITION ? timeZoneSpinner
          .getSelectedItemPosition() : 0;
      // The index falls back to 0 when the spinner has no selection, so timeZones must not be
      // empty at this point.
      timeZoneRegion = timeZones.get(selectedTimeZoneIndex).value;
      toggleArray = new int[2];
      toggleArray[0] = 2;
      toggleArray[1] = 3;
      toggles = OnDotApiUtils.sumPowersOfTwo(toggleArray);
    }
    // Add to request
    Map<String, Object> params = new HashMap<String, Object>();
    // The request nests values inside settings inside params, with toggles placed beside settings
    // at the top level.
    Map<String, Object> settings = new HashMap<String, Object>();
    Map<String, Object> values = new HashMap<String, Object>();
    values.put(StringDecoder.decode("", 121), toggleString);
    values.put(StringDecoder.decode("", 1271), startTime);
    values.put(StringDecoder.decode("", 122), endTime);
    values.put(StringDecoder.decode("", -47), timeZoneRegion);
    settings.put(StringDecoder.decode("", -39), values);
    params.put(StringDecoder.decode("", 1845), settings);
    params.put(StringDecoder.decode("", 6), toggles);

    // apiClient is created lazily both here and in onPreLayout, so either path can be the first to
    // send.
    if (apiClient == null) {
      apiClient = new ActivityResponseHandler(this, this);
    }
    apiClient.sendRequest(StringDecoder.decode("", 915), params);
  }

  /**
   * Update description
   */
  private void updateDescription() {
    // Joins the title, the description and the toggle status into one content description on
    // titleLayout, so they are read out together. It needs all four views bound by initViews.
    StringBuilder sb = new StringBuilder(100);
    sb.append(titleView.getText().toString());
    sb.append(StringDecoder.decode("", 6));
    sb.append(descriptionView.getText().toString());
    sb.append(" ");
    sb.append(toggleDescriptionView.getContentDescription().toString());
    titleLayout.setContentDescription(sb);
  }

  /**
   * Stores the picked start time and re-renders its text.
   */
  private void onStartTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
    startHour = hourOfDay;
    startMinute = minuteOfHour;
    updateStartTimeText();
  }

  /**
   * Stores the picked end time and re-renders its text.
   */
  private void onEndTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
    endHour = hourOfDay;
    endMinute = minuteOfHour;
    updateEndTimeText();
  }

  private void updateEndTimeText() {
    // Clears any red highlight left by a failed save.
    endTimeView.setTextColor(ContextCompat.getColor(this, R.color.color_app_text));
    // Converts the 24-hour value to 12-hour form. Hours of 12 and above take the second suffix,
    // hours above 12 drop by 12, and 0 becomes 12. For example, 0 shows as 12, 12 stays 12 and 15
    // shows as 3.
    int hour = endHour;
    String clock = StringDecoder2.decode(70, "");
    if (hour >= 12) {
      clock = StringDecoder2.decode(-4, "");
      if (hour > 12) {
        hour -= 12;
      }
    }
    if (hour == 0) {
      hour = 12;
    }

    StringBuilder timeString = new StringBuilder();
    timeString.append(twoDigits(hour));
    timeString.append("");
    timeString.append(twoDigits(endMinute));
    timeString.append(" ");
    timeString.append(clock);

    endTimeView.setText(timeString);
  }

  /**
   * Same 12-hour conversion as updateEndTimeText, using the start fields. For example, startHour
   * 23 shows as 11 with the suffix used for hours of 12 and above.
   */
  private void updateStartTimeText() {
    startTimeView.setTextColor(ContextCompat.getColor(this, R.color.color_app_text));
    int hour = startHour;
    String clock = StringDecoder2.decode(68, "");
    if (hour >= 12) {
      clock = StringDecoder2.decode(166, "");
      if (hour > 12) {
        hour -= 12;
      }
    }
    if (hour == 0) {
      hour = 12;
    }
    StringBuilder timeString = new StringBuilder();
    timeString.append(twoDigits(hour));
    timeString.append("");
    timeString.append(twoDigits(startMinute));
    timeString.append(" ");
    timeString.append(clock);
    startTimeView.setText(timeString);
  }

  /**
   * Used both for the displayed times and for the hour-plus-minute strings that saveSettings
   * sends.
   */
  private static String twoDigits(int n) {
    String num = String.valueOf(n);
    if (n < 10) {
      StringBuilder sb = new StringBuilder();
      sb.append("");
      sb.append(num);
      return sb.toString();
    }
    return num;
  }

  /**
   * Dispatches by view id. The two time rows open a picker seeded with their current hour and
   * minute, so reopening shows the last choice. The zone row opens the spinner, and the action
   * button saves.
   */
  @Override
  public void onClick(View v) {
    if (R.id.layout_from_time == v.getId()) {
      Dialog dialog = DialogFactory.createTimePickerDialog(this, startTimeListener, startHour, startMinute, false);
      dialog.show();
    } else if (R.id.layout_to_time == v.getId()) {
      Dialog dialog = DialogFactory.createTimePickerDialog(this, endTimeListener, endHour, endMinute, false);
      dialog.show();
    } else if (v.getId() == R.id.layout_time_zone_inner) {
      // Forwards clicks on the surrounding row to the spinner, so the whole row opens the
      // drop-down.
      timeZoneSpinner.performClick();
    } else if (v.getId() == R.id.action_button) {
      saveSettings();
    }
  }

  /**
   * Restore the previously saved settings
   * 
   * @param savedToggleState
   * @param savedStartTime
   * @param savedEndTime
   * @param timeZoneRegion
   */
  private void restoreSettings(String savedToggleState, long savedStartTime, long savedEndTime, String timeZoneRegion) {
    // Select Timezone
    if (savedStartTime != -1 && savedEndTime != -1 && timeZoneRegion != null && timeZoneRegion.length() > 0) {
      // Times and zone are restored only when both times and a non-empty zone were stored. The
      // spinner is matched on the raw stored value before that value is remapped below.
      selectTimeZone(timeZones, timeZoneRegion);
      // Three stored zone values are swapped for other strings that are used only to format the
      // times, not to select the spinner entry.
      if (timeZoneRegion.equalsIgnoreCase(StringDecoder.decode("", 2585))) {
        timeZoneRegion = StringDecoder.decode("", -27);
      }
      else
      if (timeZoneRegion.equalsIgnoreCase(StringDecoder.decode("", 1593))) {
        timeZoneRegion = StringDecoder.decode("", 4);
      }
      else
      if (timeZoneRegion.equalsIgnoreCase(StringDecoder.decode("", 55))) {
        timeZoneRegion = StringDecoder.decode("", 122);
      }

      // Start time
      if (savedStartTime != -1) {
        // Hour and minute come from formatting the stored millis in that zone with two patterns
        // and parsing each result as an integer; a non-numeric result throws
        // NumberFormatException.
        startHour = Integer.valueOf(LocaleDateUtils.formatDateInZone(savedStartTime, StringDecoder.decode("", 999),
            timeZoneRegion));
        startMinute = Integer.valueOf(LocaleDateUtils.formatDateInZone(savedStartTime,
            StringDecoder.decode("", 159), timeZoneRegion));
        updateStartTimeText();
      }// End Time
      if (savedEndTime != -1) {
        endHour = Integer.valueOf(LocaleDateUtils.formatDateInZone(savedEndTime, StringDecoder.decode("", 168),
            timeZoneRegion));
        endMinute = Integer.valueOf(LocaleDateUtils.formatDateInZone(savedEndTime, StringDecoder.decode("", -33),
            timeZoneRegion));
        updateEndTimeText();
      }
    }
    // The toggle is checked only when the saved state equals one decoded value; null or any other
    // value leaves it off. If setChecked changes the state, onToggleChanged also runs and sets
    // timeContainer's visibility.
    if (savedToggleState != null && savedToggleState.equals(StringDecoder.decode("", 969))) {
      toggleButton.setChecked(true);
      toggleStatusText = getString(R.string.app_dnd_donotDisturb_toggle_status_on);
    } else {
      toggleButton.setChecked(false);
      toggleStatusText = getString(R.string.app_dnd_donotDisturb_toggle_status_off);
    }
    toggleDescriptionView.setContentDescription(toggleStatusText);
    updateDescription();
  }

  /**
   * Keeps the time rows and the accessibility text in step with the toggle. The time checks in
   * saveSettings apply only in the checked state, which is when these rows are visible.
   */
  private void onToggleChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      toggleStatusText = getString(R.string.app_dnd_donotDisturb_toggle_status_on);
      toggleDescriptionView.setContentDescription(toggleStatusText);
      timeContainer.setVisibility(View.VISIBLE);
    } else {
      toggleStatusText = getString(R.string.app_dnd_donotDisturb_toggle_status_off);
      toggleDescriptionView.setContentDescription(toggleStatusText);
      timeContainer.setVisibility(View.GONE);
    }
    updateDescription();
  }

  @Override
  @SuppressLint("RestrictedApi")
  public void initViews() {

    // Inflates the screen layout through a system service fetched by a decoded name, then hands it
    // to the base class as content.
    LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decode("", 25));
    View view = inflater.inflate(R.layout.layout_do_not_distrub, null);
    setContentLayout(view);
    setupTitleBar(true, true, true, getString(R.string.app_dnd_donotDisturbTitle_text));
    // The content view is made focusable, focused and announced, so accessibility focus starts on
    // the content when the screen opens.
    super.contentView.setFocusable(true);
    super.contentView.requestFocus();
    super.contentView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    super.contentView.setImportantForAccessibility(ViewGroup.IMPORTANT_FOR_ACCESSIBILITY_YES);
    toggleButton = view.findViewById(R.id.toggle);
    toggleDescriptionView = view.findViewById(R.id.toggle_content_description);
    // Sets the status text from the toggle's inflated state; restoreSettings overwrites it once
    // saved data arrives.
    if (toggleButton.isChecked()) {
      toggleStatusText = getString(R.string.app_dnd_donotDisturb_toggle_status_on);
      toggleDescriptionView.setContentDescription(toggleStatusText);
    } else {
      toggleStatusText = getString(R.string.app_dnd_donotDisturb_toggle_status_off);
      toggleDescriptionView.setContentDescription(toggleStatusText);
    }
    descriptionView = view.findViewById(R.id.donot_disturb_desc);
    titleView = view.findViewById(R.id.title);
    timeContainer = view.findViewById(R.id.time_container);
    // From here on, any checked-state change, including the ones made in restoreSettings, goes
    // through onToggleChanged.
    toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> onToggleChanged(buttonView, isChecked));
    Calendar mCalendar = Calendar.getInstance();
    // With nothing stored, the start time defaults to now.
    startHour = mCalendar.get(Calendar.HOUR_OF_DAY);
    startMinute = mCalendar.get(Calendar.MINUTE);
    // The end hour is the current hour plus a resource offset, wrapped with % 24. For example,
    // 22:40 with an offset of 3 gives 1:40.
    endHour = (mCalendar.get(Calendar.HOUR_OF_DAY) + getResources().getInteger(R.integer.app_dnd_endTimeOffset_value)) % 24;
    endMinute = mCalendar.get(Calendar.MINUTE);

    startTimeView = findViewById(R.id.pick_start_time);
    endTimeView = findViewById(R.id.pick_end_time);

    titleLayout = view.findViewById(R.id.title_layout);
    ((LinearLayout) view.findViewById(R.id.layout_from_time)).setOnClickListener(DonotDisturbActivity.this);
    ((LinearLayout) view.findViewById(R.id.layout_to_time)).setOnClickListener(DonotDisturbActivity.this);
    // Time Zone Spinner
    timeZoneContainer = view.findViewById(R.id.layout_time_zone_inner);
    timeZoneContainer.setOnClickListener(DonotDisturbActivity.this);
    // Runs before any saved state is restored, so the first description reflects the inflated
    // toggle state.
    updateDescription();
    timeZoneSpinner = findViewById(R.id.time_zone);
    timeZoneSpinner.setDropDownGravity(Gravity.LEFT);
    timeZoneSpinner.setPrompt(getString(R.string.app_dnd_timeZone_text));
    fab.setVisibility(View.VISIBLE);
    // onClick sends R.id.action_button clicks to saveSettings.
    fab.setOnClickListener(this);

    // Must run after timeZoneSpinner is found, because it sets the spinner's adapter.
    populateTimeZones();
    timeZoneSpinner.setOnItemSelectedListener(new TimeZoneSelectionListener(this));

    toolbar.setAccessibilityTraversalAfter(R.id.titlebar_text);
  }

  /**
   * Fetch Do not disturb settings
   */
  @Override
  public void onPreLayout() {
    // Sends a fetch request with toggles built from {2}, the same array saveSettings uses for the
    // off state.
    if (apiClient == null) {
      apiClient = new ActivityResponseHandler(this, this);
    }
    Map<String, Object> params = new HashMap<String, Object>();
    int[] toggleArray = new int[1];
    toggleArray[0] = 2;
    int toggles = OnDotApiUtils.sumPowersOfTwo(toggleArray);
    params.put(StringDecoder2.decode(24, ""), toggles);
    String fetchSettingsId;
    fetchSettingsId = StringDecoder2.decode(2009, "");
    apiClient.sendRequest(fetchSettingsId, params);
  }

  /**
   * Builds timeZones from two parallel resource arrays by walking the names array, so the values
   * array must be at least as long. It then preselects the first entry whose label equals the
   * device's default zone id, ignoring case, and falls back to index 0.
   */
  public void populateTimeZones() {
    if (timeZones == null) {
      timeZones = new ArrayList<TimeZoneItem>();
    }
    timeZones.clear();
    String country = Locale.getDefault().getCountry();
    String timeZone = TimeZone.getDefault().getID();
    // Logs the device country and default zone id through logger.logError.
    String logTag = StringDecoder.decode("", 217);
    String logMessage = new StringBuilder().append(StringDecoder.decode("", 621)).append(country).append(StringDecoder.decode("", 5)).append(timeZone).toString();
    logger.logError(logTag, logMessage);
    String[] timeZoneValues = this.getResources().getStringArray(R.array.app_donotdisturb_timeZoneArray_values);
    String[] timeZoneNames = getResources().getStringArray(R.array.tzone_array_names);
    for (int i = 0; i < timeZoneNames.length; i++) {
      timeZones.add(new TimeZoneItem(timeZoneValues[i], timeZoneNames[i]));
    }
    int selectedIndex = 0;
    for (int i = 0; i < timeZones.size(); i++) {
      if (timeZone.equalsIgnoreCase(timeZones.get(i).label)) {
        selectedIndex = i;
        break;
      }
    }

    // The adapter receives a new array, so adding or removing entries in timeZones later does not
    // reach the spinner.
    ArrayAdapter<TimeZoneItem> items = new ArrayAdapter<TimeZoneItem>(this, R.layout.app_dropdown_text,
        timeZones.toArray(new TimeZoneItem[timeZones.size()]));
    timeZoneSpinner.setAdapter(items);
    if (selectedIndex > -1) {
      timeZoneSpinner.setSelection(selectedIndex);
    }
  }

  /**
   * TIME zone spinner
   */
  CustomSpinner timeZoneSpinner;

  /**
   * Toggle Button
   */
  ToggleButton toggleButton;

  /**
   * Selects the entry whose value equals timeZoneRegion, ignoring case. With several matches the
   * last one wins; with none the index stays 0 and the first zone is selected.
   */
  private void selectTimeZone(ArrayList<TimeZoneItem> timeZones2, String timeZoneRegion) {
    int selectedIndex = 0;
    for (int i = 0; i < timeZones2.size(); i++) {
      if (timeZones2.get(i).value.equalsIgnoreCase(timeZoneRegion)) {
        selectedIndex = i;
      }
    }
    if (selectedIndex != AdapterView.INVALID_POSITION) {
      timeZoneSpinner.setSelection(selectedIndex);
    }
  }

}
