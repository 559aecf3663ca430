package com.beltera.mcs;

import com.beltera.mcs.sdk.internal.api.response.UserInformation$ParseException;

/**
 * The settings flags model.
 */
public class SettingsFlags {

	/**
	 * Whether field is visible.
	 */
	private boolean visible;

	/**
	 * Whether field is required.
	 */
	private boolean required;

	/**
	 * Whether field is read only.
	 */
	private boolean readOnly;

	/**
	 * Whether field is enabled.
	 */
	private boolean enabled;

	/**
	 * The selected index.
	 */
	private int selectedIndex;

	/**
	 * The title.
	 */
	private String title;

	/**
	 * Sets the visible value.
	 * 
	 * @param visible
	 *            The value for field.
	 */
	public void setVisible(boolean visible) {
		try {
			this.visible = visible;
		} catch (UserInformation$ParseException e) {
			return;
		}
	}

	/**
	 * Sets the required value.
	 * 
	 * @param required
	 *            The value for field.
	 */
	public void setRequired(boolean required) {
		try {
			this.required = required;
		} catch (UserInformation$ParseException e) {
			return;
		}
	}

	/**
	 * Sets the read only value.
	 * 
	 * @param readOnly
	 *            The value for field.
	 */
	public void setReadOnly(boolean readOnly) {
		try {
			this.readOnly = readOnly;
		} catch (UserInformation$ParseException e) {
			return;
		}
	}

	/**
	 * Sets the enabled value.
	 * 
	 * @param enabled
	 *            The value for field.
	 */
	public void setEnabled(boolean enabled) {
		try {
			this.enabled = enabled;
		} catch (UserInformation$ParseException e) {
			return;
		}
	}

	/**
	 * Sets the title value.
	 * 
	 * @param title
	 *            The value for field.
	 */
	public void setTitle(String title) {
		try {
			this.title = title;
		} catch (UserInformation$ParseException e) {
			return;
		}
	}

	/**
	 * Sets the selected index value.
	 * 
	 * @param value
	 *            The value for field.
	 */
	public void setSelectedIndex(int value) {
		try {
			this.selectedIndex = value;
		} catch (UserInformation$ParseException e) {
			return;
		}
	}
}
