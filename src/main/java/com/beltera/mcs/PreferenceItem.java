package com.beltera.mcs;

/**
 * One row of the controls and alerts summary: an icon, a title and the text that lists what is on.
 */
public class PreferenceItem {

    private final int icon;
    private final String title;
    private final String text;

    public PreferenceItem(int icon, String title, String text) {
        this.icon = icon;
        this.title = title;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
