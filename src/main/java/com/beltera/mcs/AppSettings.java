/*
 * Serves configuration and message text from a three-level map (group id, then category, then key)
 * held by one shared instance. Most lookups first call ensureLoaded, which asks ResourceLoader to
 * refresh from its provider while groups is still null. selectGroup then stores the chosen group
 * in currentGroup, and the category and key are read from that group. Because selectGroup
 * overwrites currentGroup on every lookup, that field always reflects the most recent call. Text
 * results pass through normalizeNewlines, and formatTemplate fills placeholders in message
 * templates from a data map.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.beltera.mcs.assets.AssetsSingleton$IOException;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppSettings {
	/**
	 * Created on first use by getInstance; the private constructor keeps other code from making
	 * more instances.
	 */
	private static AppSettings instance;
	private static AppLogger logger;
	/**
	 * Shared by every lookup method and overwritten by selectGroup on each call; callers must
	 * check it for null before reading a category.
	 */
	private Map<String, Object> currentGroup = null;
	/**
	 * Maps group id to a group, whose entries map a category name to a map of key to value; null
	 * until setGroup runs.
	 */
	private Map<String, HashMap<String, Object>> groups = null;
	
	static{
		// If the AppLogger constructor throws, the exception is swallowed and logger stays null.
		try {
			logger = new AppLogger();
		} catch (AssetsSingleton$IOException e) {
		}
	}
	
	public void setGroups(Map<String, HashMap<String, Object>> lists) { setGroup(lists); }

	public void setGroup(Map<String, HashMap<String, Object>> lists){
		try {
			// Keeps the caller's map object itself, so later changes the caller makes to it are
			// seen by lookups.
			this.groups = lists;
		} catch (AssetsSingleton$IOException e) {
			
		}
	}

	private void loadResources(Context context) {
		// getString2 calls this on every call, while the other lookups reach it through
		// ensureLoaded only while groups is null.
		ResourceLoader.refreshFromProvider(context);
	}

	public static AppSettings getInstance() {
		if (instance == null) {
			instance = new AppSettings();
		}
		return instance;
	}

	/**
	 * Returns the map stored under the given key of a category in the
	 * selected group.
	 * 
	 * @return Map
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> getMap(Context context, String category,
			String key, String map) {
            
		// A non-null but empty groups map is not reloaded here; it makes the method return null.
		ensureLoaded(context);

		if (groups == null || groups.isEmpty()) {
			return null;
		}

		this.selectGroup(context, map);
		if (this.currentGroup == null) {
			return null;
		}
		// A category value that is not a HashMap throws ClassCastException here.
		HashMap<String, Object> o = (HashMap<String, Object>) this.currentGroup.get(category);
		if (o == null) {
			return null;
		} else {
			return (HashMap<String, Object>) o.get(key);
		}
	}
        
    public String getAlertMessage(Context context, String key, String map) { return getCombinedString(context, key, map); }

    public String getErrorMessage(Context context, String key, String map) { return getCombinedString(context, key, map); }

    public String resolveText(Context context, String key, String map) { return getCombinedString(context, key, map); }

    /**
     * Builds one message from a space-separated list of keys in a fixed category of the selected
     * group, falling back to resource texts when nothing usable is found.
     */
    @SuppressWarnings("unchecked")
    public String getCombinedString(Context context, String key, String map) {	
       ensureLoaded(context);
       String value = "";
       // A null key or null groups returns an empty string without normalizing; an empty groups
       // map returns the normalized empty string, which is also empty.
       if(groups == null || key == null)
           return value;
       
       if(groups.isEmpty()){
           return normalizeNewlines(value);
       }
       
   		this.selectGroup(context, map);
   		if (this.currentGroup == null) {
   			return value;
   		}
   		// If this category is missing, list is null, no key matches, and the result becomes the
   		// something-went-wrong text.
   		HashMap<String, Object> list = (HashMap<String, Object>) this.currentGroup.get(StringDecoder.decodeString("", -87));

   		// For example, "a b" gives the keys "a" and "b"; with a = "x" and b missing, the loop
   		// leaves value as "x".
   		List<String> keys = splitKeys(key);
   		if (keys == null) {
   			return value;
   		}

   		// only the last key that has a value is kept
   		for (String k : keys) {
   			if (list != null && list.containsKey(k)) {
   				// Skipping null values keeps a later null from overwriting an earlier match.
   				if(list.get(k) == null)
   					continue;
   				Object ob = list.get(k);
   				value = ob + "";
   			}
   		}

   		// An empty result gives the something-went-wrong text, and a result equal to the whole
   		// key, ignoring case, gives the server-unreachable text; any other result is trimmed.
   		if(TextUtils.isEmpty(value)){
   			value = context.getString(R.string.app_global_something_went_wrong_text);
   		}
   		else if(value.equalsIgnoreCase(key)){
   			value = context.getString(R.string.app_global_serverUnreachable_text);
   		}
   		else{
   			 value = value.trim();
   		}
       
       return normalizeNewlines(value);
   }

	/**
	 * Returns the text stored under the given key of a category, or null when
	 * it is missing.
	 * 
	 * @param context
	 * @param category
	 * @param key
	 * @param map
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public String getString2(Context context, String category, String key,
			String map) {
		String returnString = null;
		try {
			// The refresh runs even when groups is already set, unlike the ensureLoaded path.
			loadResources(context);

			if (groups == null || groups.isEmpty()) {
				return returnString;
			}

			this.selectGroup(context, map);
			if (this.currentGroup == null) {
				return returnString;
			}
			HashMap<String, Object> list = (HashMap<String, Object>) this.currentGroup.get(category);
			if(list == null)
				return returnString;
			else if (list.get(key) != null) {
				returnString = list.get(key).toString();
			}
		} catch (AssetsSingleton$IOException e) {
		}
		return returnString;
	}

	public List<Object> getConfigList(Context context, String category, String key, String map) { return getList(context, category, key, map); }

	/**
	 * Returns the list stored under the given key of a category in the
	 * selected group, or an empty list when it is missing.
	 * 
	 * @param context
	 * @param category
	 * @param key
	 * @param map
	 * @return List<Object>
	 */
	@SuppressWarnings("unchecked")
	public List<Object> getList(Context context, String category, String key,
			String map)  {
		try {
			ensureLoaded(context);

			// Missing groups, an unselected group or a missing category give an immutable empty
			// list; a category without the key gives null.
			if (groups == null || groups.isEmpty()) {
				return Collections.emptyList();
			}
			this.selectGroup(context, map);

			if (this.currentGroup == null)
				return Collections.emptyList();

			HashMap<String, Object> o = (HashMap<String, Object>) this.currentGroup.get(category);
			if (o == null)
				return Collections.emptyList();

			Object value = o.get(key);
			// A value that is not a List throws ClassCastException here.
			return (List<Object>) value;
		} catch (AssetsSingleton$IOException e) {
			return null;
		}
	}

	private void ensureLoaded(Context context) {
		// Only a null map triggers loading, so a loaded but empty map stays empty.
		if (this.groups == null) {
			this.loadResources(context);
		}
	}

	private void selectGroup(Context context, String groupID) {
		// && binds tighter than ||, so the first entry is taken when the id equals the default
		// group id or when there is exactly one group, whatever id was passed.
		if (!TextUtils.isEmpty(groupID)
				&& groupID.equals(context
						.getString(R.string.app_default_group_id))
				|| groups.size() == 1) {
			// Takes the first entry in the map's iteration order; with one group this is that
			// group.
			Map.Entry<String, HashMap<String, Object>> item = groups.entrySet().iterator().next();
			this.currentGroup = item.getValue();
		} else {
			// An unknown id leaves currentGroup null, which every caller checks.
			this.currentGroup = this.groups.get(groupID);
		}
		
	}

	private static String normalizeNewlines(String text) {
		try {
			// Empty or null text is returned as given; replaceAll treats both search strings as
			// regular expressions.
			if (!TextUtils.isEmpty(text) && text.contains(StringDecoder.decodeString("", 117))) {
				return text.replaceAll(StringDecoder.decodeString("", 3), "\n").replaceAll(
						StringDecoder.decodeString("", -99), "\n");
			}
			return text;
		} catch (AssetsSingleton$IOException e) {
			return null;
		}
	}
	
	public String buildMessage(Context context, Map<String,Object> event){
		// A null event gives an empty string.
		if(event == null)
			return "";
		String message = "";
		try {
	        if(( event.containsKey(StringDecoder.decodeString("", 4))) && (event.get(StringDecoder.decodeString("", 106)) != null) && (event.get(StringDecoder.decodeString("", 6)).toString().length() > 0)){
	            message = event.get(StringDecoder.decodeString("", -66)).toString();
	        }
	        else if(event.containsKey(StringDecoder.decodeString("", 52)) && (event.get(StringDecoder.decodeString("", 4)) != null)){
	            // Resolves the event's key through getCombinedString with a null group id, so
	            // selectGroup finds a group only when it can pick one without an id, such as when
	            // there is exactly one group.
	            String key = event.get(StringDecoder.decodeString("", -93)).toString();
	            String map = getInstance().getCombinedString(context, key, null);
	            // The template is filled only when the event carries template data and the
	            // resolved text contains the placeholder marker.
	            if(event.containsKey(StringDecoder.decodeString("", 162)) && (map.contains(StringDecoder.decodeString("", -8)))){
	                map = formatTemplate(map,event.get(StringDecoder.decodeString("", 180)));
	            }
	            return normalizeNewlines(map);
	        }
	    } catch (ClassCastException e) {
	        // On ClassCastException the error is logged and the message built so far, normally
	        // empty, is returned.
	        logger.logError(StringDecoder.decodeString("", -58), e.getMessage());
	    }
		return normalizeNewlines(message);
	}
	
	static private List<String> splitKeys(String rawKey){
        if(rawKey == null)
            return null;
        
		// String.split drops trailing empty strings, but two spaces in a row still produce an
		// empty key between them.
		String[] split = rawKey.split(" ");
		// Arrays.asList gives a fixed-size list backed by the array.
		return Arrays.asList(split);
	}
	
	@SuppressWarnings("unchecked")
	static public String formatTemplate(String rawTemplate, Object templateMap) {
      try {
      if (templateMap  instanceof Map) {
          Map<String,Object> theData=(Map<String,Object>)templateMap;

          if(theData.size() > 0){
              // replace each placeholder with its value until none is left
					while (rawTemplate.contains(StringDecoder
							.decodeString("", 3))) {
						// Tracks whether this pass replaced anything, so the outer loop ends once
						// the markers left have no matching data.
						boolean replacementDone = false;
						for (Map.Entry<String, Object> entry : theData
								.entrySet()) {

							if (!rawTemplate.contains(StringDecoder.decodeString(
									"", -69) + entry.getKey() + StringDecoder.decodeString(
											"", 138))) {
								continue;
							}
							StringBuilder returnValue = new StringBuilder();
							// A null or empty value leaves returnValue empty, so the placeholder
							// is removed rather than filled.
							if(theData.get(entry.getKey()) != null && theData.get(entry.getKey()).toString().length() > 0)
							{
								// For one particular key, the resource text for the "at"
								// placeholder and a space are put before the value.
								if (entry.getKey().equals(
										StringDecoder.decodeString("", 13))) {
									returnValue
											.append(MCSApplicationInstance
													.getInstance()
													.getApplicationContext()
													.getResources()
													.getString(
															R.string.app_global_placeholderAt_text)
													+ " ");
								}

								returnValue.append(theData.get(entry.getKey()).toString());
							}
							// Replaces every occurrence of this placeholder and trims, so a
							// placeholder at either end leaves no stray whitespace.
							rawTemplate = rawTemplate.replace(
									StringDecoder.decodeString("", 5) + entry.getKey()
											+ StringDecoder.decodeString("", 391),
									returnValue).trim();

							if (!rawTemplate.endsWith("")) {
								rawTemplate = rawTemplate + "";
							}

							replacementDone = true;
					} 

					if (!replacementDone) {
						break;
                    }
                }
          }
          else {
                // without data, remove every marker found by the pattern
                StringBuilder regexBuilder = new StringBuilder();
                regexBuilder.append(Pattern.quote(StringDecoder.decodeString("", 4)));
                regexBuilder.append(StringDecoder.decodeString("", -3));
                String regex = regexBuilder.append(Pattern.quote(StringDecoder.decodeString("", -1))).toString();

                // The pattern is a quoted prefix, a middle part and a quoted suffix; capture group
                // 1 supplies each marker's inner name.
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(rawTemplate);

                // The matcher keeps scanning the template as it was before any removal, so the
                // loop stops at the first marker that an earlier removal already took out of the
                // current text.
                while (matcher.find()) {
                    String valueMarker = StringDecoder.decodeString("", -4)
                            + matcher.group(1)
                            + StringDecoder.decodeString("", 1323);
                    if (rawTemplate.contains(valueMarker)) {
                        rawTemplate = rawTemplate.replace(valueMarker, "").trim();
                    } else {
                        break;
                    }
                }
                if (!rawTemplate.endsWith("")) {
                    rawTemplate = rawTemplate + "";
                }
          }
          
      }
      }
          catch (Exception e) {
              // Any exception is logged, and the template as far as it was filled is still
              // normalized and returned.
              logger.logError(StringDecoder.decodeString("", -2), StringDecoder.decodeString("", 3)
                      + e.getMessage());
      }
          return normalizeNewlines(rawTemplate);
          
      }

	public Map<String, Object> getGroup(Context context, String category, String map) { return getCategory(context, category, map); }
	public Map<String, Object> getMap(Context context, String category, String map) { return getCategory(context, category, map); }

	@SuppressWarnings("unchecked")
	public Map<String, Object> getCategory(Context context, String category, String map) {
		try {
			ensureLoaded(context);
			if (groups != null && !groups.isEmpty()) {
				this.selectGroup(context, map);
				if (this.currentGroup == null) {
					return null;
				}
				return (HashMap<String, Object>) this.currentGroup.get(category);
			}
		} catch (AssetsSingleton$IOException e) {
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public static String resolveListValue(Context context, String value, String map) {
		List<Object> list = getInstance().getList(context,
				StringDecoder2.decodeString(3, ""), StringDecoder2.decodeString(101, ""), map);
		// getList returns null when the category has no such key, so this null check is needed.
		if (list != null && !list.isEmpty() && value != null) {
			for (Object item : list) {
				Map<String, Object> entry = (Map<String, Object>) item;
				if (entry != null && !entry.isEmpty()
						&& entry.get(StringDecoder2.decodeString(5, "")).toString().equalsIgnoreCase(value)) {
					return entry.get(StringDecoder2.decodeString(555, "")).toString();
				}
			}
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	public static String resolveListValueOrEmpty(Context context, String value, String map) {
		// Unlike resolveListValue, a null value gives an empty string.
		String result = value == null ? "" : value;
		List<Object> list = getInstance().getList(context,
				StringDecoder.decodeString("", 5), StringDecoder.decodeString("", 30), map);
		if (list != null && !list.isEmpty() && value != null) {
			for (Object item : list) {
				Map<String, Object> entry = (Map<String, Object>) item;
				if (entry != null && !entry.isEmpty()
						&& entry.get(StringDecoder.decodeString("", 126)).toString().equalsIgnoreCase(value)) {
					return entry.get(StringDecoder.decodeString("", 61)).toString();
				}
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public static String resolveListValueSafely(Context context, String value, String map) {
		try {
			String result = value == null ? "" : value;
			List<Object> list = getInstance().getList(context,
					StringDecoder2.decodeString(1989, ""), StringDecoder2.decodeString(-117, ""), map);
			if (list != null && !list.isEmpty() && value != null) {
				for (Object item : list) {
					Map<String, Object> entry = (Map<String, Object>) item;
					if (entry != null && !entry.isEmpty()
							&& entry.get(StringDecoder2.decodeString(4, "")).toString().equalsIgnoreCase(value)) {
						return entry.get(StringDecoder2.decodeString(63, "")).toString();
					}
				}
			}
			return result;
		} catch (AssetsSingleton$IOException e) {
			return null;
		}
	}

	/**
	 * These aliases forward their arguments unchanged to the methods they name.
	 */
	public static String resolveValue(Context context, String value, String map) { return resolveListValue(context, value, map); }

	public static String getCardLabel(Context context, String value, String map) { return resolveListValueOrEmpty(context, value, map); }

	public static String resolveAlias(Context context, String value, String map) { return resolveListValueSafely(context, value, map); }

	public static String fillPlaceholders(String rawTemplate, Object templateMap) { return formatTemplate(rawTemplate, templateMap); }

	public static String replaceMessageParams(String rawTemplate, Object templateMap) { return formatTemplate(rawTemplate, templateMap); }

	public static String appendParameter(String rawTemplate, Object templateMap) { return formatTemplate(rawTemplate, templateMap); }

	@SuppressWarnings("unchecked")
	public String getStringWithPrefix(Context context, String key, String map) {
		SharedPreferences prefs = context
				.getSharedPreferences(
						StringDecoder.decodeString("", 6),
						Context.MODE_PRIVATE);
		String baseUrl = prefs
				.getString(
						StringDecoder.decodeString("", 6),
						ServerConfigManager.getInstance().getBaseUrl());

		ensureLoaded(context);
		// No groups gives null, while a missing group, a null key or an absent key gives an empty
		// string.
		if (groups == null || groups.isEmpty()) {
			return null;
		}

		this.selectGroup(context, map);
		if (this.currentGroup == null) {
			return "";
		}

		if (key == null) {
			return "";
		}

		HashMap<String, Object> list = (HashMap<String, Object>) this.currentGroup
				.get(StringDecoder.decodeString("", 3));
		if (list != null && list.containsKey(key)) {
			// The endpoint path goes between base and value only when it equals a fixed string,
			// ignoring case; with base "B", path "P" and value "V" the result is "BPV".
			if (StringDecoder.decodeString("", 779).equalsIgnoreCase(
					ServerConfigManager.getInstance().getEndPointPath())) {
				baseUrl = baseUrl
						+ ServerConfigManager.getInstance().getEndPointPath();
			}
			baseUrl = baseUrl + list.get(key).toString();
			return baseUrl;
		}

		return "";
	}

    /**
     * Private so that getInstance is the only way to obtain the shared instance.
     */
    private AppSettings() {
    }

}
