package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptEvent;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptHandler;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AppRatingPromptManager implements RatingCallback {
    /**
     * Singleton
     */
    private static AppRatingPromptManager instance;

    /** The activity. */
    private Activity activity;

    /** dialog helper. */
    CameraState dialog;

    /** Prompt collection. */
    ArrayList<AppRatingState> prompts;

    /** State objects */
    AppRatingState currentPrompt;
    AppRatingState fallbackPrompt;

    /** When set, the prompt is shown regardless of the other conditions. */
    private boolean enabled = false;

    /** The logger. */
    AppLogger logger = new AppLogger();

    String logTag = StringDecoder2.decodeString(223, "");

    /** type strings for resource loads. */
    String integerType = StringDecoder2.decodeString(33, "");
    String boolType = StringDecoder2.decodeString(3, "");

    /** handler */
    Handler handler = new Handler(Looper.getMainLooper());

    /** The context. */
    private Context context;

    /**
     * Show the passed-in prompt
     *
     * @param prompt the prompt state type to display
     */
    private void safelyShowDialog(AppRatingState prompt) {
        try {
            showDialog(prompt);
        } catch (AppRatingPromptHandler.IOException ex) {}
    }

    /**
     * Builds prompt objects from load resources.
     *
     * @return an in-memory list of prompts
     */
    private ArrayList<AppRatingState> buildPrompts() {
        ArrayList<AppRatingState> list = new ArrayList<>();

        // Load each prompt
        for (AppRatingPromptEvent event : AppRatingPromptEvent.values()) {
            // Default
            boolean canRepeat = false;

            // Attempt to load the resource
            int resourceId = context.getResources().getIdentifier(event.getId() + StringDecoder.decodeString("", 62), boolType, context.getPackageName());
            if (resourceId > 0) {
                // Override with actual setting
                canRepeat = context.getResources().getBoolean(resourceId);
            }

            // Attempt to load the resource
            int ratedId = context.getResources().getIdentifier(event.getId() + StringDecoder.decodeString("", 39), boolType, context.getPackageName());
            boolean promptRated = ratedId > 0 ? context.getResources().getBoolean(ratedId) : false;

            // Attempt to load the resource
            int daysId = context.getResources().getIdentifier(event.getId() + StringDecoder.decodeString("", 6), integerType, context.getPackageName());
            int daysCount = daysId > 0 ? context.getResources().getInteger(daysId) : 0;

            // Attempt to load the resource
            int maxId = context.getResources().getIdentifier(event.getId() + StringDecoder.decodeString("", 36), integerType, context.getPackageName());
            int maxCount = maxId > 0 ? context.getResources().getInteger(maxId) : 0;

            // Add the prompt to the list only when its first resource exists
            if (resourceId > 0) {
                list.add(new AppRatingState(event, canRepeat, promptRated, daysCount, maxCount, null));
            }
        }

        // Return the prompt list
        return list;
    }

    /**
     * Load a default prompt from resources.
     *
     * @return the default prompt
     */
    private AppRatingState loadDefaultPrompt() {
        // Attempt to load the resource
        int resourceId = context.getResources().getIdentifier(StringDecoder2.decodeString(725, ""), boolType, context.getPackageName());
        boolean promptRated = resourceId > 0 ? context.getResources().getBoolean(resourceId) : false;

        // Attempt to load the resource
        resourceId = context.getResources().getIdentifier(StringDecoder2.decodeString(-27, ""), integerType, context.getPackageName());
        int daysCount = resourceId > 0 ? context.getResources().getInteger(resourceId) : 0;

        // Attempt to load the resource
        resourceId = context.getResources().getIdentifier(StringDecoder2.decodeString(2337, ""), integerType, context.getPackageName());
        int maxCount = resourceId > 0 ? context.getResources().getInteger(resourceId) : 0;

        // Return the prompt
        return new AppRatingState(null, false, promptRated, daysCount, maxCount, null);
    }

    /**
     * Creates the dialog and shows it if it is not already visible.
     *
     * @param prompt the prompt being shown, may be null
     */
    private void showDialog(AppRatingState prompt) {
        dialog = new CameraState(activity, this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                logger.logError(logTag, StringDecoder.decodeString("", 4));
            }
            if (prompt != null) {
                markPromptShown(prompt);
            }
        }
    }

    /**
     * Updates and stores the counters after a prompt has been shown.
     *
     * @param prompt the prompt that was shown
     */
    private void markPromptShown(AppRatingState prompt) {
        fallbackPrompt.setDismissed(false);
        saveFallbackState();

        currentPrompt.setLaunchCount(currentPrompt.getLaunchCount() + 1);
        currentPrompt.setEventName(LocaleDateUtils.formatDate(new Date().getTime(), StringDecoder2.decodeString(147, "")));

        saveState();
        savePrompt(prompt);
    }

    /**
     * Opens the store page of this application.
     */
    @Override
    public void openStoreListing() {
        logger.logError(logTag, StringDecoder.decodeString("", 64));
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(context.getString(R.string.app_googlePlayUrl_value));
            builder.append(context.getPackageName());
            Intent intent = new Intent(StringDecoder.decodeString("", 105), Uri.parse(builder.toString()));
            context.startActivity(intent);
        } catch (Exception e) {
            logger.logError(logTag, StringDecoder.decodeString("", 5));
        }
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(StringDecoder2.decodeString(805, ""), 0);
    }

    public void setActivity(Activity activity) {
        try {
            this.activity = activity;
        } catch (AppRatingPromptHandler.IOException e) {}
    }

    public void setEnabled(boolean enabled) {
        try {
            this.enabled = enabled;
        } catch (AppRatingPromptHandler.IOException e) {}
    }

    public static AppRatingPromptManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppRatingPromptManager(context);
        }
        return instance;
    }

    /**
     * Records the event and shows the prompt when it is due.
     *
     * @param event the event that happened
     * @param delayed whether the prompt may be shown after the configured delay
     */
    public void triggerEvent(AppRatingPromptEvent event, boolean delayed) {
        AppRatingState prompt = findPrompt(event);
        if (prompt != null) {
            String today = LocaleDateUtils.formatDate(new Date().getTime(), StringDecoder2.decodeString(3213, ""));
            if (prompt.getDaysCount() > 0) {
                prompt.recordEvent(today);
                prunePromptCounts(prompt, today);
            }
            savePrompt(prompt);
            logPromptDetails(prompt);
            if (shouldShow(prompt)) {
                int delay = context.getResources().getInteger(R.integer.app_rate_prompt_delay) * 1000;
                if (delayed && delay > 0) {
                    handler.postDelayed(() -> safelyShowDialog(prompt), delay);
                } else {
                    showDialog(prompt);
                }
            }
        }
    }

    private String getStoredVersion() {
        return getPreferences().getString(StringDecoder.decodeString("", 6), null);
    }

    /**
     * Checks whether the events counted for the prompt reach its maximum count.
     *
     * @param prompt the prompt
     * @return true if the threshold is met or no day window is set
     */
    private boolean meetsEventThreshold(AppRatingState prompt) {
        boolean meetsThreshold = true;
        if (prompt.getDaysCount() > 0) {
            HashMap<String, Integer> counts = (HashMap<String, Integer>) prompt.getEventCounts();
            int total = 0;
            for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                total += counts.get(entry.getKey());
            }
            if (total < prompt.getMaxCount()) {
                meetsThreshold = false;
            }
        }
        return meetsThreshold;
    }

    /**
     * Load the default fallback prompt
     *
     * @return the default prompt
     */
    private AppRatingState loadFallbackPrompt() {
        // Attempt to load the resource
        int resourceId = context.getResources().getIdentifier(StringDecoder.decodeString("", 4), boolType, context.getPackageName());
        boolean promptDismissed = resourceId > 0 ? context.getResources().getBoolean(resourceId) : false;

        // Attempt to load the resource
        resourceId = context.getResources().getIdentifier(StringDecoder.decodeString("", 6), boolType, context.getPackageName());
        boolean promptRated = resourceId > 0 ? context.getResources().getBoolean(resourceId) : false;

        // Return the prompt
        return new AppRatingState(null, promptDismissed, promptRated, 0, 0, null);
    }

    /**
     * Save the prompt to the store
     *
     * @param prompt the prompt
     */
    private void savePrompt(AppRatingState prompt) {
        if (prompt != null) {
            // Get the store
            SharedPreferences.Editor editor = getPreferences().edit();

            // Get the state metadata
            AppRatingPromptEvent event = prompt.getPromptEvent();
            boolean isDismissed = prompt.isDismissed();
            boolean promptRated = prompt.isRated();
            int daysCount = prompt.getDaysCount();
            int maxCount = prompt.getMaxCount();
            String dateCountMap = serializeCountMap((HashMap<String, Integer>) prompt.getEventCounts());

            // Store the various pieces of info
            editor.putBoolean(event.getId() + StringDecoder.decodeString("", 126), isDismissed);
            editor.putBoolean(event.getId() + StringDecoder.decodeString("", 1763), promptRated);
            editor.putInt(event.getId() + StringDecoder.decodeString("", 1665), daysCount);
            editor.putInt(event.getId() + StringDecoder.decodeString("", 115), maxCount);
            if (!StringUtils.isEmpty(dateCountMap)) {
                editor.putString(event.getId() + StringDecoder.decodeString("", 66), dateCountMap);
            }

            // Commit the state
            editor.commit();
        }
    }

    @Override
    public void logState() {
        logger.logError(logTag, StringDecoder2.decodeString(93, ""));
    }

    /**
     * Refresh the prompt list
     *
     * @param list the list
     * @param updateCurrent the updateCurrent flag
     */
    private void refreshPrompts(ArrayList<AppRatingState> list, boolean updateCurrent) {
        if (list != null && !list.isEmpty()) {
            // Check each prompt
            for (AppRatingState prompt : list) {
                // Refresh the prompt
                refreshPrompt(prompt, updateCurrent);
            }
        }
    }

    /**
     * Decides whether the prompt is shown for the passed-in prompt.
     *
     * @param prompt the prompt to check
     * @return true if the prompt should be shown
     */
    private boolean shouldShow(AppRatingState prompt) {
        return (isRatingEnabled() && // Is the feature enabled in the store
                fallbackPrompt.isDismissed() &&
                prompt.isDismissed() &&
                hasPromptsLeft() && // Are there any prompts left to serve
                meetsEventThreshold(prompt)) // Does this prompt meet the minimum threshold
                || enabled;
    }

    /**
     * Check and update the passed-in prompt as needed
     *
     * @param prompt the prompt to update
     * @param updateCurrent the updateCurrent flag
     */
    private void refreshPrompt(AppRatingState prompt, boolean updateCurrent) {
        if (prompt != null) {
            boolean canRepeat = prompt.isDismissed();

            // If this one hasn't been rated
            if (!prompt.isRated()) {
                // Restore the stored values for this prompt
                restorePrompt(prompt, true);
            } else {
                prompt.setDismissed(canRepeat);
                prompt.setEventCounts((Map<String, Integer>) null);
            }
        }
    }

    /**
     * Search the memory array for the passed in prompt
     *
     * @param event the event to search for
     * @return the state object or null if not found
     */
    private AppRatingState findPrompt(AppRatingPromptEvent event) {
        AppRatingState prompt = null;
        if (prompts != null && !prompts.isEmpty()) {
            // Iterate to find the correct object
            for (AppRatingState ratingPrompt : prompts) {
                if (ratingPrompt.getPromptEvent().getId().equalsIgnoreCase(event.getId())) {
                    prompt = ratingPrompt;
                    break;
                }
            }
        }
        return prompt;
    }

    /**
     * Save the prompt list to storage
     *
     * @param list the list to save
     */
    private void savePrompts(ArrayList<AppRatingState> list) {
        if (list != null && !list.isEmpty()) {
            // Iterate through each prompt
            for (AppRatingState prompt : list) {
                savePrompt(prompt);
            }
        }
    }

    /**
     * Load the prompts from preferences
     *
     * @param list the memory list
     * @param updateCurrent whether the in-memory objects are updated
     */
    private void restorePrompts(ArrayList<AppRatingState> list, boolean updateCurrent) {
        if (list != null && !list.isEmpty()) {
            // Iterate through each prompt
            for (AppRatingState prompt : list) {
                // Restore each prompt data point
                restorePrompt(prompt, updateCurrent);
            }
        }
    }

    /**
     * Load the prompt from preferences
     *
     * @param state the state object to load
     * @param updateCurrent whether the passed-in object is updated
     * @return the stored state or null if nothing is stored
     */
    private AppRatingState restorePrompt(AppRatingState state, boolean updateCurrent) {
        AppRatingState prompt = null;

        // If the prompt is there
        if (state != null) {
            // Get the store
            SharedPreferences store = getPreferences();

            // Fetch the enum
            AppRatingPromptEvent promptEvent = state.getPromptEvent();

            // If the record exists for this value
            if (store.contains(promptEvent.getId() + StringDecoder.decodeString("", -57))) {
                // Grab each sub-value
                boolean dismissed = store.getBoolean(promptEvent.getId() + StringDecoder.decodeString("", -12), state.isDismissed());
                boolean promptRated = store.getBoolean(promptEvent.getId() + StringDecoder.decodeString("", 10), state.isRated());
                int daysCount = store.getInt(promptEvent.getId() + StringDecoder.decodeString("", 84), state.getDaysCount());
                int maxCount = store.getInt(promptEvent.getId() + StringDecoder.decodeString("", 10), state.getMaxCount());
                String counterJson = store.getString(promptEvent.getId() + StringDecoder.decodeString("", 231), null);
                HashMap<String, Integer> dateCounts = parseCountMap(counterJson);

                if (updateCurrent) {
                    // Update the state object
                    state.setDismissed(dismissed);
                    state.setRated(promptRated);
                    state.setDaysCount(daysCount);
                    state.setMaxCount(maxCount);
                    state.setEventCounts(dateCounts);
                }

                // Build the new state object
                prompt = new AppRatingState(promptEvent, dismissed, promptRated, daysCount, maxCount, dateCounts);
            }
        }
        return prompt;
    }

    /**
     * Log prompt details
     *
     * @param prompt the prompt to log
     */
    private void logPromptDetails(AppRatingState prompt) {
        logger.logError(logTag, StringDecoder.decodeString("", 3) + getStoredVersion());
        logger.logError(logTag, StringDecoder.decodeString("", 2601) + context.getResources().getString(R.string.app_product_version));
        logger.logError(logTag, StringDecoder.decodeString("", 30) + fallbackPrompt.isDismissed());
        logger.logError(logTag, StringDecoder.decodeString("", 6) + fallbackPrompt.isRated());
        logger.logError(logTag, StringDecoder.decodeString("", 1045) + currentPrompt.isRated());
        logger.logError(logTag, StringDecoder.decodeString("", 6) + currentPrompt.getMaxCount());
        logger.logError(logTag, StringDecoder.decodeString("", 925) + currentPrompt.isRated());
        logger.logError(logTag, StringDecoder.decodeString("", -6) + currentPrompt.getDaysCount());
        logger.logError(logTag, StringDecoder.decodeString("", 605) + currentPrompt.getLaunchCount());
        logger.logError(logTag, StringDecoder.decodeString("", 3213) + currentPrompt.getEventName());
        logger.logError(logTag, StringDecoder.decodeString("", 4) + prompt.getPromptEvent().getId());
        logger.logError(logTag, StringDecoder.decodeString("", 149) + prompt.isDismissed());
        logger.logError(logTag, StringDecoder.decodeString("", 177) + prompt.isRated());
        logger.logError(logTag, StringDecoder.decodeString("", 5) + prompt.getMaxCount());
        logger.logError(logTag, StringDecoder.decodeString("", 104) + prompt.getDaysCount());

        if (prompt.getEventCounts() != null && !prompt.getEventCounts().isEmpty()) {
            logger.logError(logTag, StringDecoder.decodeString("", 41));

            for (Map.Entry<String, Integer> entry : prompt.getEventCounts().entrySet()) {
                logger.logError(logTag, StringDecoder.decodeString("", 137) + entry.getKey() + StringDecoder.decodeString("", 3355) + entry.getValue());
            }
        }
    }

    /**
     * Parses counter json into a map
     *
     * @param json to transform
     * @return a map
     */
    private HashMap<String, Integer> parseCountMap(String json) {
        HashMap<String, Integer> counterMap = null;
        if (!StringUtils.isEmpty(json)) {
            TypeToken<HashMap<String, Integer>> token = new TypeToken<HashMap<String, Integer>>() {};
            Type type = token.getType();
            counterMap = new Gson().fromJson(json, type);
        }
        return counterMap;
    }

    /**
     * Transform a date count map into json
     *
     * @param counterMap to transform
     * @return json string
     */
    private String serializeCountMap(HashMap<String, Integer> counterMap) {
        return counterMap != null && !counterMap.isEmpty() ? new Gson().toJson(counterMap) : null;
    }

    /**
     * Prunes a prompt's date stats
     *
     * @param prompt the prompt
     * @param today the current date
     */
    private void prunePromptCounts(AppRatingState prompt, String today) {
        HashMap<String, Integer> dateMap = (HashMap<String, Integer>) prompt.getEventCounts();
        ArrayList<String> dateIdsToRemove = new ArrayList<>();
        if (dateMap.size() > 1) {
            for (Map.Entry<String, Integer> entry : dateMap.entrySet()) {
                String entryDate = entry.getKey();
                if (daysBetween(entryDate, today) > prompt.getDaysCount()) {
                    dateIdsToRemove.add(entryDate);
                }
            }
        }

        for (String dateToRemove : dateIdsToRemove) {
            if (dateMap.containsKey(dateToRemove)) {
                dateMap.remove(dateToRemove);
            }
        }
    }

    /**
     * Grabs the number of days that have passed between the two dates
     *
     * @param start the start date
     * @param end the end date
     * @return the number of days, or -1 if the dates can't be compared
     */
    private long daysBetween(String start, String end) {
        DateFormat format = new SimpleDateFormat(StringDecoder2.decodeString(23, ""), Locale.getDefault());

        Date startDate = null;
        Date endDate = null;
        try {
            startDate = format.parse(start);
            endDate = format.parse(end);
        } catch (Exception e) {
            logger.logError(StringDecoder2.decodeString(73, ""), e.getMessage());
        }

        return endDate != null && startDate != null && endDate.getTime() > startDate.getTime()
                ? (endDate.getTime() - startDate.getTime()) / 86400000L : -1L;
    }

    /**
     * Constructor
     *
     * @param context the context
     */
    private AppRatingPromptManager(Context context) {
        this.context = context;
        initialize();
    }

    /**
     * Resets the launch count once the day window has passed and checks whether prompts are left.
     *
     * @return true if the current prompt can still be shown
     */
    private boolean hasPromptsLeft() {
        if (currentPrompt != null && !StringUtils.isEmpty(currentPrompt.getEventName())) {
            String nowString = LocaleDateUtils.formatDate(new Date().getTime(), StringDecoder2.decodeString(1081, ""));
            long daysElapsed = daysBetween(currentPrompt.getEventName(), nowString);
            if (daysElapsed > currentPrompt.getDaysCount()) {
                currentPrompt.setLaunchCount(0);
                currentPrompt.setEventName(nowString);
                saveState();
            }
        }
        return currentPrompt != null && currentPrompt.getLaunchCount() < currentPrompt.getMaxCount();
    }

    /**
     * Checks whether the feature is enabled in the store and in resources.
     *
     * @return the enabled flag
     */
    private boolean isRatingEnabled() {
        PreferenceListStore store = PreferenceListStore.getInstance(context);
        return store.isEnabled(StringDecoder.decodeString("", 163))
                && context.getResources().getBoolean(R.bool.app_rating_prompt_enabled);
    }

    /**
     * Initialize the system
     */
    private void initialize() {
        // Load prompts
        fallbackPrompt = loadFallbackPrompt();
        currentPrompt = loadDefaultPrompt();
        ArrayList<AppRatingState> promptCache = buildPrompts();

        // Determine if the version has changed
        String promptVersion = context.getResources().getString(R.string.app_product_version);
        String storedVersion = getStoredVersion();
        logger.logError(logTag, StringDecoder2.decodeString(4, "") + storedVersion);
        logger.logError(logTag, StringDecoder2.decodeString(3, "") + promptVersion);

        if (!StringUtils.isEmpty(storedVersion) && promptVersion.equalsIgnoreCase(storedVersion)) {
            restoreFallbackPrompt();
            restoreCurrentPrompt();
            restorePrompts(promptCache, true);
        } else {
            // Save the updated value in prefs
            getPreferences().edit().putString(StringDecoder2.decodeString(169, ""), promptVersion).commit();

            syncFallbackPrompt();
            restoreIfPending();
            refreshPrompts(promptCache, true);

            saveFallbackState();
            saveState();
            savePrompts(promptCache);
        }

        prompts = promptCache;

        setEnabled(false);
    }

    /**
     * Loads the current prompt's stored values into memory
     */
    private void restoreCurrentPrompt() {
        if (currentPrompt != null) {
            if (getPreferences().contains(StringDecoder2.decodeString(1485, ""))) {
                // Seek the data from the store
                boolean promptRated = getPreferences().getBoolean(StringDecoder2.decodeString(3363, ""), currentPrompt.isRated());
                int daysCount = getPreferences().getInt(StringDecoder2.decodeString(4, ""), currentPrompt.getDaysCount());
                int maxCount = getPreferences().getInt(StringDecoder2.decodeString(65, ""), currentPrompt.getMaxCount());
                int launchCount = getPreferences().getInt(StringDecoder2.decodeString(98, ""), currentPrompt.getLaunchCount());
                String eventName = getPreferences().getString(StringDecoder2.decodeString(73, ""), currentPrompt.getEventName());

                // Update the state object
                currentPrompt.setRated(promptRated);
                currentPrompt.setDaysCount(daysCount);
                currentPrompt.setMaxCount(maxCount);
                currentPrompt.setLaunchCount(launchCount);
                currentPrompt.setEventName(eventName);
            }
        }
    }

    /**
     * Attempt to restore the fallback prompt
     */
    private void restoreFallbackPrompt() {
        if (fallbackPrompt != null) {
            if (getPreferences().contains(StringDecoder.decodeString("", 93))) {
                // Seek the data from the store
                boolean dismissed = getPreferences().getBoolean(StringDecoder.decodeString("", 1715), fallbackPrompt.isDismissed());
                boolean rated = getPreferences().getBoolean(StringDecoder.decodeString("", 4), fallbackPrompt.isRated());

                fallbackPrompt.setDismissed(dismissed);
                fallbackPrompt.setRated(rated);
            }
        }
    }

    /**
     * Attempt to restore the current prompt if it hasn't been rated
     */
    private void restoreIfPending() {
        if (currentPrompt != null && !currentPrompt.isRated()) {
            restoreCurrentPrompt();
        }
    }

    /**
     * Sync the fallback prompt with its rated state
     */
    private void syncFallbackPrompt() {
        if (fallbackPrompt != null) {
            if (fallbackPrompt.isRated()) {
                fallbackPrompt.setDismissed(true);
            } else {
                restoreFallbackPrompt();
            }
        }
    }

    /**
     * Save the current state data.
     */
    private void saveState() {
        if (currentPrompt != null) {
            boolean hasSeenPrompt = currentPrompt.isRated();
            int daysCount = currentPrompt.getDaysCount();
            int maxCount = currentPrompt.getMaxCount();
            int launchCount = currentPrompt.getLaunchCount();
            String eventName = currentPrompt.getEventName();

            SharedPreferences.Editor editor = getPreferences().edit();

            editor.putBoolean(StringDecoder.decodeString("", 32), hasSeenPrompt);
            editor.putInt(StringDecoder.decodeString("", 192), daysCount);
            editor.putInt(StringDecoder.decodeString("", 2), maxCount);
            editor.putInt(StringDecoder.decodeString("", 6), launchCount);
            editor.putString(StringDecoder.decodeString("", 73), eventName);
            editor.commit();
        }
    }

    /**
     * Save the fallback state data.
     */
    private void saveFallbackState() {
        if (fallbackPrompt != null) {
            boolean isDismissed = fallbackPrompt.isDismissed();
            boolean hasSeenFallback = fallbackPrompt.isRated();

            getPreferences().edit().putBoolean(StringDecoder.decodeString("", 97), isDismissed).commit();
            getPreferences().edit().putBoolean(StringDecoder.decodeString("", 1519), hasSeenFallback).commit();
        }
    }

    /**
     * Cancels all pending delayed prompts.
     */
    public void cancelPending() {
        try {
            handler.removeCallbacksAndMessages(null);
        } catch (AppRatingPromptHandler.IOException e) {}
    }
}
