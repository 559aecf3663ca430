package com.beltera.mcs.views.additionalalerts.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.beltera.mcs.model.AlertAttribute;

import java.util.List;

/**
 * Models an alert type request used for either enabling or disabling an alert type.
 * <p>
 * The alert type is <i>enabled</i> if {@code enabled} is {@code true}. Otherwise,
 * the alert type will be <i>disabled</i>.
 * </p>
 */
public class AlertTypeRequest
{
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private List<AlertAttribute> alertAttributes;

	private String alertTypeCode;

	private int channelBitmap;

	private boolean enabled;

	public List<AlertAttribute> getAlertAttributes()
	{
		return this.alertAttributes;
	}

	public String getAlertTypeCode()
	{
		return this.alertTypeCode;
	}

	public int getChannelBitmap()
	{
		return this.channelBitmap;
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	public void setAlertAttributes(List<AlertAttribute> alertAttributes)
	{
		this.alertAttributes = alertAttributes;
	}

	public void setAlertTypeCode(String alertTypeCode)
	{
		this.alertTypeCode = alertTypeCode;
	}

	public void setChannelBitmap(int channelBitmap)
	{
		this.channelBitmap = channelBitmap;
	}

	/**
	 * Configure request to <i>enable</i> or <i>disable</i> alert type.
	 *
	 * @param enabled flag indicating if alert type is <i>enabled</i> or <i>disabled</i>
	 */
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

}
