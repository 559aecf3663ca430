package com.beltera.mcs.views.additionalalerts.model;

import java.util.List;

/**
 * Models an alert category request used for either enabling or disabling an alert category,
 * with the requests of its alert types.
 */
public class AlertCategoryRequest
{
	private List<AlertTypeRequest> alertChannelMappings;

	private int bitPosition;

	private int channelBitmap;

	private boolean enabled;

	public List<AlertTypeRequest> getAlertChannelMappings()
	{
		return this.alertChannelMappings;
	}

	public int getBitPosition()
	{
		return this.bitPosition;
	}

	public int getChannelBitmap()
	{
		return this.channelBitmap;
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	public void setAlertChannelMappings(List<AlertTypeRequest> alertChannelMappings)
	{
		this.alertChannelMappings = alertChannelMappings;
	}

	public void setBitPosition(int bitPosition)
	{
		this.bitPosition = bitPosition;
	}

	public void setChannelBitmap(int channelBitmap)
	{
		this.channelBitmap = channelBitmap;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

}
