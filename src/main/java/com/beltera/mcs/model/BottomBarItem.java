package com.beltera.mcs.model;

import android.graphics.drawable.Drawable;

/**
 * POJO class representing an item shown in a bottom bar
 *
 */
public class BottomBarItem {

    /**
     * Fields are package-private. Other classes in this package can read and write them directly,
     * bypassing the getters and setters.
     */
    int id;
    String label;
    /**
     * Holds the Android Drawable instance itself, which ties this class to the Android framework.
     * Unlike the other model classes it does not implement Serializable.
     */
    Drawable iconImage;
    String action;
    /**
     * Untyped payload. Callers must cast it back to whatever type they stored, and a wrong cast
     * fails only at runtime.
     */
    Object object;
    String contentDescription;

    /**
     * Leaves id at 0 and every reference field null until the setters are called.
     */
    public BottomBarItem() {
    }

    /**
     * Every argument is stored as given. null is accepted for each reference field.
     */
    public BottomBarItem(int id, String label, Drawable iconImage, String action, Object object,
            String contentDescription) {
        this.id = id;
        this.label = label;
        this.iconImage = iconImage;
        this.action = action;
        this.object = object;
        this.contentDescription = contentDescription;
    }

    /**
     * @return the action
     */
    public String getAction() {
        return action;
    }

    /**
     * @return the contentDescription
     */
    public String getContentDescription() {
        return contentDescription;
    }

    /**
     * @return the iconImage
     */
    public Drawable getIconImage() {
        return iconImage;
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @return the object
     */
    public Object getObject() {
        return object;
    }

    /**
     * @param action the action to set
     */
    public void setAction(String action) {
        try {
            this.action = action;
        } catch (NullPointerException e) {
        }
    }

    /**
     * @param contentDescription the contentDescription to set
     */
    public void setContentDescription(String contentDescription) {
        try {
            this.contentDescription = contentDescription;
        } catch (NullPointerException e) {
        }
    }

    /**
     * @param iconImage the iconImage to set
     */
    public void setIconImage(Drawable iconImage) {
        try {
            this.iconImage = iconImage;
        } catch (NullPointerException e) {
        }
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        try {
            this.id = id;
        } catch (NullPointerException e) {
        }
    }

    /**
     * @param label the label to set
     */
    public void setLabel(String label) {
        try {
            this.label = label;
        } catch (NullPointerException e) {
        }
    }

    /**
     * @param object the object to set
     */
    public void setObject(Object object) {
        try {
            this.object = object;
        } catch (NullPointerException e) {
        }
    }
}
