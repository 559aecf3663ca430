/*
 * Models one alert type: display text, a type code, mandatory and enabled flags, a channel bitmap,
 * a category bitmap, an optional DynamicAttribute and an integration-bitmap flag. equals and
 * hashCode cover the same eight properties and leave out categoryBitmap, listPosition and
 * expanded, so those three can change without affecting equality. AlertCategory equality depends
 * on these comparisons, because it compares its list of AlertType entries element by element.
 */
package com.beltera.mcs.model;

import java.io.Serializable;

/**
 * Java POJO class that represents an alert type
 * 
 */

public class AlertType implements Serializable {
    
    private String displayLabel;
    private String description;
    private String alertTypeCode;
    private boolean mandatory;
    private boolean enabled;
    private int channelBitmap;
    private DynamicAttribute dynamicAttribute;
    /**
     * Not part of equals or hashCode, so two alert types that differ only in this bitmap compare
     * equal.
     */
    private int categoryBitmap;
    
    /**
     * Neither constructor sets it, so it starts false until setIntegrationBitmapEnabled is called;
     * unlike categoryBitmap it does take part in equality.
     */
    private boolean integrationBitmapEnabled;
    /**
     * Declared transient, so Java serialization skips it and a deserialized copy reads 0. It is
     * also excluded from equals and hashCode, so reassigning it as entries move within a list does
     * not change equality.
     */
    private transient int listPosition;
    /**
     * Excluded from equals and hashCode, like listPosition.
     */
    private boolean expanded;
    
    public AlertType() {
    }
    
    /**
     * Leaves dynamicAttribute null, categoryBitmap 0 and integrationBitmapEnabled false; set them
     * afterwards when needed.
     */
    public AlertType(String displayLabel, String description, String alertTypeCode, boolean mandatory, boolean enabled, int channelBitmap) {
        this.displayLabel = displayLabel;
        this.description = description;
        this.alertTypeCode = alertTypeCode;
        this.mandatory = mandatory;
        this.enabled = enabled;
        this.channelBitmap = channelBitmap;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        try {
            if (!(o instanceof AlertType)) {
                return false;
            }
            AlertType alertType = (AlertType) o;
            // Primitives are compared with ==, and references through Objects.equals, so a null
            // description or null dynamicAttribute on both sides still matches. For example, two
            // types with mandatory true, enabled false, channel bitmap 6 and equal codes still
            // compare unequal when one has a DynamicAttribute and the other has null. A non-null
            // DynamicAttribute is compared by its own equals.
            return this.isMandatory() == alertType.isMandatory() &&
                    this.isEnabled() == alertType.isEnabled() &&
                    java.util.Objects.equals(this.isIntegrationBitmapEnabled(), alertType.isIntegrationBitmapEnabled()) &&
                    this.getChannelBitmap() == alertType.getChannelBitmap() &&
                    // use Objects.equals to account for the possibility of some properties being null
                    java.util.Objects.equals(this.getDisplayLabel(), alertType.getDisplayLabel()) &&
                    java.util.Objects.equals(this.getDescription(), alertType.getDescription()) &&
                    java.util.Objects.equals(this.getAlertTypeCode(), alertType.getAlertTypeCode()) &&
                    java.util.Objects.equals(this.getDynamicAttribute(), alertType.getDynamicAttribute());
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
        // listPosition is not compared
    }
    
    /**
     * @return the alertTypeCode
     */
    
    public String getAlertTypeCode() {
        return alertTypeCode;
    }


    /**
     * @return the categoryBitmap
     */
    
    public int getCategoryBitmap() {
        return categoryBitmap;
    }


    /**
     * @return the channelBitmap
     */
    
    public int getChannelBitmap() {
        return channelBitmap;
    }


    /**
     * @return the description
     */
   
    public String getDescription() {
        return description;
    }


    /**
     * @return the displayLabel
     */
   
    public String getDisplayLabel() {
        return displayLabel;
    }


    /**
     * @return the dynamicAttribute
     */
    
    public DynamicAttribute getDynamicAttribute() {
        return dynamicAttribute;
    }
    
    public int getListPosition() {
        return listPosition;
    }
    
    @Override
    public int hashCode() {
        // Hashes exactly the eight properties equals compares, so equal alert types hash alike as
        // long as DynamicAttribute's hashCode agrees with its equals. Changing any of these
        // properties while the object is held in a HashSet, or used as a HashMap key, leaves it
        // under a stale hash.
        return java.util.Objects.hash(getDisplayLabel(), getDescription(), getAlertTypeCode(), isMandatory(), 
            isEnabled(), isIntegrationBitmapEnabled(), getChannelBitmap(), getDynamicAttribute());
    }
    /**
     * @return the enabled
     */
    
    public boolean isEnabled() {
        return enabled;
    }


    /**
     * @return the expanded
     */
  
    public boolean isExpanded() {
        return expanded;
    }
    
    /**
     * @return the integrationBitmapEnabled
     */
   
    public boolean isIntegrationBitmapEnabled() {
        return integrationBitmapEnabled;
    }


    /**
     * @return the mandatory
     */
    
    public boolean isMandatory() {
        return mandatory;
    }

    /**
     * @param alertTypeCode the alertTypeCode to set
     */
    
    public void setAlertTypeCode(String alertTypeCode) {
        try {                                   
            this.alertTypeCode = alertTypeCode;         
        } catch (ArrayIndexOutOfBoundsException e) {
            
        }
    }


    /**
     * @param categoryBitmap the categoryBitmap to set
     */
    
    public void setCategoryBitmap(int categoryBitmap) {
        try { 
            this.categoryBitmap = categoryBitmap;
        } catch (ArrayIndexOutOfBoundsException e) {
            
        }
    }


    /**
     * @param channelBitmap the channelBitmap to set
     */
    
    public void setChannelBitmap(int channelBitmap) {
        try {                                   
            this.channelBitmap = channelBitmap;         
        } catch (ArrayIndexOutOfBoundsException e) {
            
        }
    }


    /**
     * @param description the description to set
     */
  
    public void setDescription(String description) {
        try {
            this.description = description;
        } catch (ArrayIndexOutOfBoundsException e) {
            
        }
    }


    /**
     * @param displayLabel the displayLabel to set
     */
    
    public void setDisplayLabel(String displayLabel) {
        try {
            this.displayLabel = displayLabel;
        } catch (ArrayIndexOutOfBoundsException e) {
            
        }
    }


    /**
     * @param dynamicAttribute the dynamicAttribute to set
     */
    
    public void setDynamicAttribute(DynamicAttribute dynamicAttribute) {
        try {
            this.dynamicAttribute = dynamicAttribute;
        } catch (ArrayIndexOutOfBoundsException e) {
            
        }
    }


    /**
     * @param enabled the enabled to set
     */
   
    public void setEnabled(boolean enabled) {
        try {
            this.enabled = enabled;
        } catch (ArrayIndexOutOfBoundsException e) {
            
        }
    }


    /**
     * @param expanded the expanded to set
     */
   
    public void setExpanded(boolean expanded) {
        try {
            this.expanded = expanded;
        } catch (ArrayIndexOutOfBoundsException e) {
            
        }
    }
    
    /**
     * @param integrationBitmapEnabled the integrationBitmapEnabled to set
     */
    
    public void setIntegrationBitmapEnabled(boolean integrationBitmapEnabled) {
        try {
            this.integrationBitmapEnabled = integrationBitmapEnabled;
        } catch (ArrayIndexOutOfBoundsException e) {
            
        }
    }


    /**
     * @param listPosition the listPosition to set
     */
   
    public void setListPosition(int listPosition) {
        // Only this setter and getListPosition touch the field; no other method in the class reads
        // it.
        try {
            this.listPosition = listPosition;
        } catch (ArrayIndexOutOfBoundsException e) {
            
        }
    }


    /**
     * @param mandatory the mandatory to set
     */
  
    public void setMandatory(boolean mandatory) {
        try {
            this.mandatory = mandatory;
        } catch (ArrayIndexOutOfBoundsException e) {
            
        }
    }

}
