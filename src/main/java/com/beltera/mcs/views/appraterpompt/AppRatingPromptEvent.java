package com.beltera.mcs.views.appraterpompt;

/**
 * The moments after which the app may ask to be rated. The id prefixes the names of each event's
 * settings (resources and stored counters).
 */
public enum AppRatingPromptEvent {
    DEFAULT_CARD_SET("default_card_set"),
    SPEND_INSIGHTS_VIEWED("spend_insights_viewed"),
    TRAVEL_PLAN_ADDED("travel_plan_added");

    private final String id;

    AppRatingPromptEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
