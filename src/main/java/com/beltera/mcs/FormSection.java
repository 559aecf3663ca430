/*
 * Groups a named list of form fields with a list of button callbacks and tracks validity per
 * field. focusFirstInvalid rebuilds the validity list from each SoftKeyboardAware field and
 * requests focus on the first field marked invalid. isValid then checks whether any entry recorded
 * false, so it reflects only the latest focusFirstInvalid or validateFields call.
 */
package com.beltera.mcs;

import com.beltera.mcs.dynamicworkflow.views.widgets.core.Form$NullPointerException;

import java.util.ArrayList;
import java.util.List;

public class FormSection {

    private String name;
    private List<FormField> fields;
    private List<ExtendedCallback> buttons;
    private List<Boolean> validity;
    /**
     * Position in fields of the first invalid field from the last pass, or -1 when none was found.
     */
    int focusIndex;

    public FormSection(){

        fields = new ArrayList<>();
        buttons = new ArrayList<>();
        validity = new ArrayList<>();
        focusIndex = -1;
    }

    public void focusFirstInvalid(){

        // Clearing first keeps results from an earlier pass out of isValid.
        validity.clear();

        focusIndex = -1;

        if(fields != null){

            SoftKeyboardAware aware;

            for(FormField field : fields){
                if(field instanceof SoftKeyboardAware){
                    aware = (SoftKeyboardAware)field;
                    // A field that currently has input focus is skipped and adds no validity
                    // entry.
                    if(!aware.isInputFocused()){
                        boolean valid = aware.isKeyboardShown();
                        if(focusIndex == -1 && !valid){
                            // indexOf returns the first equal element, so if the list holds the
                            // same field twice, the earliest index is used.
                            focusIndex = fields.indexOf(field);
                        }
                        validity.add(valid);
                    }
                }
            }

            if(focusIndex != -1 && focusIndex < fields.size()){
                fields.get(focusIndex).getView().requestFocus();
            }
        }
    }

    public void validateFields(){
        focusFirstInvalid();
    }

    public void setName(String name) {

        try {
            this.name = name;
        } catch (Form$NullPointerException e) {

        }
    }

    public List<ExtendedCallback> getButtons() {
        return buttons;
    }

    public void setButtons(List<ExtendedCallback> buttons) {

        try {
            this.buttons = buttons;
        } catch (Form$NullPointerException ignored) {

        }
    }

    public void setFields(List<FormField> fields) {

        try {
            this.fields = fields;
        } catch (Form$NullPointerException ignored) {

        }
    }

    /**
     * An empty validity list gives true. This happens before any validation pass or when every
     * field was skipped.
     */
    public boolean isValid(){

        try {
            return !validity.contains(false);
        } catch (Form$NullPointerException ignored) {

            return false;

        }
    }

    public List<FormField> getFields() {
        return fields;
    }

    public String getName() {
        return name;
    }
}
