/*
 * Mutable holder for a label, description, value, count and enabled flag, each read and written
 * through plain getters and setters.
 */
package com.beltera.mcs;

import com.beltera.mcs.views.reportloststolen.reportlostreason.Reason$ParseException;

public class ValueHolder2 {

    private String label;
    private String description;
    private Object value;
	private int count;
	private boolean enabled;
    
    public String getLabel() {
		return label;
	}

    
    public void setValue(String value) {
		this.value = value;
	}
    
    public String getDescription() {
		return description;
	}

    public void setCount(int count) {
		this.count = count;
	}
    
    /**
     * The value is stored as an Object, but only setValue(String) writes it, so the cast returns
     * the stored string, or null if nothing was set.
     */
    public String getValue() {
    	try {
			return (String)value;
		} catch (Reason$ParseException e) {
			return null;
		}    	
    }
    
    public void setDescription(String description) {
		this.description = description;
	}
    
    public void setLabel(String label) {
		this.label = label;
	}

    public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

    public boolean isEnabled() {
		return enabled;
	}
}
