/*
 * Shows one tab summarising a card's settings as a vertical list of text rows, either the alert
 * variant or the control variant. newInstance packs the type and data into the fragment arguments,
 * and onCreate reads them back. onCreateView then finds the row container and fills it.
 * buildPreferences asks ControlAlertPreferenceBuilder for four items matching the type, and
 * showPreferences turns each item into one TextView. updateAlertData swaps in new data and redraws
 * the rows in place.
 */
package com.beltera.mcs.views.controlsalerts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.beltera.mcs.AppSettings;
import com.beltera.mcs.ControlAlertPreferenceBuilder;
import com.beltera.mcs.PreferenceItem;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertData;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the controls and alerts view: the summary of a card's controls, or of its alerts,
 * one row for location, merchant types, transaction types and spend limits.
 */
public class ControlsAlertsFragment extends Fragment {

    /**
     * buildPreferences picks the alert builders only for ALERTS; any other value, including null,
     * gets the control builders.
     */
    public enum Type {
        CONTROLS,
        ALERTS
    }

    private static final String ARG_TYPE = "type";
    private static final String ARG_SESSION_ID = "sessionId";
    private static final String ARG_ALERT_DATA = "alertData";

    private Type type;
    private ControlAlertData alertData;
    private LinearLayout preferenceList;

    /**
     * The values travel in the arguments rather than in fields, so a fragment recreated by the
     * system gets them back.
     */
    public static ControlsAlertsFragment newInstance(Type type, String sessionId, ControlAlertData alertData) {
        ControlsAlertsFragment fragment = new ControlsAlertsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, type);
        args.putString(ARG_SESSION_ID, sessionId);
        args.putSerializable(ARG_ALERT_DATA, alertData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        // A missing type argument yields null, which buildPreferences then treats like CONTROLS.
        type = (Type) args.getSerializable(ARG_TYPE);
        // May be null; showPreferences then draws nothing until updateAlertData supplies data.
        alertData = (ControlAlertData) args.getSerializable(ARG_ALERT_DATA);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_controls_alerts, container, false);
        preferenceList = view.findViewById(R.id.preference_list);
        showPreferences();
        return view;
    }

    /** Shows the summary of new alert data in the tab already on screen. */
    public void updateAlertData(ControlAlertData alertData) {
        this.alertData = alertData;
        // Written back to the arguments so that a recreated fragment rebuilds from the new data,
        // not from the data first passed in.
        getArguments().putSerializable(ARG_ALERT_DATA, alertData);
        // Before onCreateView runs, preferenceList is null, so this only stores the data; the view
        // draws it once it is created.
        showPreferences();
    }

    List<PreferenceItem> buildPreferences(Context context) {
        // Without a card summary, the group id passed to AppSettings is null.
        String groupId = alertData.getCardSummary() != null ? alertData.getCardSummary().getGroupId() : null;
        // One list, shared by the merchant and transaction-type builders of either variant.
        List<Object> types = AppSettings.getInstance().getList(context, StringDecoder2.decodeString(259, ""), StringDecoder2.decodeString(3, ""), groupId);
        List<PreferenceItem> items = new ArrayList<>();
        // Both branches add four items in the same order: location, merchant types, transaction
        // types, spend limit.
        if (type == Type.ALERTS) {
            items.add(ControlAlertPreferenceBuilder.buildLocationAlertPreference(context, alertData));
            items.add(ControlAlertPreferenceBuilder.buildMerchantAlertPreference(context, alertData, types));
            items.add(ControlAlertPreferenceBuilder.buildTransactionTypeAlertPreference(context, alertData, types));
            items.add(ControlAlertPreferenceBuilder.buildSpendLimitAlertPreference(context, alertData, true));
        } else {
            items.add(ControlAlertPreferenceBuilder.buildLocationPreference(context, alertData));
            items.add(ControlAlertPreferenceBuilder.buildMerchantPreference(context, alertData, types));
            items.add(ControlAlertPreferenceBuilder.buildTransactionTypePreference(context, alertData, types));
            items.add(ControlAlertPreferenceBuilder.buildSpendLimitPreference(context, alertData, true));
        }
        return items;
    }

    private void showPreferences() {
        // Needs both the view and the data; whichever arrives last triggers the drawing.
        if (preferenceList == null || alertData == null) {
            return;
        }
        // Cleared first, so that repeated calls replace the rows instead of appending to them.
        preferenceList.removeAllViews();
        for (PreferenceItem item : buildPreferences(requireContext())) {
            TextView row = new TextView(requireContext());
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
            // Title and text share one TextView, on two lines.
            row.setText(item.getTitle() + "\n" + item.getText());
            preferenceList.addView(row);
        }
    }
}
