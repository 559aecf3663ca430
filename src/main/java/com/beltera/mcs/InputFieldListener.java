/*
 * Callback told when a dynamic form input field, named by its key, is updated or removed.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;

public interface InputFieldListener {
    void onFieldUpdated(String key,
                        DynamicFormResponse.InputField field);

    void onFieldRemoved(String key,
                        DynamicFormResponse.InputField field);
}
