/*
 * Models an alert category as a serializable value holding display text, an integer bit position
 * and channel bitmap, an enabled flag, and the AlertType entries it contains. Equality compares
 * the category fields plus the whole list, so two categories match only when their alert types
 * match element by element under AlertType.equals. The flags expanded,
 * hasAlertTypeWithDynamicAttribute and hasNonMandatoryAlertTypes are stored separately through
 * setters and take no part in equality or hashing.
 */
package com.beltera.mcs.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java POJO class that represents an alert category
 * 
 */

public class AlertCategory implements Serializable {
    
    private String displayLabel;
    private String description;
    private int bitPosition;
    private boolean enabled;
    private int channelBitmap;
    /**
     * The reference passed in is stored without a copy, so later changes to the caller's list show
     * through here and change equals and hashCode results.
     */
    private List<AlertType> alertTypeList;
    
    /**
     * Set only through setExpanded and ignored by equals and hashCode, so toggling it never
     * changes whether two categories compare equal.
     */
    private boolean expanded;
    /**
     * Stored flags, not computed from alertTypeList: they keep their last set value even when the
     * list is replaced, so code that changes the list must update them too.
     */
    private boolean hasAlertTypeWithDynamicAttribute;
    private boolean hasNonMandatoryAlertTypes;
    
    public AlertCategory() {
    }

    /**
     * Leaves expanded and both has-flags false; callers that need them must call the setters
     * afterwards.
     */
    public AlertCategory(String displayLabel, String description, int bitPosition, boolean enabled, int channelBitmap, List<AlertType> alertTypeList) {
        this.displayLabel = displayLabel;
        this.description = description;
        this.bitPosition = bitPosition;
        this.enabled = enabled;
        this.channelBitmap = channelBitmap;
        this.alertTypeList = alertTypeList; 
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        try {
            if (!(o instanceof AlertCategory)) {
                return false;
            }
            AlertCategory alertCategory = (AlertCategory) o;
            // Ints and booleans are compared directly, and nullable fields through Objects.equals.
            // For example, two categories with bit position 3, channel bitmap 5, enabled, the same
            // labels and both descriptions null are equal only if their lists also hold equal
            // AlertType entries in the same order.
            return this.getBitPosition() == alertCategory.getBitPosition() &&
                this.isEnabled() == alertCategory.isEnabled() &&
                this.getChannelBitmap() == alertCategory.getChannelBitmap() &&
                // use Objects.equals to account for the possibility of null displayLabel / description
                java.util.Objects.equals(this.getDisplayLabel(), alertCategory.getDisplayLabel()) &&
                java.util.Objects.equals(this.getDescription(), alertCategory.getDescription()) &&
                java.util.Objects.equals(this.getAlertTypeList(), alertCategory.getAlertTypeList());
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * @return the alertTypeList
     */
    
    public List<AlertType> getAlertTypeList() {
        return alertTypeList;
    }

    /**
     * @return the bitPosition
     */
  
    public int getBitPosition() {
        return bitPosition;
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

    public boolean hasAlertTypeWithDynamicAttribute() {
        return hasAlertTypeWithDynamicAttribute;
    }

    public boolean hasNonMandatoryAlertTypes() {
        return hasNonMandatoryAlertTypes;    
    }

    @Override
    public int hashCode() {
        // Hashes a subset of what equals compares, leaving out displayLabel and description, so
        // equal categories still share a hash. The hash walks the whole alert type list, so
        // mutating that list while the category is a key in a hash-based collection leaves it
        // under a stale hash.
        return java.util.Objects.hash(getBitPosition(), isEnabled(), getChannelBitmap(), getAlertTypeList());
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
     * @param alertTypeList the alertTypeList to set
     */
  
    public void setAlertTypeList(List<AlertType> alertTypeList) {
        try {
            this.alertTypeList = alertTypeList;
        } catch (NullPointerException e) {
        }
    }

    /**
     * @param bitPosition the bitPosition to set
     */
    
    public void setBitPosition(int bitPosition) {
        try {
            this.bitPosition = bitPosition;
        } catch (NullPointerException e) {
        }
    }

    /**
     * @param channelBitmap the channelBitmap to set
     */
    
    public void setChannelBitmap(int channelBitmap) {
        try {
            this.channelBitmap = channelBitmap;
        } catch (NullPointerException e) {
        }
    }

    /**
     * @param description the description to set
     */
  
    public void setDescription(String description) {
        try {
            this.description = description;
        } catch (NullPointerException e) {
        }
    }

    /**
     * @param displayLabel the displayLabel to set
     */
    
    public void setDisplayLabel(String displayLabel) {
        try {
            this.displayLabel = displayLabel;
        } catch (NullPointerException e) {
        }
    }

    /**
     * @param enabled the enabled to set
     */
    
    public void setEnabled(boolean enabled) {
        try {
            this.enabled = enabled;
        } catch (NullPointerException e) {
        }
    }

    /**
     * @param expanded the expanded to set
     */
    
    public void setExpanded(boolean expanded) {
        try {
            this.expanded = expanded;
        } catch (NullPointerException e) {
        }
    }

    public void setHasAlertTypeWithDynamicAttribute(boolean hasAlertTypeWithDynamicAttribute) {
        try {
            this.hasAlertTypeWithDynamicAttribute = hasAlertTypeWithDynamicAttribute;
        } catch (NullPointerException e) {
        }
    }

    public void setHasNonMandatoryAlertTypes(boolean hasNonMandatoryAlertTypes) {
        try {
            this.hasNonMandatoryAlertTypes = hasNonMandatoryAlertTypes;
        } catch (NullPointerException e) {
        }
    }
    
}
