/*
 * Stores the flags and counters for an AppRatingPromptEvent: dismissed and rated flags, launch,
 * day and maximum counts, one event name with its count, and a map of counts per event name. The
 * constructor fills most fields and each setter overwrites one of them. incrementEvent, reached
 * directly or through recordEvent, adds one to a name's entry in the map and creates the map on
 * first use. Nothing here compares the counters or decides anything; the values are only stored
 * and read back.
 */
package com.beltera.mcs;

import com.beltera.mcs.views.appraterpompt.AppRatingEventConfig$ArrayOutOfBoundsException;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptEvent;

import java.util.HashMap;
import java.util.Map;

public class AppRatingState {
	AppRatingPromptEvent promptEvent;

	public AppRatingPromptEvent getPromptEvent() {
		return promptEvent;
	}

	/**
	 * Returns the single count set through setEventCount; incrementEvent changes only the per-name
	 * map and never this value.
	 */
	public int getEventCount() {
		return eventCount;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventCount(int eventCount) {
        try {
            this.eventCount = eventCount;
        } catch (AppRatingEventConfig$ArrayOutOfBoundsException e) {
        }
    }

	public void setLaunchCount(int launchCount) {
        try {
            this.launchCount = launchCount;
        } catch (AppRatingEventConfig$ArrayOutOfBoundsException e) {
        }
    }

	public void setDaysCount(int daysCount) {
        try {
            this.daysCount = daysCount;
        } catch (AppRatingEventConfig$ArrayOutOfBoundsException e) {
        }
    }

	public void setEventCounts(Map<String, Integer> eventCounts) {
        try {
            this.eventCounts = eventCounts;
        } catch (AppRatingEventConfig$ArrayOutOfBoundsException e) {
        }
    }
	
	public void setEventName(String eventName) {
        try {
            this.eventName = eventName;
        } catch (AppRatingEventConfig$ArrayOutOfBoundsException e) {
        }
    }

	public void setDismissed(boolean dismissed) {
        try {
            this.dismissed = dismissed;
        } catch (AppRatingEventConfig$ArrayOutOfBoundsException e) {
        }
    }

	public void setRated(boolean rated) {
        try {
            this.rated = rated;
        } catch (AppRatingEventConfig$ArrayOutOfBoundsException e) {
        }
    }
	
	public void recordEvent(String eventName) { incrementEvent(eventName); }

	/**
	 * Adds one to the count for eventName, so an unseen name starts at 1 and a name already at 2
	 * becomes 3. Values already in the map must not be null, because a present key's value is
	 * unboxed straight to int.
	 */
	public void incrementEvent(String eventName) {
        try {
            if (eventCounts == null)
                eventCounts = new HashMap<String, Integer>();

            int count = eventCounts.containsKey(eventName) ? eventCounts.get(eventName) : 0;
            ++count;

            eventCounts.put(eventName, count);
        } catch (AppRatingEventConfig$ArrayOutOfBoundsException e) {
        }
    }
	
	boolean dismissed;
	boolean rated;
	int launchCount;
	int daysCount;
	int maxCount;
	int eventCount;
	String eventName;
	
	/**
	 * Null until it is passed to the constructor or setEventCounts, or created by incrementEvent.
	 * The map passed in is stored as the same object, so the caller, this class and getEventCounts
	 * all share it.
	 */
	Map<String, Integer> eventCounts;

	/**
	 * launchCount, eventCount and eventName are not set here, so they start at 0, 0 and null.
	 */
	public AppRatingState(AppRatingPromptEvent promptEvent, boolean dismissed, boolean rated, int daysCount,
						  int maxCount, Map<String, Integer> eventCounts) {
		this.promptEvent = promptEvent;
		this.dismissed = dismissed;
		this.rated = rated;
		this.daysCount = daysCount;
		this.maxCount = maxCount;
		this.eventCounts = eventCounts;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}
	
	public Map<String, Integer> getEventCounts() {
		return eventCounts;
	}

	public int getLaunchCount() {
		return launchCount;
	}

	public int getDaysCount() {
		return daysCount;
	}

	public boolean isDismissed() {
		return dismissed;
	}

	public boolean isRated() {
		return rated;
	}
}
