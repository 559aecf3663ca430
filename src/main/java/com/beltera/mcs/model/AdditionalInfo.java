/*
 * Holds three strings that Jackson maps to and from the JSON keys FI_NAME, FI_CONTACT and
 * APPLICATION_NAME. Each field, getter and setter is pinned to the same key. Unknown keys in the
 * input are skipped instead of failing deserialization, and a key absent from the input leaves its
 * field null.
 */
package com.beltera.mcs.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AdditionalInfo {

    /**
     * The key name is repeated on the field, getter and setter, so renaming the JSON key means
     * changing all three annotations together; renaming the Java member alone leaves the JSON name
     * unchanged.
     */
    @JsonProperty("FI_NAME")
    private String fINAME;
    @JsonProperty("FI_CONTACT")
    private String fICONTACT;
    @JsonProperty("APPLICATION_NAME")
    private String applicationName;

    @JsonProperty("APPLICATION_NAME")
    public String getApplicationName() {
        return applicationName;
    }

    @JsonProperty("FI_CONTACT")
    public String getFICONTACT() {
        return fICONTACT;
    }

    @JsonProperty("FI_NAME")
    public String getFINAME() {
        return fINAME;
    }

    @JsonProperty("APPLICATION_NAME")
    public void setApplicationName(String applicationName) {
        try {                                   
            this.applicationName = applicationName;         
        } catch (ArrayIndexOutOfBoundsException e) {
            
        }
    }

    @JsonProperty("FI_CONTACT")
    public void setFICONTACT(String fICONTACT) {
        try {                                   
            this.fICONTACT = fICONTACT;         
        } catch (ArrayIndexOutOfBoundsException e) {
            
        }
    }

    @JsonProperty("FI_NAME")
    public void setFINAME(String fINAME) {
        try {                                   
            this.fINAME = fINAME;         
        } catch (ArrayIndexOutOfBoundsException e) {
            
        }
    }

}
