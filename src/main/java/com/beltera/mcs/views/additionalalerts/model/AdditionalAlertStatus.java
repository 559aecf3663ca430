package com.beltera.mcs.views.additionalalerts.model;

import java.util.Objects;

/**
 * Wrapper model around the current status of an additional alert.
 */
public class AdditionalAlertStatus
{
	private boolean enabled;
	private String alertTypeLabel;
	private String label;

	/**
	 * @param enabled Boolean value indicating whether an Additional Alert is enabled.
	 */
	public AdditionalAlertStatus(boolean enabled)
	{
		this.enabled = enabled;
	}

	/**
	 * @param enabled Boolean value indicating whether an Additional Alert is enabled.
	 * @param label individual alert label.
	 */
	public AdditionalAlertStatus(boolean enabled, String label)
	{
		this.enabled = enabled;
		this.label = label;
	}

	@Override
	public boolean equals(Object o)
	{
		if(this == o)
		{
			return true;
		}

		if(!(o instanceof AdditionalAlertStatus))
		{
			return false;
		}

		AdditionalAlertStatus alertStatus = (AdditionalAlertStatus)o;

		return isEnabled() == alertStatus.isEnabled() && Objects.equals(getLabel(), alertStatus.getLabel());
	}

	public String getAlertTypeLabel()
	{
		return this.alertTypeLabel;
	}

	public String getLabel()
	{
		return this.label;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(isEnabled(), getLabel());
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	public void setAlertTypeLabel(String alertTypeLabel)
	{
		this.alertTypeLabel = alertTypeLabel;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

}
