/*
 * Shows one international travel plan: the destination country, the start and end dates formatted
 * in the destination's time zone, the time-zone name and, when enabled, a contact number, with
 * edit and delete buttons. initViews reads the launch extras, looks up time-zone details, binds
 * the views and sets detailsEnabled, then calls populateDetails, which reads those fields. Edit
 * opens InternationalTravelPlan with request code 101, and onReceiveActivityResult closes this
 * screen when that screen returns 100. Delete asks for confirmation, then deleteTravelPlan sends a
 * request through the action handler and keeps the plan id in pendingTravelPlanId. onData uses
 * that id to remove the matching local subscriber-country row on success, and onData and onError
 * clear it on failure.
 */
package com.beltera.mcs.views.travelplan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.beltera.mcs.ActionHandler2;
import com.beltera.mcs.ActivityResultHelper;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.BaseActionHandler;
import com.beltera.mcs.CharJoiner;
import com.beltera.mcs.LocaleDateUtils;
import com.beltera.mcs.DialogCallback;
import com.beltera.mcs.AppLogger;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.TravelPlanDataHelper;
import com.beltera.mcs.database.SubscriberCountryProvider;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.model.travelplan.TravelPlanDestination;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.InternationalTravelPlan;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class TravelPlanDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Plan read from the launch extras under travelPlanKey in initViews. It stays null when that
     * extra is absent, and populateDetails then skips every plan-dependent row. deleteTravelPlan
     * reads its country id and travel plan id, and the edit screen receives it as an extra.
     */
    private OndotSubscriberTravelPlan travelPlan;
    /**
     * Country code from the launch extras. It is passed to the time-zone lookup, forwarded to the
     * edit screen, and given to AppSettings.getErrorMessage when onData turns an error code into
     * text.
     */
    private String countryCode;
    /**
     * Country names taken from the launch extras only when that key is present, and forwarded
     * unchanged to the edit screen.
     */
    private ArrayList<String> countryList;
    /**
     * Heading view bound in initViews; populateDetails relabels it and sets its content
     * description when detailsEnabled is false.
     */
    TextView pageTitleText;
    LinearLayout countryNameLayout;
    TextView countryNameText;
    LinearLayout endDateLayout;
    TextView endDateText;
    LinearLayout startDateLayout;
    TextView startDateText;
    LinearLayout timeZoneLayout;
    TextView timeZoneText;
    LinearLayout contactNumberLayout;
    TextView contactNumberText;
    /**
     * Both buttons register this activity as their click listener; onClick tells them apart by
     * reference identity.
     */
    Button editButton;
    Button deleteButton;
    /**
     * Extra key for the plan id. It is used to read idValue from the launch intent, to write
     * idValue into the edit intent, and as the key of the id entry in the delete request map.
     */
    private String idKey = StringDecoder.decodeString("", 1247);
    /**
     * Extra key under which the serialized plan is read in initViews and passed on to the edit
     * screen.
     */
    private String travelPlanKey = StringDecoder.decodeString("", 5);
    private String countryListKey = StringDecoder.decodeString("", 861);
    /**
     * Pattern for the visible date text; dateDescriptionFormat below is the pattern for the text
     * announced by accessibility services.
     */
    private String dateFormat = StringDecoder.decodeString("", 46);
    private String dateDescriptionFormat = StringDecoder.decodeString("", 4);
    /**
     * Filled in initViews from a PreferenceListStore flag just before populateDetails runs. When
     * false, populateDetails swaps in a country title and hides the date, time-zone and contact
     * rows after they were filled.
     */
    private boolean detailsEnabled = false;
    /**
     * Id of the plan whose delete request is in flight. deleteTravelPlan sets it before sending.
     * onData uses it once to delete the local row and then clears it, and the error paths clear it
     * without deleting.
     */
    String pendingTravelPlanId = null;
    /**
     * The only assignment in this file is in initViews, which sets it to 6. deleteTravelPlan
     * chooses its map keys by comparing it with 5, and the edit intent carries it.
     */
    private int planType = -1;
    /**
     * Plan id as text from the launch extras. deleteTravelPlan converts it with new BigInteger,
     * which throws NumberFormatException unless it holds an optionally signed integer in decimal
     * digits.
     */
    private String idValue = StringDecoder.decodeString("", 3);
    /**
     * Starts at -1 and is overwritten with Bundle.getInt when extras exist; getInt yields 0 for a
     * missing key, so an intent with extras but no country-id entry gives 0, not -1.
     */
    private int countryId = -1;
    /**
     * Display name and zone id both start from decoded defaults and are replaced only when
     * OnDotAppUtils.getTimeZoneDetails returns a map in initViews.
     */
    private String timeZoneName = StringDecoder.decodeString("", 26);
    private String timeZoneId = StringDecoder.decodeString("", 57);

    /**
     * Removes local subscriber-country rows for one travel plan through the content resolver. The
     * selection is a decoded prefix followed by the plan id and a further appended piece, and no
     * selection arguments are passed. onData calls it after a delete succeeds.
     */
    private void deleteLocalCountry(String travelPlanId) {
        Context context = this;
        try {
            String s1 = "";
            StringBuilder builder = new StringBuilder();
            int parseInt = Integer.parseInt("");
            String s2 = "";
            int i;
            int i1;
            String s3;
            if (parseInt != 0) {
                i = 11;
                i1 = 1;
                s3 = "";
            } else {
                i1 = 57;
                i = 12;
                s3 = "";
            }
            String s4;
            int i2;
            if (i != 0) {
                s4 = StringDecoder2.decodeString(i1, "");
                i2 = 0;
                s3 = "";
            } else {
                i2 = i + 10;
                s4 = null;
            }
            if (Integer.parseInt(s3) != 0) {
                i2 += 14;
                s2 = s3;
            } else {
                // The where clause text is built as prefix then id, so the id's characters become
                // part of the selection itself.
                builder.append(s4);
                builder.append(travelPlanId);
                i2 += 14;
            }
            if (i2 != 0) {
                builder.append("");
            } else {
                s1 = s2;
            }
            String selection;
            if (Integer.parseInt(s1) != 0) {
                context = null;
                selection = null;
            } else {
                selection = builder.toString();
            }
            // Uses the activity's own resolver. The count of deleted rows is not read, so zero
            // matching rows and several matching rows look the same to the caller.
            context.getContentResolver().delete(SubscriberCountryProvider.CONTENT_URI, selection, null);
        } catch (TravelPlanDetailActivity$ParseException e) {
        }
    }

    /**
     * Builds the intent for the edit screen from the fields initViews filled (plan type, id,
     * country id, a false flag, country code, country list and the plan) and launches it through
     * the activity result helper.
     */
    private void openEditTravelPlan(OndotSubscriberTravelPlan plan) {
        Intent intent = new Intent(this, InternationalTravelPlan.class);
        String s = "";
        int parseInt = Integer.parseInt("");
        ActivityResultHelper resultHelper = null;
        String s1 = "";
        int i;
        String s2;
        if (parseInt != 0) {
            i = 5;
            s2 = "";
            intent = null;
        } else {
            // Plan type is sent as an int extra; with the value initViews sets this is 6.
            intent.putExtra(StringDecoder2.decodeString(98, ""), planType);
            i = 12;
            s2 = "";
        }
        int i1 = 0;
        if (i != 0) {
            // The id goes under the same key it was read from, so the edit screen receives it
            // exactly as this screen received it.
            intent.putExtra(idKey, idValue);
            s2 = "";
            i = 0;
        } else {
            i += 15;
        }
        if (Integer.parseInt(s2) != 0) {
            i += 12;
        } else {
            intent.putExtra(StringDecoder2.decodeString(171, ""), countryId);
            i += 15;
            s2 = "";
        }
        if (i != 0) {
            // A boolean extra under a decoded key, always false from this screen.
            intent.putExtra(StringDecoder2.decodeString(95, ""), false);
            s2 = "";
            i = 0;
        } else {
            i += 6;
        }
        if (Integer.parseInt(s2) != 0) {
            i += 13;
            s1 = s2;
        } else {
            intent.putExtra(StringDecoder2.decodeString(152, ""), countryCode);
            i += 6;
        }
        if (i != 0) {
            // putStringArrayListExtra with a null list is accepted by Intent, so a missing country
            // list travels as null.
            intent.putStringArrayListExtra(countryListKey, countryList);
        } else {
            i1 = i + 14;
            s = s1;
        }
        if (Integer.parseInt(s) != 0) {
            i1 += 11;
        } else {
            // The plan is passed as a Serializable extra, the same form initViews reads it back
            // in.
            intent.putExtra(travelPlanKey, plan);
            i1 += 10;
        }
        (i1 != 0 ? getActivityResultHelper() : resultHelper).launch(intent, 101, this);
    }

    /**
     * Shows a yes/no dialog whose message names the plan's country. Only the callback's onStart
     * does work, calling deleteTravelPlan; onStop and onReset are empty.
     */
    private void showDeleteConfirmation() {
        OndotSubscriberTravelPlan plan = travelPlan;
        // An empty name is used when no plan was loaded, so the message template never receives
        // null.
        String countryName = plan != null ? plan.getCountryName() : "";
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onStart() {
                try {
                    // Any TravelPlanDetailActivity$ParseException thrown while building or sending
                    // the request is caught here, and the dialog callback returns normally.
                    TravelPlanDetailActivity.this.deleteTravelPlan();
                } catch (TravelPlanDetailActivity$ParseException e) {
                }
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onReset() {
            }
        };
        String s1 = "";
        int parseInt = Integer.parseInt("");
        String s2 = "";
        Context context = null;
        int i;
        String title;
        String s4;
        if (parseInt != 0) {
            s4 = "";
            i = 6;
            title = null;
        } else {
            // The title is the app name and the message is a localized template with one
            // placeholder for the country.
            title = getString(R.string.app_appName_value);
            i = 4;
            s4 = "";
        }
        int i1 = 0;
        String message;
        if (i != 0) {
            message = getString(R.string.app_region_confirmDelete_text);
            s4 = "";
            i = 0;
        } else {
            i += 13;
            message = null;
        }
        int parseInt1 = Integer.parseInt(s4);
        int i2 = 1;
        Object[] os;
        Object[] os1;
        if (parseInt1 != 0) {
            i += 9;
            os = null;
            s2 = s4;
            os1 = null;
        } else {
            os1 = new Object[1];
            i += 13;
            os = os1;
        }
        if (i != 0) {
            os1[0] = countryName;
        } else {
            i1 = i + 7;
            s1 = s2;
        }
        Context context1;
        int i3;
        if (Integer.parseInt(s1) != 0) {
            i1 += 6;
            context1 = null;
            i3 = 1;
        } else {
            // String.format substitutes the one-element array into the template; a template
            // "Remove %s?" with name "Peru" gives "Remove Peru?".
            message = String.format(message, os);
            i3 = R.string.app_global_yes_text;
            i1 += 8;
            context1 = this;
        }
        String yesText;
        if (i1 != 0) {
            yesText = context1.getString(i3);
            i2 = R.string.app_global_no_text;
            context = this;
        } else {
            yesText = null;
        }
        // Yes and no labels come from the global resources, and the dialog reports the choice only
        // through the callback built above.
        showConfirmDialog(callback, title, message, yesText, context.getString(i2), null);
    }

    /**
     * Fills the detail rows from travelPlan, timeZoneId and timeZoneName, and sets the focus order
     * between them. It first hides every optional row so each is shown only when its data exists,
     * then overrides the layout if detailsEnabled is false. It must run after initViews has bound
     * every view and read every extra.
     */
    private void populateDetails() {
        View view = endDateLayout;
        String s = "";
        int i;
        String s1;
        TravelPlanDetailActivity activity;
        if (Integer.parseInt("") != 0) {
            i = 13;
            s1 = "";
            activity = null;
        } else {
            // Hiding the end date, start date, time zone and contact rows first resets visibility
            // before the checks below make some of them visible.
            view.setVisibility(View.GONE);
            activity = this;
            i = 7;
            s1 = "";
        }
        int i1 = 0;
        int i2;
        if (i != 0) {
            activity.startDateLayout.setVisibility(View.GONE);
            s1 = "";
            i2 = 0;
        } else {
            i2 = i + 5;
        }
        int i3;
        View view1;
        if (Integer.parseInt(s1) != 0) {
            i2 += 15;
            i3 = 0;
            view1 = null;
        } else {
            view1 = timeZoneLayout;
            i2 += 12;
            i3 = 8;
            s1 = "";
        }
        int i4;
        if (i2 != 0) {
            // i3 holds 8, the value of View.GONE, when set alongside timeZoneLayout, so the
            // time-zone row is hidden like the others.
            view1.setVisibility(i3);
            view1 = this.contactNumberLayout;
            s1 = "";
            i4 = 0;
        } else {
            i4 = i2 + 5;
        }
        TravelPlanDetailActivity activity1;
        if (Integer.parseInt(s1) != 0) {
            i4 += 14;
            activity1 = null;
        } else {
            view1.setVisibility(View.GONE);
            i4 += 14;
            activity1 = this;
        }
        View view2;
        View editView;
        if (i4 != 0) {
            view2 = activity1.countryNameText;
            editView = this.editButton;
        } else {
            view2 = null;
            editView = null;
        }
        // Default focus order skips the hidden rows and goes from the country name straight to the
        // edit button; the date blocks below rewire it.
        view2.setNextFocusForwardId(editView.getId());
        if (travelPlan != null) {
            TextView view3 = countryNameText;
            int i5;
            List<TravelPlanDestination> list;
            if (Integer.parseInt("") != 0) {
                i5 = 6;
                list = null;
            } else {
                list = travelPlan.getDestinations();
                i5 = 5;
            }
            // The country name comes from the first destination, not from the plan's own
            // getCountryName, so the destination list must hold at least one entry.
            view3.setText((i5 != 0 ? (TravelPlanDestination) list.get(0) : null).getCountryName());
            // An end date shows its row and the time-zone row, and moves focus from the country
            // name to the start-date row.
            if (travelPlan.getEndDate() != null) {
                View view4 = countryNameText;
                int i6;
                int i7;
                String s2;
                if (Integer.parseInt("") != 0) {
                    s2 = "";
                    i6 = 1;
                    i7 = 10;
                } else {
                    i6 = startDateLayout.getId();
                    s2 = "";
                    i7 = 6;
                }
                View view5;
                if (i7 != 0) {
                    view4.setNextFocusForwardId(i6);
                    view5 = endDateLayout;
                    s2 = "";
                    i7 = 0;
                } else {
                    i7 += 8;
                    view5 = null;
                }
                TravelPlanDetailActivity activity2;
                if (Integer.parseInt(s2) != 0) {
                    i7 += 10;
                    activity2 = null;
                } else {
                    view5.setVisibility(View.VISIBLE);
                    i7 += 9;
                    activity2 = this;
                    s2 = "";
                }
                if (i7 != 0) {
                    activity2.timeZoneLayout.setVisibility(View.VISIBLE);
                    s2 = "";
                    i7 = 0;
                } else {
                    i7 += 12;
                }
                TextView view6;
                TravelPlanDetailActivity activity3;
                if (Integer.parseInt(s2) != 0) {
                    i7 += 8;
                    view6 = null;
                    activity3 = null;
                } else {
                    view6 = endDateText;
                    i7 += 2;
                    activity3 = this;
                    s2 = "";
                }
                long parseLong;
                if (i7 != 0) {
                    // The end date is stored as text and parsed with Long.parseLong, so it must be
                    // the decimal digits of a long value, then it is formatted in the destination
                    // zone.
                    parseLong = Long.parseLong(activity3.travelPlan.getEndDate());
                    s2 = "";
                    i7 = 0;
                } else {
                    i7 += 4;
                    parseLong = 0L;
                }
                TravelPlanDetailActivity activity4;
                String s3;
                if (Integer.parseInt(s2) != 0) {
                    i7 += 9;
                    activity4 = null;
                    s3 = null;
                } else {
                    s3 = dateFormat;
                    i7 += 7;
                    activity4 = this;
                    s2 = "";
                }
                if (i7 != 0) {
                    // Formatting with timeZoneId shows the date as it falls in the destination's
                    // zone, not the device zone.
                    view6.setText(LocaleDateUtils.formatDateInZone(parseLong, s3, activity4.timeZoneId));
                    s2 = "";
                    i7 = 0;
                } else {
                    i7 += 12;
                }
                View view7;
                TravelPlanDetailActivity activity5;
                if (Integer.parseInt(s2) != 0) {
                    i7 += 11;
                    view7 = null;
                    activity5 = null;
                } else {
                    view7 = endDateText;
                    i7 += 15;
                    activity5 = this;
                }
                // The same instant is formatted a second time with the description pattern, and
                // accessibility services read that instead of the visible text.
                view7.setContentDescription(LocaleDateUtils.formatDateInZone(i7 != 0 ? Long.parseLong(activity5.travelPlan.getEndDate()) : 0L, dateDescriptionFormat, timeZoneId));
            }
            // A start date shows its row and the time-zone row, and chains focus from start date
            // to end date to time zone to the edit button. With both dates present, focus runs
            // country name, start, end, time zone, edit.
            if (travelPlan.getStartDate() != null) {
                View view4 = startDateLayout;
                String s2;
                int i6;
                int i7;
                if (Integer.parseInt("") != 0) {
                    s2 = "";
                    i6 = 7;
                    i7 = 1;
                } else {
                    i7 = endDateLayout.getId();
                    s2 = "";
                    i6 = 2;
                }
                int i8;
                if (i6 != 0) {
                    view4.setNextFocusForwardId(i7);
                    view4 = endDateLayout;
                    s2 = "";
                    i8 = 0;
                } else {
                    i8 = i6 + 7;
                }
                int i9;
                int i10;
                if (Integer.parseInt(s2) != 0) {
                    i9 = i8 + 8;
                    i10 = 1;
                } else {
                    i10 = timeZoneLayout.getId();
                    i9 = i8 + 8;
                    s2 = "";
                }
                if (i9 != 0) {
                    view4.setNextFocusForwardId(i10);
                    view4 = timeZoneLayout;
                    s2 = "";
                    i9 = 0;
                } else {
                    i9 += 14;
                }
                int i11;
                if (Integer.parseInt(s2) != 0) {
                    i9 += 11;
                    i11 = 1;
                } else {
                    i11 = this.editButton.getId();
                    i9 += 11;
                    s2 = "";
                }
                int i12;
                if (i9 != 0) {
                    view4.setNextFocusForwardId(i11);
                    view4 = startDateLayout;
                    s2 = "";
                    i12 = 0;
                } else {
                    i12 = i9 + 12;
                }
                TravelPlanDetailActivity activity2;
                if (Integer.parseInt(s2) != 0) {
                    i12 += 5;
                    activity2 = null;
                } else {
                    view4.setVisibility(View.VISIBLE);
                    i12 += 14;
                    activity2 = this;
                    s2 = "";
                }
                int i13;
                if (i12 != 0) {
                    activity2.timeZoneLayout.setVisibility(View.VISIBLE);
                    s2 = "";
                    i13 = 0;
                } else {
                    i13 = i12 + 7;
                }
                TextView view5;
                TravelPlanDetailActivity activity3;
                if (Integer.parseInt(s2) != 0) {
                    i13 += 4;
                    view5 = null;
                    activity3 = null;
                } else {
                    view5 = startDateText;
                    i13 += 14;
                    activity3 = this;
                    s2 = "";
                }
                int i14;
                long parseLong;
                if (i13 != 0) {
                    parseLong = Long.parseLong(activity3.travelPlan.getStartDate());
                    i14 = 0;
                    s2 = "";
                } else {
                    i14 = i13 + 5;
                    parseLong = 0L;
                }
                int i15;
                TravelPlanDetailActivity activity4;
                String s3;
                if (Integer.parseInt(s2) != 0) {
                    i15 = i14 + 5;
                    activity4 = null;
                    s3 = null;
                } else {
                    s3 = dateFormat;
                    i15 = i14 + 6;
                    activity4 = this;
                    s2 = "";
                }
                if (i15 != 0) {
                    view5.setText(LocaleDateUtils.formatDateInZone(parseLong, s3, activity4.timeZoneId));
                    s2 = "";
                    i15 = 0;
                } else {
                    i15 += 15;
                }
                View view6;
                TravelPlanDetailActivity activity5;
                if (Integer.parseInt(s2) != 0) {
                    i15 += 7;
                    view6 = null;
                    activity5 = null;
                } else {
                    view6 = startDateText;
                    i15 += 10;
                    activity5 = this;
                }
                view6.setContentDescription(LocaleDateUtils.formatDateInZone(i15 != 0 ? Long.parseLong(activity5.travelPlan.getStartDate()) : 0L, dateDescriptionFormat, timeZoneId));
            }
            // The zone name is always set, but its row stays hidden unless one of the date blocks
            // above made it visible.
            timeZoneText.setText(timeZoneName);
            // The contact row needs three things: the secondary flag read by TravelPlanDataHelper,
            // an enabled preference, and a non-null phone number on the plan.
            if (TravelPlanDataHelper.readSecondaryFlag(this)) {
                Context applicationContext = getApplicationContext();
                int i6;
                PreferenceListStore preferenceStore;
                String s2;
                if (Integer.parseInt("") != 0) {
                    i6 = 256;
                    preferenceStore = null;
                    s2 = null;
                } else {
                    preferenceStore = PreferenceListStore.getInstance(applicationContext);
                    i6 = 983;
                    s2 = "";
                }
                // The preference key index is computed by integer division; 983 / 174 gives 5.
                if (preferenceStore.isEnabled(StringDecoder.decodeString(s2, i6 / 174)) && travelPlan.getContactPhonenumber() != null) {
                    View contactLayout = this.contactNumberLayout;
                    int i7;
                    TravelPlanDetailActivity activity2;
                    String s3;
                    if (Integer.parseInt("") != 0) {
                        s3 = "";
                        i7 = 9;
                        activity2 = null;
                    } else {
                        contactLayout.setVisibility(View.VISIBLE);
                        activity2 = this;
                        s3 = "";
                        i7 = 10;
                    }
                    TextView contactText;
                    OndotSubscriberTravelPlan plan;
                    int i8;
                    if (i7 != 0) {
                        contactText = activity2.contactNumberText;
                        plan = travelPlan;
                        s3 = "";
                        i8 = 0;
                    } else {
                        i8 = i7 + 8;
                        contactText = null;
                        plan = null;
                    }
                    String s4;
                    if (Integer.parseInt(s3) != 0) {
                        i8 += 14;
                        s4 = null;
                    } else {
                        // The number is formatted for display by OnDotAppUtils with false as its
                        // second argument. The PhoneNumberFormattingTextWatcher attached in
                        // initViews is already active when this text is set.
                        s4 = OnDotAppUtils.formatPhoneNumber(plan.getContactPhonenumber(), false);
                        i8 += 10;
                        s3 = "";
                    }
                    if (i8 != 0) {
                        contactText.setText(s4);
                        contactText = this.contactNumberText;
                        s3 = "";
                        i8 = 0;
                    } else {
                        i8 += 14;
                    }
                    CharSequence sequence;
                    if (Integer.parseInt(s3) != 0) {
                        i8 += 10;
                        sequence = null;
                    } else {
                        sequence = this.contactNumberText.getText();
                        i8 += 4;
                        s3 = "";
                    }
                    String s5;
                    String s6;
                    int i9;
                    if (i8 != 0) {
                        s5 = sequence.toString();
                        s6 = "";
                        s3 = "";
                        i9 = 6;
                    } else {
                        i9 = 0;
                        s5 = null;
                        s6 = null;
                    }
                    if (Integer.parseInt(s3) == 0) {
                        i9 += 68;
                        // The key index is 6 + 68 = 74. The decoded string is then used as a
                        // regular expression in replaceAll.
                        s6 = StringDecoder.decodeString(s6, i9);
                    }
                    // Screen readers get the number without its formatting characters
                    contactText.setContentDescription(CharJoiner.joinChars(s5.replaceAll(s6, "")));
                }
            }
        }
        // When details are disabled, this block runs after the rows were filled. It replaces the
        // title bar, sets the heading text and its content description, and hides the date,
        // time-zone and contact rows again, so their filled values are never shown.
        if (!detailsEnabled) {
            int i5;
            boolean z;
            Context context;
            String s2;
            if (Integer.parseInt("") != 0) {
                s2 = "";
                i5 = 12;
                z = true;
                context = null;
            } else {
                context = this;
                i5 = 9;
                z = false;
                s2 = "";
            }
            int i6;
            if (i5 != 0) {
                // setUpTitleBar receives false as its third flag here, while initViews passes its
                // own flag values. Only the title text and that flag are re-set.
                setUpTitleBar(true, true, z, context.getString(R.string.app_travelplan_country));
                s2 = "";
                i6 = 0;
            } else {
                i6 = i5 + 6;
            }
            int i7;
            TextView view3;
            Context context1;
            if (Integer.parseInt(s2) != 0) {
                i7 = i6 + 9;
                view3 = null;
                context1 = null;
            } else {
                view3 = pageTitleText;
                i7 = i6 + 6;
                context1 = this;
                s2 = "";
            }
            if (i7 != 0) {
                view3.setText(context1.getString(R.string.app_travelplan_details_country_label));
                s2 = "";
                i7 = 0;
            } else {
                i7 += 4;
            }
            View view4;
            Context context2;
            if (Integer.parseInt(s2) != 0) {
                i7 += 7;
                view4 = null;
                context2 = null;
            } else {
                view4 = pageTitleText;
                i7 += 11;
                context2 = this;
                s2 = "";
            }
            int i8;
            if (i7 != 0) {
                view4.setContentDescription(context2.getString(R.string.app_travelplan_country_details_heading_description));
                s2 = "";
                i8 = 0;
            } else {
                i8 = i7 + 12;
            }
            int i9;
            View view5;
            if (Integer.parseInt(s2) != 0) {
                i8 += 11;
                i9 = 0;
                view5 = null;
            } else {
                view5 = endDateLayout;
                i8 += 2;
                s2 = "";
                i9 = 8;
            }
            if (i8 != 0) {
                // i9 is 8, View.GONE, so the end-date row is hidden here as well.
                view5.setVisibility(i9);
                view5 = startDateLayout;
            } else {
                i1 = i8 + 15;
                s = s2;
            }
            TravelPlanDetailActivity activity2;
            if (Integer.parseInt(s) != 0) {
                i1 += 14;
                activity2 = null;
            } else {
                view5.setVisibility(View.GONE);
                i1 += 4;
                activity2 = this;
            }
            if (i1 != 0) {
                activity2.timeZoneLayout.setVisibility(View.GONE);
            }
            // The contact row is hidden unconditionally in this mode, even when all three contact
            // conditions held above.
            this.contactNumberLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPreLayout() {
    }

    /**
     * Builds the screen and loads its state in a fixed order. It inflates and installs the layout,
     * sets up the title bar and focus, reads the launch extras, fetches time-zone details, and
     * binds every view and click listener. It then reads detailsEnabled and calls populateDetails
     * last, because that method dereferences all these fields.
     */
    @Override
    @RequiresApi
    public void initViews() {
        String s = "";
        int parseInt = Integer.parseInt("");
        int i = 1;
        String s1 = "";
        int i1;
        int i2;
        String s2;
        String s3;
        if (parseInt != 0) {
            s3 = "";
            i1 = 1;
            i2 = 6;
            s2 = null;
        } else {
            i1 = 159;
            s2 = "";
            i2 = 13;
            s3 = "";
        }
        int i3 = 0;
        Object systemService;
        if (i2 != 0) {
            // The system service is fetched by a decoded name and cast to LayoutInflater below, so
            // that name must resolve to the layout inflater service.
            systemService = getSystemService(StringDecoder2.decodeString(i1, s2));
            s3 = "";
            i2 = 0;
        } else {
            i2 += 14;
            systemService = null;
        }
        View view;
        if (Integer.parseInt(s3) != 0) {
            i2 += 10;
            view = null;
        } else {
            // Inflated with no parent and then handed to setContentLayout, which installs it as
            // this screen's content.
            view = ((LayoutInflater) systemService).inflate(R.layout.layout_travelplan_details, null);
            i2 += 9;
            s3 = "";
        }
        if (i2 != 0) {
            setContentLayout(view);
            s3 = "";
            i2 = 0;
        } else {
            i2 += 12;
        }
        int i4;
        BaseActivity baseActivity;
        boolean z;
        if (Integer.parseInt(s3) != 0) {
            i4 = i2 + 8;
            baseActivity = null;
            z = false;
        } else {
            i4 = i2 + 6;
            baseActivity = this;
            z = true;
            s3 = "";
        }
        int titleRes;
        Context context;
        boolean z1;
        int i5;
        if (i4 != 0) {
            titleRes = R.string.text_travel_plan;
            context = this;
            s3 = "";
            z1 = false;
            i5 = 0;
        } else {
            z = true;
            context = null;
            z1 = true;
            i5 = i4 + 9;
            titleRes = 1;
        }
        if (Integer.parseInt(s3) != 0) {
            i5 += 12;
        } else {
            // The title bar is set up from the base activity with the travel-plan title;
            // populateDetails may replace it later when details are disabled.
            baseActivity.setUpTitleBar(true, z, z1, context.getString(titleRes));
            i5 += 10;
            baseActivity = this;
            s3 = "";
        }
        int i6;
        if (i5 != 0) {
            // Screen readers visit the title bar's action view after the title text, and forward
            // focus from it goes to the page heading.
            baseActivity.titleBarActionView.setAccessibilityTraversalAfter(R.id.titlebar_text);
            s3 = "";
            i6 = 0;
        } else {
            i6 = i5 + 8;
        }
        int i7;
        View view1;
        if (Integer.parseInt(s3) != 0) {
            i7 = i6 + 13;
            view1 = null;
        } else {
            view1 = titleBarActionView;
            i = R.id.text_travel_plan_page_title;
            i7 = i6 + 8;
        }
        TravelPlanDetailActivity activity;
        int i8;
        if (i7 != 0) {
            view1.setNextFocusForwardId(i);
            activity = this;
            i8 = 6;
        } else {
            i8 = 0;
            activity = null;
        }
        // i7 is i6 + 8 or i6 + 13, and i6 is never negative, so i7 is nonzero and planType is
        // always set to 6 here.
        activity.planType = i8;
        Bundle extras = getIntent().getExtras();
        int i9 = 256;
        // With no extras, idValue keeps its decoded default, countryCode stays null and countryId
        // stays -1.
        if (extras != null) {
            int i10;
            BaseBundle bundle;
            TravelPlanDetailActivity activity1;
            String s4;
            if (Integer.parseInt("") != 0) {
                s4 = "";
                i10 = 8;
                bundle = null;
                activity1 = null;
            } else {
                bundle = getIntent().getExtras();
                activity1 = this;
                s4 = "";
                i10 = 15;
            }
            if (i10 != 0) {
                idValue = bundle.getString(activity1.idKey);
                s4 = "";
                i10 = 0;
            } else {
                i10 += 14;
            }
            Intent intent;
            TravelPlanDetailActivity activity2;
            int i11;
            if (Integer.parseInt(s4) != 0) {
                i11 = i10 + 13;
                intent = null;
                activity2 = null;
            } else {
                intent = getIntent();
                i11 = i10 + 8;
                activity2 = this;
                s4 = "";
            }
            BaseBundle extras1;
            int i12;
            int i13;
            if (i11 != 0) {
                extras1 = intent.getExtras();
                i12 = 472;
                s4 = "";
                i13 = 88;
                i11 = 0;
            } else {
                i11 += 7;
                i13 = 0;
                extras1 = null;
                i12 = 256;
            }
            String s5;
            if (Integer.parseInt(s4) != 0) {
                i11 += 9;
                s5 = null;
            } else {
                // The key index is computed by integer division: 472 / 88 gives 5.
                s5 = StringDecoder2.decodeString(i12 / i13, "");
                i11 += 3;
                s4 = "";
            }
            if (i11 != 0) {
                activity2.countryCode = extras1.getString(s5);
                s4 = "";
                i11 = 0;
            } else {
                i11 += 4;
            }
            Intent intent1;
            TravelPlanDetailActivity activity3;
            if (Integer.parseInt(s4) != 0) {
                i11 += 10;
                intent1 = null;
                activity3 = null;
            } else {
                intent1 = getIntent();
                i11 += 3;
                activity3 = this;
            }
            BaseBundle extras2;
            int i14;
            int i15;
            if (i11 != 0) {
                extras2 = intent1.getExtras();
                i14 = 109;
                i15 = 6;
            } else {
                i14 = 0;
                i15 = 0;
                extras2 = null;
            }
            // The key index is 6 + 109 = 115. getInt returns 0 when the key is absent.
            activity3.countryId = extras2.getInt(StringDecoder2.decodeString(i15 + i14, ""));
        }
        String s4;
        TravelPlanDetailActivity activity1;
        if (Integer.parseInt("") != 0) {
            s4 = null;
            activity1 = null;
        } else {
            // The country id is passed as text; the default -1 becomes "-1".
            s4 = String.valueOf(countryId);
            activity1 = this;
        }
        // The lookup uses both the id text and the country code, either of which may be null or a
        // default when the extras lacked them.
        Map map = OnDotAppUtils.getTimeZoneDetails(this, s4, activity1.countryCode);
        // A null map keeps the decoded defaults for both zone fields, and the dates are then
        // formatted with the default zone id.
        if (map != null) {
            Object o = map.get(StringDecoder2.decodeString(1925, ""));
            if (Integer.parseInt("") == 0) {
                timeZoneId = o.toString();
            }
            timeZoneName = map.get(StringDecoder2.decodeString(-2, "")).toString();
        }
        // The plan is replaced only when the Serializable extra exists, so a missing extra leaves
        // travelPlan null.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable(travelPlanKey) != null) {
            Bundle bundle;
            TravelPlanDetailActivity activity2;
            if (Integer.parseInt("") != 0) {
                bundle = null;
                activity2 = null;
            } else {
                bundle = getIntent().getExtras();
                activity2 = this;
            }
            travelPlan = (OndotSubscriberTravelPlan) bundle.getSerializable(activity2.travelPlanKey);
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(countryListKey)) {
            ArrayList<String> list = new ArrayList<>();
            Activity activity2;
            if (Integer.parseInt("") != 0) {
                activity2 = null;
            } else {
                // The empty list is overwritten immediately below by getStringArrayListExtra, so
                // countryList ends up as whatever the extra holds.
                countryList = list;
                activity2 = this;
            }
            countryList = activity2.getIntent().getStringArrayListExtra(countryListKey);
        }
        TextView view2;
        String s5;
        int i10;
        if (Integer.parseInt("") != 0) {
            s5 = "";
            i10 = 9;
            view2 = null;
        } else {
            view2 = findViewById(R.id.text_travel_plan_page_title);
            s5 = "";
            i10 = 5;
        }
        if (i10 != 0) {
            pageTitleText = view2;
            s5 = "";
            i10 = 0;
        } else {
            i10 += 4;
            view2 = null;
        }
        TravelPlanDetailActivity activity2;
        if (Integer.parseInt(s5) != 0) {
            i10 += 13;
            activity2 = null;
        } else {
            // Focus moves from the page heading to the country-name row; populateDetails sets
            // where it goes after that.
            view2.setNextFocusForwardId(R.id.layout_country_name);
            i10 += 11;
            activity2 = this;
            s5 = "";
        }
        View view3;
        if (i10 != 0) {
            view3 = findViewById(R.id.layout_country_name);
            s5 = "";
            i10 = 0;
        } else {
            i10 += 10;
            view3 = null;
        }
        if (Integer.parseInt(s5) != 0) {
            i10 += 8;
        } else {
            activity2.countryNameLayout = (LinearLayout) view3;
            i10 += 14;
            activity2 = this;
            s5 = "";
        }
        View view4;
        if (i10 != 0) {
            view4 = findViewById(R.id.text_country_name);
            s5 = "";
            i10 = 0;
        } else {
            i10 += 10;
            view4 = null;
        }
        if (Integer.parseInt(s5) != 0) {
            i10 += 15;
        } else {
            activity2.countryNameText = (TextView) view4;
            i10 += 2;
            activity2 = this;
            s5 = "";
        }
        View view5;
        if (i10 != 0) {
            view5 = findViewById(R.id.layout_end_date);
            s5 = "";
            i10 = 0;
        } else {
            i10 += 14;
            view5 = null;
        }
        if (Integer.parseInt(s5) != 0) {
            i10 += 14;
        } else {
            activity2.endDateLayout = (LinearLayout) view5;
            i10 += 10;
            activity2 = this;
            s5 = "";
        }
        View view6;
        int i11;
        if (i10 != 0) {
            view6 = findViewById(R.id.text_end_date);
            s5 = "";
            i11 = 0;
        } else {
            i11 = i10 + 6;
            view6 = null;
        }
        int i12;
        if (Integer.parseInt(s5) != 0) {
            i12 = i11 + 8;
        } else {
            activity2.endDateText = (TextView) view6;
            i12 = i11 + 13;
            activity2 = this;
            s5 = "";
        }
        View view7;
        if (i12 != 0) {
            view7 = findViewById(R.id.layout_start_date);
            s5 = "";
            i12 = 0;
        } else {
            i12 += 10;
            view7 = null;
        }
        if (Integer.parseInt(s5) != 0) {
            i12 += 11;
        } else {
            activity2.startDateLayout = (LinearLayout) view7;
            i12 += 2;
            activity2 = this;
            s5 = "";
        }
        View view8;
        if (i12 != 0) {
            view8 = findViewById(R.id.text_start_date);
            s5 = "";
            i12 = 0;
        } else {
            i12 += 10;
            view8 = null;
        }
        int i13;
        if (Integer.parseInt(s5) != 0) {
            i13 = i12 + 8;
        } else {
            activity2.startDateText = (TextView) view8;
            i13 = i12 + 5;
            activity2 = this;
            s5 = "";
        }
        View view9;
        if (i13 != 0) {
            view9 = findViewById(R.id.layout_time_zone);
            s5 = "";
            i13 = 0;
        } else {
            i13 += 4;
            view9 = null;
        }
        if (Integer.parseInt(s5) != 0) {
            i13 += 4;
        } else {
            activity2.timeZoneLayout = (LinearLayout) view9;
            i13 += 2;
            activity2 = this;
            s5 = "";
        }
        View view10;
        if (i13 != 0) {
            view10 = findViewById(R.id.text_timezone);
            s5 = "";
            i13 = 0;
        } else {
            i13 += 14;
            view10 = null;
        }
        if (Integer.parseInt(s5) != 0) {
            i13 += 4;
        } else {
            activity2.timeZoneText = (TextView) view10;
            i13 += 6;
            activity2 = this;
            s5 = "";
        }
        View view11;
        int i14;
        if (i13 != 0) {
            view11 = findViewById(R.id.layout_contact_number);
            s5 = "";
            i14 = 0;
        } else {
            i14 = i13 + 9;
            view11 = null;
        }
        int i15;
        if (Integer.parseInt(s5) != 0) {
            i15 = i14 + 9;
        } else {
            activity2.contactNumberLayout = (LinearLayout) view11;
            i15 = i14 + 9;
            activity2 = this;
            s5 = "";
        }
        View view12;
        int i16;
        if (i15 != 0) {
            view12 = findViewById(R.id.text_contact_number);
            s5 = "";
            i16 = 0;
        } else {
            i16 = i15 + 5;
            view12 = null;
        }
        int i17;
        if (Integer.parseInt(s5) != 0) {
            i17 = i16 + 13;
        } else {
            activity2.contactNumberText = (TextView) view12;
            i17 = i16 + 6;
            activity2 = this;
            s5 = "";
        }
        TextView contactText;
        PhoneNumberFormattingTextWatcher watcher;
        int i18;
        if (i17 != 0) {
            contactText = activity2.contactNumberText;
            // The formatting watcher is attached before populateDetails sets the number text, so
            // it is already listening when that text is set.
            watcher = new PhoneNumberFormattingTextWatcher();
            s5 = "";
            i18 = 0;
        } else {
            i18 = i17 + 13;
            contactText = null;
            watcher = null;
        }
        int i19;
        TravelPlanDetailActivity activity3;
        TravelPlanDetailActivity activity4;
        if (Integer.parseInt(s5) != 0) {
            i19 = i18 + 6;
            activity3 = null;
            activity4 = null;
        } else {
            contactText.addTextChangedListener(watcher);
            i19 = i18 + 9;
            activity3 = this;
            activity4 = activity3;
            s5 = "";
        }
        Button button;
        int i20;
        if (i19 != 0) {
            button = activity3.findViewById(R.id.button_edit_travel_plan);
            s5 = "";
            i20 = 0;
        } else {
            i20 = i19 + 5;
            button = null;
        }
        View view13;
        if (Integer.parseInt(s5) != 0) {
            i20 += 7;
            view13 = null;
        } else {
            activity4.editButton = button;
            view13 = editButton;
            i20 += 6;
            s5 = "";
        }
        TravelPlanDetailActivity activity5;
        if (i20 != 0) {
            // Both buttons share this activity as listener, and onClick decides by comparing the
            // clicked view with each field.
            view13.setOnClickListener(this);
            activity5 = this;
            s5 = "";
            i20 = 0;
        } else {
            i20 += 12;
            activity5 = null;
        }
        View view14;
        if (Integer.parseInt(s5) != 0) {
            i20 += 13;
            view14 = null;
        } else {
            view14 = findViewById(R.id.button_delete_travel_plan);
            i20 += 11;
            s5 = "";
        }
        if (i20 != 0) {
            activity5.deleteButton = (Button) view14;
            activity5 = this;
            s5 = "";
            i20 = 0;
        } else {
            i20 += 12;
        }
        int i21;
        if (Integer.parseInt(s5) != 0) {
            i21 = i20 + 9;
            s1 = s5;
        } else {
            activity5.deleteButton.setOnClickListener(this);
            i21 = i20 + 15;
        }
        Context applicationContext;
        TravelPlanDetailActivity activity6;
        int i22;
        if (i21 != 0) {
            applicationContext = getApplicationContext();
            activity6 = this;
            i22 = 0;
        } else {
            i22 = i21 + 5;
            s = s1;
            applicationContext = null;
            activity6 = null;
        }
        int i23;
        PreferenceListStore preferenceStore;
        if (Integer.parseInt(s) != 0) {
            i23 = i22 + 15;
            preferenceStore = null;
        } else {
            preferenceStore = PreferenceListStore.getInstance(applicationContext);
            i23 = i22 + 6;
            i9 = 214;
            i3 = 49;
        }
        // The flag key index is computed by integer division: 214 / 49 gives 4. The resulting flag
        // decides whether populateDetails shows or hides the detail rows.
        activity6.detailsEnabled = preferenceStore.isEnabled(i23 != 0 ? StringDecoder2.decodeString(i9 / i3, "") : null);
        // Called last because it reads every view bound above and the plan, zone and flag fields
        // set here.
        populateDetails();
    }

    // Sends the delete request for the shown travel plan
    public void deleteTravelPlan() {
        // The handler is created on first use and kept in the inherited field, so repeated deletes
        // reuse it.
        if (actionHandler == null) {
            actionHandler = new ActionHandler2(this, this);
        }
        Map<String, Object> map = new HashMap<>();
        String s = "";
        int parseInt = Integer.parseInt("");
        int i = 10;
        String s1 = "";
        String s2 = null;
        String s3;
        int i1;
        if (parseInt != 0) {
            s3 = "";
            i1 = 10;
            map = null;
        } else {
            // The id is sent as a BigInteger, so idValue must be integer text. A null or
            // non-numeric id throws here, before anything is sent.
            map.put(idKey, new BigInteger(idValue));
            s3 = "";
            i1 = 7;
        }
        if (i1 != 0) {
            // The plan type goes through OnDotApiUtils.sumPowersOfTwo, as do the fixed value 7
            // entries below.
            map.put(StringDecoder2.decodeString(61, ""), OnDotApiUtils.sumPowersOfTwo(new int[]{planType}));
            s3 = "";
        }
        Map map1;
        if (Integer.parseInt(s3) != 0) {
            map1 = null;
        } else {
            map1 = new HashMap<>();
        }
        int i2 = planType;
        int i3 = 6;
        // A plan type of 5 selects one pair of decoded keys for the inner map, and any other type
        // selects a different pair. The outer key chosen further down follows the same test.
        if (i2 == 5) {
            map1.put(StringDecoder2.decodeString(3, ""), OnDotApiUtils.sumPowersOfTwo(new int[]{7}));
            map1.put(StringDecoder2.decodeString(1653, ""), OnDotApiUtils.sumPowersOfTwo(new int[]{7}));
        } else {
            map1.put(StringDecoder2.decodeString(36, ""), OnDotApiUtils.sumPowersOfTwo(new int[]{7}));
            map1.put(StringDecoder2.decodeString(6, ""), OnDotApiUtils.sumPowersOfTwo(new int[]{7}));
        }
        ArrayList list = new ArrayList<>();
        String s4;
        HashMap map2;
        if (Integer.parseInt("") != 0) {
            s4 = "";
            map2 = null;
            list = null;
        } else {
            map2 = new HashMap<>();
            s4 = "";
            i = 7;
        }
        if (i != 0) {
            map2.put(StringDecoder2.decodeString(141, ""), StringDecoder2.decodeString(99, ""));
            s4 = "";
        } else {
            map2 = null;
        }
        if (Integer.parseInt(s4) == 0) {
            // Each destination entry carries a fixed decoded pair and the plan's country id. The
            // travel plan id is added only when non-empty, so a plan without an id is sent without
            // that entry.
            map2.put(StringDecoder2.decodeString(1881, ""), travelPlan.getCountryId());
        }
        if (!StringUtils.isEmpty(travelPlan.getTravelPlanId())) {
            map2.put(StringDecoder2.decodeString(4, ""), travelPlan.getTravelPlanId());
        }
        // Only one destination entry is sent, and it is stored in the inner map under a decoded
        // key.
        list.add(map2);
        if (Integer.parseInt("") == 0) {
            map1.put(StringDecoder2.decodeString(3, ""), list);
        }
        if (planType == 5) {
            map.put(StringDecoder2.decodeString(120, ""), map1);
        } else {
            map.put(StringDecoder2.decodeString(33, ""), map1);
        }
        if (Integer.parseInt("") != 0) {
            s1 = "";
        } else {
            // The id is kept before the request goes out, because onData needs it after the
            // response to delete the matching local row.
            pendingTravelPlanId = travelPlan.getTravelPlanId();
            i3 = 12;
        }
        BaseActionHandler handler;
        int i4;
        if (i3 != 0) {
            handler = actionHandler;
            i4 = -9;
        } else {
            i4 = 0;
            s = s1;
            handler = null;
        }
        int i5;
        if (Integer.parseInt(s) != 0) {
            i5 = 1;
        } else {
            // The action name index is -9 + 26 = 17.
            i5 = i4 + 26;
            s2 = "";
        }
        // The response comes back through onData or onError on this activity.
        handler.handleAction(StringDecoder2.decodeString(i5, s2), map);
    }

    @Override
    public void onClick(View view) {
        try {
            // Compared by reference: a click from any other view does nothing, and editing or
            // deleting with no loaded plan is not guarded here.
            if (editButton == view) {
                openEditTravelPlan(travelPlan);
            } else if (deleteButton == view) {
                showDeleteConfirmation();
            }
        } catch (TravelPlanDetailActivity$ParseException e) {
        }
    }

    /**
     * Handles the response to the delete request. A null map is ignored, and one status value only
     * hides the loading indicator. For other responses it reads an optional error map to get a
     * numeric code and a message. Code 0 finishes the screen, deleting the local row first when a
     * second status check passes and an id is pending. Codes -1 and 2 show the message, and any
     * other code changes nothing.
     */
    @Override
    public void onData(Map<String, Object> map) {
        String s = "";
        if (map == null) {
            return;
        }
        try {
            int parseInt = Integer.parseInt("");
            String s1 = "";
            String s2;
            if (parseInt != 0) {
                s2 = null;
            } else {
                s2 = "";
            }
            // The status stays at its initial value unless the response contains the status key.
            if (map.containsKey(StringDecoder2.decodeString(105, ""))) {
                s2 = (String) map.get(StringDecoder2.decodeString(35, ""));
            }
            boolean equalsIgnoreCase = s2.equalsIgnoreCase(StringDecoder2.decodeString(93, ""));
            int i = 0;
            if (equalsIgnoreCase) {
                showLoading(false);
                return;
            }
            // Two status values bypass all handling below and leave the screen unchanged.
            if (!s2.equalsIgnoreCase(StringDecoder2.decodeString(4, ""))
                    && !s2.equalsIgnoreCase(StringDecoder2.decodeString(225, ""))) {
                int i1 = 6;
                boolean containsKey = map.containsKey(StringDecoder2.decodeString(6, ""));
                int i2 = 1;
                int i3;
                if (containsKey) {
                    Map map1 = (Map) map.get(StringDecoder2.decodeString(189, ""));
                    if (map1 == null) {
                        return;
                    }
                    Object o = map1.get(StringDecoder2.decodeString(-77, ""));
                    if (Integer.parseInt("") != 0) {
                        i3 = 1;
                    } else {
                        // The code is parsed from the entry's text form; an entry "2" gives code
                        // 2, which leads to the error branch below.
                        i3 = Integer.parseInt(o.toString());
                    }
                    if (map1.containsKey(StringDecoder2.decodeString(146, ""))
                            && map1.get(StringDecoder2.decodeString(36, "")) != null) {
                        Object o1 = map1.get(StringDecoder2.decodeString(1505, ""));
                        String s3;
                        AppSettings appSettings;
                        int i4;
                        if (Integer.parseInt("") != 0) {
                            s3 = null;
                            appSettings = null;
                            i4 = 7;
                        } else {
                            s3 = o1.toString();
                            appSettings = AppSettings.getInstance();
                            i4 = 8;
                        }
                        if (i4 != 0) {
                            // The error message is looked up from the server error value and the
                            // current country code through AppSettings.
                            s1 = appSettings.getErrorMessage(getApplicationContext(), s3, countryCode);
                        } else {
                            s1 = null;
                        }
                        // When the message contains a decoded marker and the error map has a value
                        // for it, AppSettings.formatTemplate fills that value into the message.
                        if (map1.containsKey(StringDecoder2.decodeString(5, "")) && s1.contains(StringDecoder2.decodeString(2835, ""))) {
                            s1 = AppSettings.formatTemplate(s1, map1.get(StringDecoder2.decodeString(124, "")));
                        }
                    } else if (map1.containsKey(StringDecoder2.decodeString(-47, "")) && map1.get(StringDecoder2.decodeString(4, "")) != null) {
                        s1 = map1.get(StringDecoder2.decodeString(104, "")).toString();
                    }
                } else {
                    // A response with no error map is treated as code 0, that is, as success.
                    i3 = 0;
                }
                if (s2.equalsIgnoreCase(StringDecoder2.decodeString(6, ""))) {
                    // Worked cases: code 0 finishes the screen, codes -1 and 2 show s1, and a code
                    // such as 1 falls through with no action.
                    if (i3 != -1 && i3 != 2) {
                        if (i3 == 0) {
                            // Local cleanup also requires a pending id, so a second success
                            // response after the id was cleared skips the deletion and only
                            // finishes again.
                            if (s2.equals(StringDecoder2.decodeString(855, ""))
                                    && !StringUtils.isEmpty(pendingTravelPlanId)) {
                                AppLogger logger = errorLogger;
                                int parseInt1 = Integer.parseInt("");
                                String s3 = "";
                                String s4;
                                int i4;
                                if (parseInt1 != 0) {
                                    s4 = "";
                                    i4 = 1;
                                    i1 = 10;
                                } else {
                                    i4 = 2537;
                                    s4 = "";
                                }
                                String s5;
                                if (i1 != 0) {
                                    s5 = StringDecoder2.decodeString(i4, "");
                                    s4 = "";
                                } else {
                                    i = i1 + 10;
                                    s5 = null;
                                }
                                int i5;
                                if (Integer.parseInt(s4) != 0) {
                                    i5 = i + 7;
                                    s3 = s4;
                                } else {
                                    i5 = i + 4;
                                    i2 = 16;
                                }
                                String s6;
                                if (i5 != 0) {
                                    s6 = StringDecoder2.decodeString(i2, "");
                                } else {
                                    s = s3;
                                    s6 = null;
                                }
                                TravelPlanDetailActivity activity;
                                if (Integer.parseInt(s) != 0) {
                                    activity = null;
                                } else {
                                    // The logger receives two decoded strings before the local row
                                    // is removed.
                                    logger.logError(s5, s6);
                                    activity = this;
                                }
                                // The pending id is used once and cleared at once, so the same row
                                // is never targeted twice by later responses.
                                activity.deleteLocalCountry(activity.pendingTravelPlanId);
                                pendingTravelPlanId = null;
                            }
                            // The result -1 is Activity.RESULT_OK, and it is returned for code 0
                            // whether or not the local deletion ran.
                            setResult(-1);
                            finish();
                        }
                    } else {
                        // Clearing the id here means a later success response no longer deletes
                        // the local row. s1 stays empty when the response carried no message.
                        pendingTravelPlanId = null;
                        showErrorMessage(s1, false);
                    }
                }
            }
        } catch (TravelPlanDetailActivity$ParseException e) {
        }
    }

    @Override
    public void onError() {
        try {
            // The base class handles the failure first; the pending id is then dropped so no later
            // response deletes the local row for this request.
            super.onError();
            pendingTravelPlanId = null;
        } catch (TravelPlanDetailActivity$ParseException e) {
        }
    }

    @Override
    public void onReceiveActivityResult(int i, int i1, Intent intent) {
        super.onReceiveActivityResult(i, i1, intent);
        // Only the edit screen launched with request code 101 and returning result 100 closes this
        // screen, passing RESULT_OK (-1) to its caller; any other pair leaves it open.
        if (i == 101 && i1 == 100) {
            setResult(-1);
            finish();
        }
    }
}
