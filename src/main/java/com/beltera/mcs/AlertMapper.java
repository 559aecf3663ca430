/*
 * Converts alert categories into request objects, one request per category in input order, copying
 * the bit position, enabled flag and channel bitmap. Each category's alert types become nested
 * type requests that carry code, channel bitmap and enabled flag. A type's dynamic attribute, when
 * present, becomes a one-element attribute list whose value is turned into text. The mapping is
 * static and keeps no state.
 */
package com.beltera.mcs;

import com.beltera.mcs.model.AlertAttribute;
import com.beltera.mcs.model.AlertCategory;
import com.beltera.mcs.model.AlertType;
import com.beltera.mcs.model.DynamicAttribute;
import com.beltera.mcs.views.additionalalerts.model.AlertCategoryRequest;
import com.beltera.mcs.views.additionalalerts.model.AlertTypeRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to map alert model entities to request DTOs.
 */
public class AlertMapper {

    public static List<AlertCategoryRequest> toAlertCategoryRequests(List<AlertCategory> alertCategories) {
        List<AlertCategoryRequest> alertCategoryRequests = new ArrayList<>();
        // A null input gives back an empty list rather than null.
        if (alertCategories == null) {
            return alertCategoryRequests;
        }
        for (AlertCategory alertCategory : alertCategories) {
            AlertCategoryRequest alertCategoryRequest = new AlertCategoryRequest();
            alertCategoryRequest.setBitPosition(alertCategory.getBitPosition());
            alertCategoryRequest.setEnabled(alertCategory.isEnabled());
            alertCategoryRequest.setChannelBitmap(alertCategory.getChannelBitmap());

            // Every category gets a mapping list, even an empty one when its types are null or
            // empty, because the list is always set on it below.
            List<AlertTypeRequest> alertTypeRequests = new ArrayList<>();
            List<AlertType> alertTypes = alertCategory.getAlertTypeList();
            if (alertTypes != null && !alertTypes.isEmpty()) {
                for (AlertType alertType : alertTypes) {
                    AlertTypeRequest alertTypeRequest = new AlertTypeRequest();
                    alertTypeRequest.setAlertTypeCode(alertType.getAlertTypeCode());
                    alertTypeRequest.setChannelBitmap(alertType.getChannelBitmap());
                    alertTypeRequest.setEnabled(alertType.isEnabled());

                    DynamicAttribute attr = alertType.getDynamicAttribute();
                    // Types with no dynamic attribute leave the attribute list unset, not set to
                    // an empty list.
                    if (attr != null) {
                        AlertAttribute al = new AlertAttribute();
                        al.setDynamicAttributeId(attr.getDynamicAttrId());
                        // String.valueOf turns the value into text; for example, a numeric value 5
                        // becomes "5".
                        al.setAttributeValue(String.valueOf(attr.getValue()));
                        List<AlertAttribute> alertAttributeList = new ArrayList<>();
                        alertAttributeList.add(al);
                        alertTypeRequest.setAlertAttributes(alertAttributeList);
                    }
                    alertTypeRequests.add(alertTypeRequest);
                }
            }
            alertCategoryRequest.setAlertChannelMappings(alertTypeRequests);
            alertCategoryRequests.add(alertCategoryRequest);
        }
        return alertCategoryRequests;
    }
}
