/*
 * Builds the alert settings of one card on the IntentService worker thread. It queries the card's
 * alert groups from one content provider and, for each group, that group's alert types from a
 * second one. Each group becomes an AlertCategory holding its own types, and every type is also
 * collected into one flat list. Both lists go to the caller's ResultReceiver in a Bundle with
 * RESULT_OK. The static helpers build card summaries, turn stored group configuration into dynamic
 * attributes, index alert types by code, and test the integration bit.
 */
package com.beltera.mcs.views.additionalalerts;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.database.AlertChannelMappingProvider;
import com.beltera.mcs.database.AlertGroupMappingProvider;
import com.beltera.mcs.model.AlertCategory;
import com.beltera.mcs.model.AlertType;
import com.beltera.mcs.model.CardSummary;
import com.beltera.mcs.model.DynamicAttribute;
import com.beltera.mcs.utils.OnDotApiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the stored alert groups of a card and their alert types, and hands them, with the card's
 * summary, to the {@link ResultReceiver} of the additional alerts screen.
 */
public class AdditionalAlertIntentService extends IntentService {

    /**
     * The name given to the worker thread that IntentService runs onHandleIntent on.
     */
    public AdditionalAlertIntentService() {
        super(AdditionalAlertIntentService.class.getSimpleName());
    }

    /** Starts the service with the receiver and card id that the intent carries. */
    public static void start(Context context, Intent intent) {
        // Replacing the component keeps the caller's extras, which carry the receiver and card id
        // read in onHandleIntent.
        intent.setClass(context, AdditionalAlertIntentService.class);
        context.startService(intent);
    }

    /** The summary of the card in the cursor's current row, in the order of the loader's projection. */
    public static CardSummary parseCardSummary(Cursor cursor, String cardId) {
        // The cursor must already be on a row; columns 1 to 5 are read by position and column 0 is
        // skipped.
        CardSummary summary = new CardSummary();
        summary.setCrdNoMask(cursor.getString(1));
        summary.setCardType(cursor.getString(2));
        summary.setGroupId(cursor.getString(3));
        summary.setCardHolderName(cursor.getString(4));
        summary.setCurrencySymbol(cursor.getString(5));
        return summary;
    }

    /** The dynamic attribute configured under the given field, holding the stored value. */
    public static DynamicAttribute createDynamicAttribute(Map<String, Object> groups, String dynamicField, String value) {
        // Null configuration or a missing key leaves an empty attribute that still gets the value.
        Object definition = groups == null ? null : groups.get(dynamicField);
        // Unknown keys in the stored definition are ignored instead of failing the conversion.
        DynamicAttribute attribute = definition instanceof Map
                ? new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false).convertValue(definition, DynamicAttribute.class)
                : new DynamicAttribute();
        attribute.setValue(value);
        attribute.setSelectedValue(value);
        return attribute;
    }

    /** The configured alert types, keyed by their alert type code (named as AdditionalAlertStatusTask reads it). */
    public static Map<String, Object> mapByAlertTypeCode(List<Object> data) {
        // Items that are not maps or have no code are skipped; for a duplicate code, the later
        // item replaces the earlier one.
        Map<String, Object> map = new HashMap<>();
        if (data != null) {
            for (Object item : data) {
                if (item instanceof Map) {
                    Object code = ((Map<?, ?>) item).get(StringDecoder2.decodeString(35, ""));
                    if (code != null) {
                        map.put(code.toString(), item);
                    }
                }
            }
        }
        return map;
    }

    /** True when the integration bitmap of an alert type has its first bit set. */
    public static boolean isIntegrationEnabled(int integrationBitmap) {
        return OnDotApiUtils.isBitSet(integrationBitmap, 0);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Without an intent there is no receiver or card id to work with.
        if (intent == null) {
            return;
        }
        ResultReceiver receiver = intent.getParcelableExtra(StringDecoder.decodeString("", 202));
        String cardId = intent.getStringExtra(StringDecoder.decodeString("", 5));
        List<AlertCategory> categories = new ArrayList<>();
        List<AlertType> alertTypes = new ArrayList<>();
        // Group configuration, read once here and looked up for each alert type that has a dynamic
        // field.
        Map<String, Object> groups = AppSettings.getInstance().getGroup(this, StringDecoder2.decodeString(233, ""), null);
        // The card id is appended to the provider's URI, so only that card's groups are returned.
        Cursor groupCursor = getContentResolver().query(Uri.parse(AlertGroupMappingProvider.CONTENT_URI + cardId), null, null, null, null);
        if (groupCursor != null) {
            while (groupCursor.moveToNext()) {
                // The group id serves three roles: the category's bit position, each type's
                // category bitmap, and the key of the nested type query.
                int groupId = groupCursor.getInt(groupCursor.getColumnIndex(StringDecoder2.decodeString(1849, "")));
                AlertCategory category = new AlertCategory();
                category.setBitPosition(groupId);
                // Only a stored 1 counts as enabled; any other value is false.
                category.setEnabled(groupCursor.getInt(groupCursor.getColumnIndex(StringDecoder2.decodeString(85, ""))) == 1);
                List<AlertType> types = new ArrayList<>();
                // One extra query runs per group row, and each cursor is closed once its rows are
                // read.
                Cursor typeCursor = getContentResolver().query(Uri.parse(AlertChannelMappingProvider.CONTENT_URI + String.valueOf(groupId)), null, null, null, null);
                if (typeCursor != null) {
                    while (typeCursor.moveToNext()) {
                        AlertType alertType = new AlertType();
                        alertType.setAlertTypeCode(typeCursor.getString(typeCursor.getColumnIndex(StringDecoder2.decodeString(35, ""))));
                        alertType.setEnabled(typeCursor.getInt(typeCursor.getColumnIndex(StringDecoder2.decodeString(214, ""))) == 1);
                        alertType.setMandatory(typeCursor.getInt(typeCursor.getColumnIndex(StringDecoder2.decodeString(51, ""))) == 1);
                        alertType.setChannelBitmap(typeCursor.getInt(typeCursor.getColumnIndex(StringDecoder2.decodeString(35, ""))));
                        alertType.setCategoryBitmap(groupId);
                        String dynamicField = typeCursor.getString(typeCursor.getColumnIndex(StringDecoder2.decodeString(7, "")));
                        // A type with a dynamic field gets its attribute, and its category is
                        // flagged as having one.
                        if (!TextUtils.isEmpty(dynamicField)) {
                            alertType.setDynamicAttribute(createDynamicAttribute(groups, dynamicField, typeCursor.getString(typeCursor.getColumnIndex(StringDecoder2.decodeString(182, "")))));
                            category.setHasAlertTypeWithDynamicAttribute(true);
                        }
                        // One optional type is enough to mark the whole category as having
                        // non-mandatory types.
                        if (!alertType.isMandatory()) {
                            category.setHasNonMandatoryAlertTypes(true);
                        }
                        // The position counts within the type's own group, so the third type of
                        // any group gets 2, even though alertTypes spans all groups.
                        alertType.setListPosition(types.size());
                        types.add(alertType);
                        alertTypes.add(alertType);
                    }
                    typeCursor.close();
                }
                category.setAlertTypeList(types);
                categories.add(category);
            }
            groupCursor.close();
        }
        // Without a receiver the lists are built but never delivered.
        if (receiver != null) {
            Bundle resultData = new Bundle();
            // Both lists were created as ArrayList, so the casts hold and give putSerializable a
            // Serializable value.
            resultData.putSerializable(StringDecoder2.decodeString(3, ""), (ArrayList<AlertCategory>) categories);
            resultData.putSerializable(StringDecoder2.decodeString(2109, ""), (ArrayList<AlertType>) alertTypes);
            // RESULT_OK is sent even when the card has no groups, in which case both lists are
            // empty.
            receiver.send(Activity.RESULT_OK, resultData);
        }
    }
}
