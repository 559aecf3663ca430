/*
 * Card-issuance response holding the application form as a list of pages, each with a title and a
 * list of input fields. Each field carries its key, label, current value and whether it is
 * mandatory. All of it comes back through getters with no setters, so these objects are read-only
 * through this class.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * The application form: its pages, each with the input fields the applicant fills in.
 */
public class DynamicFormResponse extends BaseDcsResponse {

    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    public static class Content implements Serializable {
        private String pageTitle;
        private List<InputField> inputFieldList;

        public String getPageTitle() {
            return pageTitle;
        }

        public List<InputField> getInputFieldList() {
            return inputFieldList;
        }
    }

    public static class InputField implements Serializable {
        /**
         * Identifies the field apart from its label, which is the text shown for it.
         */
        private String key;
        private String label;
        private String value;
        /**
         * Holds false unless it is filled in, so a field counts as optional by default.
         */
        private boolean mandatory;

        public String getKey() {
            return key;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public boolean isMandatory() {
            return mandatory;
        }
    }
}
