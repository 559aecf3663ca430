/*
 * Builds an AdditionalAlertStatus off the main thread from content-provider data and app settings.
 * The task takes the id as its first execute argument, and doInBackground runs fetchStatus.
 * fetchStatus reads the alert group rows for that id, queries the alert channel provider once per
 * group for its alert types, and merges each type with default settings from AppSettings. The
 * status becomes enabled when any kept type has integration enabled, and its label joins the
 * collected alias strings. onPostExecute hands the result to the callback.
 */
package com.beltera.mcs;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.database.AlertChannelMappingProvider;
import com.beltera.mcs.database.AlertGroupMappingProvider;
import com.beltera.mcs.model.AlertType;
import com.beltera.mcs.model.DynamicAttribute;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.views.additionalalerts.AdditionalAlertIntentService;
import com.beltera.mcs.views.additionalalerts.AdditionalAlertParseException;
import com.beltera.mcs.views.additionalalerts.model.AdditionalAlertStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdditionalAlertStatusTask extends OnDotAsyncTask {
    /**
     * When null every alert type is kept; otherwise only types whose code matches it ignoring
     * case. It also selects which branch builds the alias list and the type label.
     */
    private final String alertTypeFilter;
    /**
     * May be null, in which case onPostExecute only runs the superclass handling.
     */
    private final AdditionalAlertStatusCallback listener;
    /**
     * Used for both content resolver queries, AppSettings lookups and string resources, and held
     * for the task's lifetime.
     */
    private Context context;
    /**
     * Columns requested from the group mapping provider, filled once in the static block.
     */
    private static String[] groupProjection;
    private final String subscriberId;
    /**
     * Columns requested from the channel mapping provider for each group.
     */
    private static String[] channelProjection;

    /**
     * One row of the group query: the group id used to build the channel URI, and a flag read as
     * true only for the value 1.
     */
    private class AlertTypeRow {
        int groupId;

        boolean enabled;

        private AlertTypeRow() {
        }

    }

    public interface AdditionalAlertStatusCallback {
        /**
         * Called on the main thread with the built status, which is null when no id was given or
         * the background work failed.
         */
        void onStatusLoaded(AdditionalAlertStatus status) throws AdditionalAlertParseException;
    }

    static {
        // If decoding throws, the exception is caught and the projections stay null;
        // ContentResolver then returns all columns.
        try {
            groupProjection = new String[]{StringDecoder2.decodeString(-21, ""), StringDecoder2.decodeString(16, "")};
            channelProjection = new String[]{StringDecoder2.decodeString(-43, ""), StringDecoder2.decodeString(3, ""), StringDecoder2.decodeString(-86, ""), StringDecoder2.decodeString(96, ""), StringDecoder2.decodeString(351, "")};
        } catch (AdditionalAlertParseException e) {
        }
    }

    public AdditionalAlertStatusTask(Context context, String subscriberId, String alertTypeFilter, AdditionalAlertStatusCallback listener) {
        this.context = context;
        this.subscriberId = subscriberId;
        this.alertTypeFilter = alertTypeFilter;
        this.listener = listener;
    }

    /**
     * Returns null when no arguments are given. Otherwise it starts from a disabled status, which
     * is returned unchanged if the group cursor is null or closed or no alert types are found.
     */
    protected AdditionalAlertStatus fetchStatus(String... args) throws AdditionalAlertParseException {
        if (args.length <= 0) {
            return null;
        }
        String id = args[0];
        AdditionalAlertStatus status = new AdditionalAlertStatus(false);
        ContentResolver resolver = this.context.getContentResolver();
        StringBuilder builder = new StringBuilder();
        // The group URI is the provider content URI, a decoded separator and the id.
        builder.append(AlertGroupMappingProvider.CONTENT_URI);
        builder.append(StringDecoder2.decodeString(819, ""));
        builder.append("");
        builder.append(id);
        Cursor cursor = resolver.query(Uri.parse(builder.toString()), groupProjection, null, null, null);
        // A cursor that is already closed is treated the same as a null one.
        if (cursor != null && !cursor.isClosed()) {
            List<AlertTypeRow> enabledAlertGroups = new ArrayList();
            while (cursor.moveToNext()) {
                AlertTypeRow row = new AlertTypeRow();
                row.groupId = cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(1849, "")));
                // The flag counts as set only for the value 1, so a stored 2 reads as false.
                row.enabled = cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(85, ""))) == 1;
                enabledAlertGroups.add(row);
            }
            // The group cursor is closed before the per-group channel queries start.
            cursor.close();
            List<AlertType> alertTypes = Integer.parseInt("") != 0 ? null : new ArrayList();
            List<AlertTypeRow> filteredGroups = Integer.parseInt("") != 0 ? null : new ArrayList();
            if (!enabledAlertGroups.isEmpty()) {
                for (AlertTypeRow alertTypeRow : enabledAlertGroups) {
                    ContentResolver resolver2 = this.context.getContentResolver();
                    StringBuilder channelBuilder2 = new StringBuilder();
                    channelBuilder2.append(AlertChannelMappingProvider.CONTENT_URI);
                    channelBuilder2.append("");
                    // The group id is appended directly to the channel content URI, with no
                    // separator between them.
                    channelBuilder2.append(alertTypeRow.groupId);
                    Uri uri = Uri.parse(channelBuilder2.toString());
                    String[] strArr = channelProjection;
                    // selection for the alert types of this group
                    StringBuilder channelBuilder = new StringBuilder();
                    // The selection text embeds the id directly, and no selection arguments are
                    // passed.
                    channelBuilder.append(StringDecoder2.decodeString(28, ""));
                    channelBuilder.append(id);
                    channelBuilder.append(StringDecoder2.decodeString(-90, ""));
                    channelBuilder.append(StringDecoder2.decodeString(89, ""));
                    channelBuilder.append(StringDecoder2.decodeString(957, ""));
                    Cursor alertTypesCursor = resolver2.query(uri, strArr, channelBuilder.toString(), null, null);
                    // A null cursor skips the group entirely, so it is never added to
                    // filteredGroups.
                    if (alertTypesCursor == null) {
                        continue;
                    }
                    // Group settings are loaded once per group and used to build dynamic
                    // attributes for its rows.
                    Map<String, Object> groups = AppSettings.getInstance().getGroup(this.context, StringDecoder2.decodeString(233, ""), this.subscriberId);
                    while (alertTypesCursor.moveToNext()) {
                        AlertType alertType = new AlertType();
                        alertType.setAlertTypeCode(alertTypesCursor.getString(alertTypesCursor.getColumnIndex(StringDecoder2.decodeString(35, ""))));
                        alertType.setEnabled(alertTypesCursor.getInt(alertTypesCursor.getColumnIndex(StringDecoder2.decodeString(214, ""))) == 1);
                        alertType.setMandatory(alertTypesCursor.getInt(alertTypesCursor.getColumnIndex(StringDecoder2.decodeString(51, ""))) == 1);
                        alertType.setChannelBitmap(alertTypesCursor.getInt(alertTypesCursor.getColumnIndex(StringDecoder2.decodeString(35, ""))));
                        String dynamicField = Integer.parseInt("") != 0 ? null : alertTypesCursor.getString(alertTypesCursor.getColumnIndex(StringDecoder2.decodeString(7, "")));
                        // A dynamic attribute is attached only when the dynamic field column holds
                        // a non-empty value.
                        if (!TextUtils.isEmpty(dynamicField)) {
                            alertType.setDynamicAttribute(AdditionalAlertIntentService.createDynamicAttribute(groups, dynamicField, alertTypesCursor.getString(alertTypesCursor.getColumnIndex(StringDecoder2.decodeString(182, "")))));
                        }
                        if (this.alertTypeFilter == null || this.alertTypeFilter.equalsIgnoreCase(alertType.getAlertTypeCode())) {
                            alertTypes.add(alertType);
                        }
                    }
                    // The group counts as having types if the cursor returned any rows, even when
                    // the filter dropped all of them.
                    if (alertTypesCursor.getCount() > 0) {
                        filteredGroups.add(alertTypeRow);
                    }
                    alertTypesCursor.close();
                }
            }
            if (!alertTypes.isEmpty()) {
                status = new AdditionalAlertStatus(false);
                // Default per-type settings, keyed by alert type code for the lookup in the loop
                // below.
                List<Object> data = AppSettings.getInstance().getList(this.context, StringDecoder2.decodeString(84, ""), StringDecoder2.decodeString(5, ""), this.subscriberId);
                List<String> aliasAttributes = Integer.parseInt("") != 0 ? null : new ArrayList();
                Map<String, Object> dataMap = Integer.parseInt("") != 0 ? null : AdditionalAlertIntentService.mapByAlertTypeCode(data);
                for (AlertType alertType2 : alertTypes) {
                    Map<String, Object> defaultAlertType;
                    if (Integer.parseInt("") != 0) {
                        defaultAlertType = null;
                    } else {
                        defaultAlertType = (Map) dataMap.get(alertType2.getAlertTypeCode());
                    }
                    // The integration flag is updated only when the defaults contain this key;
                    // otherwise the AlertType keeps its own value.
                    if (defaultAlertType.containsKey(StringDecoder2.decodeString(37, ""))) {
                        alertType2.setIntegrationBitmapEnabled(AdditionalAlertIntentService.isIntegrationEnabled(((Integer) defaultAlertType.get(StringDecoder2.decodeString(2, ""))).intValue()));
                    }
                    // A single integrated type is enough to mark the whole status enabled.
                    if (alertType2.isIntegrationBitmapEnabled()) {
                        status.setEnabled(true);
                    }
                    // Without a filter, or for a non-integrated type under a filter, an alias is
                    // added only if the type is both enabled and integrated. Example: with no
                    // filter, type A enabled and integrated and type B disabled and integrated,
                    // only A's alias is collected, and the status is still enabled because of
                    // both.
                    if (this.alertTypeFilter == null || !alertType2.isIntegrationBitmapEnabled()) {
                        if (alertType2.isEnabled() && alertType2.isIntegrationBitmapEnabled()) {
                            aliasAttributes.add(defaultAlertType.get(StringDecoder2.decodeString(1037, "")).toString());
                        }
                    } else {
                        // A filtered, integrated type always contributes its alias, whether or not
                        // it is enabled.
                        aliasAttributes.add(defaultAlertType.get(StringDecoder2.decodeString(59, "")).toString());
                        DynamicAttribute dynamicAttribute = Integer.parseInt("") != 0 ? null : alertType2.getDynamicAttribute();
                        if (alertType2.isEnabled() && dynamicAttribute != null && !TextUtils.isEmpty(dynamicAttribute.getSelectedValue())) {
                            // One specific type code has its selected value formatted into the
                            // payment description string; any other type uses the raw selected
                            // value as the label.
                            if (alertType2.getAlertTypeCode().equalsIgnoreCase(StringDecoder2.decodeString(459, ""))) {
                                status.setAlertTypeLabel(String.format(this.context.getString(R.string.app_additional_alerts_payment_description), dynamicAttribute.getSelectedValue()));
                            } else {
                                status.setAlertTypeLabel(dynamicAttribute.getSelectedValue());
                            }
                        }
                    }
                }
                // Joins the collected aliases with a decoded separator; when nothing was collected
                // the join receives an empty list.
                status.setLabel(ControlAlertPreferenceBuilder.joinWithSeparator(Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(4, ""), aliasAttributes));
            }
        }
        return status;
    }

    /**
     * Runs the superclass post-execute step first, then notifies the listener if one is set.
     */
    protected void notifyStatusLoaded(AdditionalAlertStatus status) throws AdditionalAlertParseException {
        super.onPostExecute(status);
        if (this.listener != null) {
            this.listener.onStatusLoaded(status);
        }
    }

    @Override
    protected Object doInBackground(Object[] args) {
        try {
            return fetchStatus((String[]) args);
        } catch (AdditionalAlertParseException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object obj) {
        // An exception thrown by the listener is caught and ignored.
        try {
            notifyStatusLoaded((AdditionalAlertStatus) obj);
        } catch (AdditionalAlertParseException e) {
        }
    }
}
