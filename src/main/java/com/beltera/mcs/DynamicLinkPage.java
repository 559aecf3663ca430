/*
 * Holds one page of dynamic links: display text, URL, position index, group name, the link list
 * and collapsed and visible flags. Nearly every setter wraps its assignment in a try/catch that
 * ignores DynamicLinkPageGroup$Exception. The reference id is set through setReferenceId and read
 * through getPageId.
 */
package com.beltera.mcs;

import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup$Exception;

import java.util.List;

public class DynamicLinkPage
{
	private String code;

	/**
	 * Written by setReferenceId and read back through getPageId.
	 */
	private String referenceId;
	
	private String title;
	
	private String subtitle;
	
	/**
	 * Starts at 0 until setIndex is called.
	 */
	private int index;
	
	private String url;
	
	/**
	 * This class only ever writes this field; no getter here returns it.
	 */
	private String groupName;
	
	/**
	 * setLinks stores the caller's list itself, so later changes to that list show through
	 * getLinks.
	 */
	private List<DynamicLink> links;
    
    /**
     * Both flags start as false until their setters are called.
     */
    private boolean collapsed;
    
    private boolean visible;
    
    public List<DynamicLink> getLinks()
    {
    	return links;
    }
    
    public String getTitle()
    {
    	return title;
    }
    
    public String getSubtitle()
    {
    	return subtitle;
    }
    
    public int getIndex()
    {
    	return index;
    }
    
    public String getUrl()
    {
    	return url;
    }
    
    public void setIndex(int index)
    {
    	try
    	{
        	this.index = index;
    	}
    	catch (DynamicLinkPageGroup$Exception ex) { }
    }
    
    public void setSubtitle(String subtitle)
    {
    	try
    	{
        	this.subtitle = subtitle;
    	}
    	catch (DynamicLinkPageGroup$Exception ex) { }
    }
    
    public void setUrl(String url)
    {
    	try
    	{
        	this.url = url;
    	}
    	catch (DynamicLinkPageGroup$Exception ex) { }
    }
   
    public void setGroupName(String groupName)
    {
    	try
    	{
        	this.groupName = groupName;
    	}
    	catch (DynamicLinkPageGroup$Exception ex) { }
    }
    
    public void setCode(String code)
    {
    	try
    	{
        	this.code = code;
    	}
    	catch (DynamicLinkPageGroup$Exception ex) { }
    }
    
    public void setTitle(String title)
    {
    	try
    	{
        	this.title = title;
    	}
    	catch (DynamicLinkPageGroup$Exception ex) { }
    }
    
    public void setCollapsed(boolean collapsed)
    {
    	try
    	{
        	this.collapsed = collapsed;
    	}
    	catch (DynamicLinkPageGroup$Exception ex) { }
    }
    
    public void setLinks(List<DynamicLink> links)
    {
    	try
    	{
        	this.links = links;
    	}
    	catch (DynamicLinkPageGroup$Exception ex) { }
    }
  
    public void setVisible(boolean visible)
    {
    	try
    	{
        	this.visible = visible;
    	}
    	catch (DynamicLinkPageGroup$Exception ex) { }
    }
    
    public String getCode()
    {
    	return code;
    }
    
    public boolean isVisible()
    {
    	return visible;
    }
    
    public boolean isCollapsed()
    {
    	return collapsed;
    }

    /**
     * Unlike the other setters, this assignment has no try/catch around it.
     */
    public void setReferenceId(String referenceId)
    {
        this.referenceId = referenceId;
    }

    /** The id of the page these links belong to. */
    public String getPageId()
    {
        return referenceId;
    }
}
