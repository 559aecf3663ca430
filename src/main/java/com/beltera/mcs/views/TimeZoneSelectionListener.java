/*
 * Keeps the spinner's shown row in step with the selected time zone. On each selection it takes
 * the label at that position in the activity's timeZones, writes it into the spinner's first
 * child, and sets a content description that joins the zone prompt and the label.
 */
package com.beltera.mcs.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder2;

/**
 * Time zone selection listener
 */
class TimeZoneSelectionListener implements AdapterView.OnItemSelectedListener {
  final DonotDisturbActivity activity;

  TimeZoneSelectionListener(DonotDisturbActivity calendarFrameActivity) {
    this.activity = calendarFrameActivity;
  }

  @Override
  public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    // The first child is treated as the shown TextView; when it is null, the update is skipped.
    View selectedView = arg0.getChildAt(0);
    TextView textView = (TextView) selectedView;
    String tzone = activity.timeZones.get(arg2).label;
    if (textView != null) {
      activity.timeZoneSpinner.setArrowDown(textView);
      textView.setText(tzone);
      textView.setContentDescription(activity.getString(R.string.app_dnd_timeZone_text) + StringDecoder2.decode(3, "-$") + tzone);
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> arg0) {

  }

}
