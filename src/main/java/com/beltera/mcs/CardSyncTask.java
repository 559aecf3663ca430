/*
 * Copies a server sync response, held in the inherited results map, into the app's content
 * providers. doInBackground reaches syncCards through loadInBackground. syncCards stops and sends
 * a package-local broadcast on a failure status; otherwise it inserts one card row per entry and
 * hands nested lists to private helpers that write alert mappings, shared users, attributes,
 * regions, countries, travel destinations, messages and account mappings. Progress goes to the
 * shared InsertionCounter instance, which the constructor resets, and card names collected during
 * the pass drive a final delete of the subscriber's stored cards. Every write is a separate
 * ContentResolver insert or bulkInsert, so there is no transaction across them.
 */
package com.beltera.mcs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.beltera.mcs.database.AccountProvider;
import com.beltera.mcs.database.AlertChannelMappingProvider;
import com.beltera.mcs.database.AlertGroupMappingProvider;
import com.beltera.mcs.database.CardAccountMappingProvider;
import com.beltera.mcs.database.CardAttributeProvider;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.CardsSharedUserProvider;
import com.beltera.mcs.database.MessageProvider;
import com.beltera.mcs.database.SubscriberCountryProvider;
import com.beltera.mcs.database.SubscriberRegionsProvider;
import com.beltera.mcs.database.TravelDestinationProvider;
import com.beltera.mcs.database.operation.CardListOperation$ParseException;
import com.beltera.mcs.model.MCSUserModel;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.simple.JSONValue;

/**
 * Background task built on DatabaseTask that uses the inherited params, results, callback and key
 * fields. Its entry point is doInBackground, which runs syncCards before handing over to
 * DatabaseTask's own loadInBackground.
 */
public class CardSyncTask extends DatabaseTask {

	/**
	 * Gets the name of each card entry that has a card map and a name field. It is the selection
	 * argument list for the closing delete in syncCards. Nothing in this class clears it, so a
	 * second syncCards call on the same instance adds to the names already held.
	 */
	private final ArrayList<String> cardNames = new ArrayList<String>();
	
	/**
	 * Writes one row per non-empty region map with a separate insert, not a bulk insert, so n
	 * regions cost n provider calls. syncCards passes regionType 5 for regions taken from the card
	 * info map and 6 for those from the discount info map.
	 */
	private void insertSubscriberRegions(Context context, int regionType, ArrayList<Object> regions, String groupId) {
		if (regions != null && !regions.isEmpty()) {
			Iterator<Object> iterator = regions.iterator();
			while (iterator.hasNext()) {
				Map<String, Object> region = (Map<String, Object>)iterator.next();
				Iterator<Map.Entry<String, Object>> iterator2 = region.entrySet().iterator();
				// This checks only that the region map has at least one entry; an empty map adds
				// no row, and no entry is read through this iterator.
				if (iterator2.hasNext()) {
					ContentValues values = new ContentValues();
					// The subscriber credential is added only when the user model returns one, so
					// rows written before a credential exists lack that column.
					if (MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials() != null) {
						values.put(StringDecoder.decodeString("", 627), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
					}
					if (region.get(StringDecoder.decodeString("", 3)) != null) {
						values.put(StringDecoder.decodeString("", 1219), region.get(StringDecoder.decodeString("", 429)).toString());
					}
					if (groupId != null) {
						values.put(StringDecoder.decodeString("", 2209), groupId);
					}
					if (region.get(StringDecoder.decodeString("", 26)) != null) {
						values.put(StringDecoder.decodeString("", 68), region.get(StringDecoder.decodeString("", 5)).toString());
					}
					if (region.get(StringDecoder.decodeString("", 75)) != null) {
						values.put(StringDecoder.decodeString("", 152), region.get(StringDecoder.decodeString("", 5)).toString());
					}
					if (region.get(StringDecoder.decodeString("", 423)) != null) {
						values.put(StringDecoder.decodeString("", 4), region.get(StringDecoder.decodeString("", 2379)).toString());
					}
					// The region type goes into every row, even when none of the optional fields
					// is present.
					values.put(StringDecoder.decodeString("", 130), regionType);
					if (region.get(StringDecoder.decodeString("", 1037)) != null) {
						values.put(StringDecoder.decodeString("", 46), region.get(StringDecoder.decodeString("", 2091)).toString());
					}
					if (region.get(StringDecoder.decodeString("", 111)) != null) {
						values.put(StringDecoder.decodeString("", 1763), region.get(StringDecoder.decodeString("", 62)).toString());
					}
					if (region.get(StringDecoder.decodeString("", 1845)) != null) {
						values.put(StringDecoder.decodeString("", -19), region.get(StringDecoder.decodeString("", 583)).toString());
					}
					if (region.get(StringDecoder.decodeString("", 6)) != null) {
						values.put(StringDecoder.decodeString("", 14), region.get(StringDecoder.decodeString("", 3)).toString());
					}
					if (region.get(StringDecoder.decodeString("", 4)) != null) {
						values.put(StringDecoder.decodeString("", 3), region.get(StringDecoder.decodeString("", 6)).toString());
					}
					if (region.get(StringDecoder.decodeString("", 3)) != null) {
						values.put(StringDecoder.decodeString("", 90), region.get(StringDecoder.decodeString("", 42)).toString());
					}
					// Each row gets its own wall-clock time in epoch milliseconds, read at the
					// moment that row is built.
					values.put(StringDecoder.decodeString("", 59), new Date().getTime());
					context.getContentResolver().insert(SubscriberRegionsProvider.e, values);
				}
			}
		}
	}

	public CardSyncTask(String key, Map<String, Object> params, Map<String, Object> results,
			ConnectorCallback callback) {
		this.params = params;
		this.results = results;
		this.callback = callback;
		this.key = key;
		//reset the insertion counter
		InsertionCounter.getInstance().reset();
	}
	
	/**
	 * Builds one row per non-empty country map and writes the batch with a single bulkInsert. When
	 * anything was written, it then passes the same source list to insertTravelDestinationRows.
	 * syncCards passes regionType 5 for card-info countries and 6 for discount-info countries.
	 */
	private void insertSubscriberCountries(Context context, int regionType, ArrayList<Object> countries, String groupId) {
		if (countries != null && !countries.isEmpty()) {
			
			ArrayList<ContentValues> list = new ArrayList<ContentValues>();
			Iterator<Object> iterator = countries.iterator();
			while (iterator.hasNext()) {
				Map<String, Object> country = (Map<String, Object>)iterator.next();
				Iterator<Map.Entry<String, Object>> iterator2 = country.entrySet().iterator();
				if (iterator2.hasNext()) {
					ContentValues values = new ContentValues();
					if (MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials() != null) {
						values.put(StringDecoder2.decodeString(87, StringUtils.EMPTY), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
					}
					if (country.get(StringDecoder2.decodeString(-47, StringUtils.EMPTY)) != null) {
						values.put(StringDecoder2.decodeString(725, StringUtils.EMPTY), country.get(StringDecoder2.decodeString(2223, StringUtils.EMPTY)).toString());
					}
					if (groupId != null) {
						values.put(StringDecoder2.decodeString(42, StringUtils.EMPTY), groupId);
					}
					// Every row written by this method gets the fixed value 1 in this column,
					// whatever the source map holds.
					values.put(StringDecoder2.decodeString(-7, StringUtils.EMPTY), 1);
					if (country.get(StringDecoder2.decodeString(819, StringUtils.EMPTY)) != null) {
						values.put(StringDecoder2.decodeString(495, StringUtils.EMPTY), country.get(StringDecoder2.decodeString(4, StringUtils.EMPTY)).toString());
					}
					values.put(StringDecoder2.decodeString(13, StringUtils.EMPTY), regionType);
					if (country.get(StringDecoder2.decodeString(285, StringUtils.EMPTY)) != null) {
						values.put(StringDecoder2.decodeString(4, StringUtils.EMPTY), country.get(StringDecoder2.decodeString(305, StringUtils.EMPTY)).toString());
					}
					if (country.get(StringDecoder2.decodeString(11, StringUtils.EMPTY)) != null) {
						values.put(StringDecoder2.decodeString(52, StringUtils.EMPTY), country.get(StringDecoder2.decodeString(6, StringUtils.EMPTY)).toString());
					}
					if (country.get(StringDecoder2.decodeString(178, StringUtils.EMPTY)) != null) {
						values.put(StringDecoder2.decodeString(1935, StringUtils.EMPTY), country.get(StringDecoder2.decodeString(94, StringUtils.EMPTY)).toString());
					}
					if (country.get(StringDecoder2.decodeString(162, StringUtils.EMPTY)) != null) {
						values.put(StringDecoder2.decodeString(455, StringUtils.EMPTY), country.get(StringDecoder2.decodeString(13, StringUtils.EMPTY)).toString());
					}
					values.put(StringDecoder2.decodeString(6, StringUtils.EMPTY), new Date().getTime());
					list.add(values);
				}
			}
			//insert into the database
			if (!list.isEmpty()) {
				ContentResolver resolver = context.getContentResolver();
				ContentValues[] array = new ContentValues[list.size()];
				resolver.bulkInsert(SubscriberCountryProvider.e, list.toArray(array));
				// Receives the original country maps, not the built rows, so
				// insertTravelDestinationRows reads each map again for its own columns.
				insertTravelDestinationRows(context, countries);
			}
		}
	}

	/**
	 * Writes travel-destination rows from country maps: one row per non-empty map, holding the
	 * credential and up to three copied fields. These rows get no group id and no timestamp,
	 * unlike the country rows written just before.
	 */
	private void insertTravelDestinationRows(Context context, ArrayList<Object> countries) {
		if (countries != null && !countries.isEmpty()) {
			ArrayList<ContentValues> list = new ArrayList<ContentValues>();
			Iterator<Object> iterator = countries.iterator();
			while (iterator.hasNext()) {
				Map<String, Object> country = (Map<String, Object>)iterator.next();
				Iterator<Map.Entry<String, Object>> iterator2 = country.entrySet().iterator();
				if (iterator2.hasNext()) {
					ContentValues values = new ContentValues();
					if (MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials() != null) {
						values.put(StringDecoder.decodeString("", 945), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
					}
					if (country.get(StringDecoder.decodeString("", 24)) != null) {
						values.put(StringDecoder.decodeString("", 25), country.get(StringDecoder.decodeString("", 89)).toString());
					}
					if (country.get(StringDecoder.decodeString("", 6)) != null) {
						values.put(StringDecoder.decodeString("", 77), country.get(StringDecoder.decodeString("", 4)).toString());
					}
					if (country.get(StringDecoder.decodeString("", 6)) != null) {
						values.put(StringDecoder.decodeString("", 41), country.get(StringDecoder.decodeString("", 10)).toString());
					}
					list.add(values);
				}
			}
			if (!list.isEmpty()) {
				ContentResolver resolver = context.getContentResolver();
				ContentValues[] array = new ContentValues[list.size()];
				resolver.bulkInsert(TravelDestinationProvider.e, list.toArray(array));
			}
		}
	}
	
	/**
	 * Turns each message map into one row and writes them all in one bulkInsert. syncCards passes
	 * the card's groupId here, not its id, so messages are grouped like the card row.
	 */
	private void insertMessages(Context context, List<Object> messages, String groupId) {
		if (messages != null && !messages.isEmpty()) {
			ArrayList<ContentValues> list = new ArrayList<ContentValues>();
			Iterator<Object> iterator = messages.iterator();
			while (iterator.hasNext()) {
				Map<String, Object> messageModel = (Map<String, Object>)iterator.next();
				ContentValues values = new ContentValues();
				// The credential is put without a null check here. A null credential is stored as
				// a null column value, where the region and country helpers leave the column out.
				values.put(StringDecoder.decodeString("", 1035), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
				
				if (messageModel.get(StringDecoder.decodeString("", -4)) != null) {
					values.put(StringDecoder.decodeString("", 6), messageModel.get(StringDecoder.decodeString("", -71)).toString());
				}
				if (messageModel.get(StringDecoder.decodeString("", -82)) != null) {
					values.put(StringDecoder.decodeString("", 3), messageModel.get(StringDecoder.decodeString("", 13)).toString());
				}
				if (messageModel.get(StringDecoder.decodeString("", 243)) != null) {
					String content = messageModel.get(StringDecoder.decodeString("", 56)).toString();
					// The content is URL-encoded before it is stored, for example "a b&c" becomes
					// "a+b%26c". If encoding throws, the raw text is kept, so readers of this
					// column can meet either form.
					try {
						content = URLEncoder.encode(content, StringDecoder.decodeString("", 64));
					} catch (Exception e) {
						// keep the content unencoded
					}
					values.put(StringDecoder.decodeString("", -67), content);
				}
				// This column is always present: the field's text when it exists, otherwise an
				// empty string.
				if (messageModel.get(StringDecoder.decodeString("", 6)) != null) {
					values.put(StringDecoder.decodeString("", 195), messageModel.get(StringDecoder.decodeString("", 5)).toString());
				} else {
					values.put(StringDecoder.decodeString("", 195), StringUtils.EMPTY);
				}
				// Every message row gets the same StringDecoder constant in this column.
				values.put(StringDecoder.decodeString("", -69), StringDecoder.decodeString("", 3));
				if (messageModel.get(StringDecoder.decodeString("", 3)) != null) {
					values.put(StringDecoder.decodeString("", -2), messageModel.get(StringDecoder.decodeString("", 3)).toString());
				}
				if (messageModel.get(StringDecoder.decodeString("", 3)) != null) {
					values.put(StringDecoder.decodeString("", 35), messageModel.get(StringDecoder.decodeString("", 103)).toString());
				}
				if (messageModel.get(StringDecoder.decodeString("", 3)) != null) {
					values.put(StringDecoder.decodeString("", 37), messageModel.get(StringDecoder.decodeString("", 146)).toString());
				}
				if (messageModel.get(StringDecoder.decodeString("", 14)) != null) {
					values.put(StringDecoder.decodeString("", 12), messageModel.get(StringDecoder.decodeString("", 1457)).toString());
				}
				//put the current time into the value set
				values.put(StringDecoder.decodeString("", 53), new Date().getTime());
				values.put(StringDecoder.decodeString("", 55), groupId);
				list.add(values);
			}
			//Bulkinsert the messages
			ContentResolver resolver = context.getContentResolver();
			ContentValues[] array = new ContentValues[list.size()];
			resolver.bulkInsert(MessageProvider.e, list.toArray(array));
		}
	}
	
	/**
	 * Writes shared-user rows for one card, each stamped with the card's id as filterId. With a
	 * null or empty list nothing is written, and the else branch notifies observers of the cards
	 * URI instead.
	 */
	private void insertCardsSharedUsers(Context context, List<Object> cardSharedUsers, String filterId) {
		if (cardSharedUsers != null && !cardSharedUsers.isEmpty()) {
			ArrayList<ContentValues> list = new ArrayList<ContentValues>();
			Iterator<Object> iterator = cardSharedUsers.iterator();
			while (iterator.hasNext()) {
				Map<String, Object> cardSharedUser = (Map<String, Object>)iterator.next();
				
				ContentValues values = new ContentValues();
				values.put(StringDecoder.decodeString("", 5), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
				
				if (filterId != null) {
					values.put(StringDecoder.decodeString("", 9), filterId);
				}
				// A field is copied only when its key exists and holds a non-null value, so a key
				// present with null behaves the same as a missing key.
				if (cardSharedUser.containsKey(StringDecoder.decodeString("", 49)) && cardSharedUser.get(StringDecoder.decodeString("", 5)) != null) {
					values.put(StringDecoder.decodeString("", 5), cardSharedUser.get(StringDecoder.decodeString("", 7)).toString());
				}
				if (cardSharedUser.containsKey(StringDecoder.decodeString("", 2703)) && cardSharedUser.get(StringDecoder.decodeString("", 7)) != null) {
					values.put(StringDecoder.decodeString("", 1275), cardSharedUser.get(StringDecoder.decodeString("", -47)).toString());
				}
				if (cardSharedUser.containsKey(StringDecoder.decodeString("", 37)) && cardSharedUser.get(StringDecoder.decodeString("", 38)) != null) {
					values.put(StringDecoder.decodeString("", 1085), cardSharedUser.get(StringDecoder.decodeString("", 61)).toString());
				}
				if (cardSharedUser.containsKey(StringDecoder.decodeString("", -6)) && cardSharedUser.get(StringDecoder.decodeString("", 81)) != null) {
					// This value is passed through CryptoUtils.encryptValue with the context
					// before storage, so the column holds the encrypted text rather than the
					// server value.
					values.put(StringDecoder.decodeString("", 6), CryptoUtils.encryptValue(cardSharedUser.get(StringDecoder.decodeString("", 136)).toString(), context));
				}
				if (cardSharedUser.containsKey(StringDecoder.decodeString("", 35)) && cardSharedUser.get(StringDecoder.decodeString("", 19)) != null) {
					values.put(StringDecoder.decodeString("", 3), cardSharedUser.get(StringDecoder.decodeString("", 945)).toString());
				}
				if (cardSharedUser.containsKey(StringDecoder.decodeString("", 149)) && cardSharedUser.get(StringDecoder.decodeString("", 5)) != null) {
					values.put(StringDecoder.decodeString("", 21), cardSharedUser.get(StringDecoder.decodeString("", 423)).toString());
				}
				if (cardSharedUser.containsKey(StringDecoder.decodeString("", 179)) && cardSharedUser.get(StringDecoder.decodeString("", 3)) != null) {
					values.put(StringDecoder.decodeString("", 58), cardSharedUser.get(StringDecoder.decodeString("", 196)).toString());
				}
				if (cardSharedUser.containsKey(StringDecoder.decodeString("", 113)) && cardSharedUser.get(StringDecoder.decodeString("", 1045)) != null) {
					values.put(StringDecoder.decodeString("", 88), cardSharedUser.get(StringDecoder.decodeString("", 147)).toString());
				}
				if (cardSharedUser.containsKey(StringDecoder.decodeString("", -24)) && cardSharedUser.get(StringDecoder.decodeString("", -18)) != null) {
					values.put(StringDecoder.decodeString("", 4), cardSharedUser.get(StringDecoder.decodeString("", 4)).toString());
				}
				if (cardSharedUser.containsKey(StringDecoder.decodeString("", 1431)) && cardSharedUser.get(StringDecoder.decodeString("", -26)) != null) {
					values.put(StringDecoder.decodeString("", 2173), cardSharedUser.get(StringDecoder.decodeString("", 1333)).toString());
				}
				if (cardSharedUser.containsKey(StringDecoder.decodeString("", 1475)) && cardSharedUser.get(StringDecoder.decodeString("", 2891)) != null) {
					values.put(StringDecoder.decodeString("", 33), cardSharedUser.get(StringDecoder.decodeString("", 6)).toString());
				}
				if (cardSharedUser.containsKey(StringDecoder.decodeString("", 6)) && cardSharedUser.get(StringDecoder.decodeString("", 5)) != null) {
					// The source field is wrapped in a one-entry map and serialized with
					// JSONValue, so the column holds a JSON object text with a single key instead
					// of the raw value.
					String notificationJson = null;
					HashMap<String, Object> notificationToBuild = new HashMap<String, Object>();
					notificationToBuild.put(StringDecoder.decodeString("", 119), cardSharedUser.get(StringDecoder.decodeString("", 39)));
					notificationJson = JSONValue.toJSONString(notificationToBuild);
					values.put(StringDecoder.decodeString("", -52), notificationJson);
				}
				values.put(StringDecoder.decodeString("", 925), new Date().getTime());
				list.add(values);
			}
			//insert into the database
			ContentResolver resolver = context.getContentResolver();
			ContentValues[] array = new ContentValues[list.size()];
			resolver.bulkInsert(CardsSharedUserProvider.e, list.toArray(array));
		} else {
			// Observers of the cards URI are notified only in this branch; when users exist, this
			// method issues only the bulk insert.
			context.getContentResolver().notifyChange(CardsProvider.f, null);
		}
	}
	
	/**
	 * Builds one row per mapping but inserts it only when hasAccount finds the referenced account.
	 * Mappings whose account is missing or whose key is null are dropped silently. Each element
	 * must be a HashMap, because the cast is to HashMap rather than Map.
	 */
	private void insertCardAccountMappings(Context context, List<Object> cardAccountMappings, String filterId) {
		if (cardAccountMappings != null && !cardAccountMappings.isEmpty()) {
			Iterator<Object> iterator = cardAccountMappings.iterator();
			while (iterator.hasNext()) {
				HashMap<String, Object> cardAccountMapping = (HashMap<String, Object>) iterator.next();
				
				ContentValues values = new ContentValues();
				values.put(StringDecoder2.decodeString(58, StringUtils.EMPTY), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
				
				if (cardAccountMapping.get(StringDecoder2.decodeString(106, StringUtils.EMPTY)) != null) {
					values.put(StringDecoder2.decodeString(44, StringUtils.EMPTY), cardAccountMapping.get(StringDecoder2.decodeString(44, StringUtils.EMPTY)).toString());
				}
				if (filterId != null) {
					values.put(StringDecoder2.decodeString(-41, StringUtils.EMPTY), filterId);
				}
				if (cardAccountMapping.get(StringDecoder2.decodeString(-41, StringUtils.EMPTY)) != null) {
					values.put(StringDecoder2.decodeString(-14, StringUtils.EMPTY), cardAccountMapping.get(StringDecoder2.decodeString(160, StringUtils.EMPTY)).toString());
				}
				values.put(StringDecoder2.decodeString(3, StringUtils.EMPTY), new Date().getTime());
				// Read separately from the row values; this key is used only for the existence
				// check and is not stored by this method.
				Object acctKey = cardAccountMapping.get(StringDecoder2.decodeString(-16, StringUtils.EMPTY));
				// if account exists for mapping
				if (hasAccount(context, acctKey)) {
					//insert into the database
					context.getContentResolver().insert(CardAccountMappingProvider.e, values);
				}
			}
		}
	}
	
	/**
	 * Writes attribute rows for one card in a single bulkInsert, each stamped with the card's id
	 * as filterId. Two columns fall back to defaults when their source field is missing.
	 */
	private void insertCardAttributes(Context context, List<Object> cardAttributes, String filterId) {
		if (cardAttributes != null && !cardAttributes.isEmpty()) {
			List<ContentValues> list = new ArrayList<ContentValues>();
			Iterator<Object> iterator = cardAttributes.iterator();
			while (iterator.hasNext()) {
				Map<String, Object> cardAttribute = (Map<String, Object>)iterator.next();
				
				ContentValues values = new ContentValues();
				values.put(StringDecoder2.decodeString(893, StringUtils.EMPTY), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
				
				if (filterId != null) {
					values.put(StringDecoder2.decodeString(24, StringUtils.EMPTY), filterId);
				}
				if (cardAttribute.containsKey(StringDecoder2.decodeString(223, StringUtils.EMPTY)) && cardAttribute.get(StringDecoder2.decodeString(90, StringUtils.EMPTY)) != null) {
					values.put(StringDecoder2.decodeString(-20, StringUtils.EMPTY), cardAttribute.get(StringDecoder2.decodeString(51, StringUtils.EMPTY)).toString());
				}
				if (cardAttribute.containsKey(StringDecoder2.decodeString(14, StringUtils.EMPTY)) && cardAttribute.get(StringDecoder2.decodeString(105, StringUtils.EMPTY)) != null) {
					values.put(StringDecoder2.decodeString(154, StringUtils.EMPTY), cardAttribute.get(StringDecoder2.decodeString(105, StringUtils.EMPTY)).toString());
				}
				// When the field is missing or null, the column gets the string "true"
				// (String.valueOf(true)), not a boolean.
				if (cardAttribute.containsKey(StringDecoder2.decodeString(170, StringUtils.EMPTY)) && cardAttribute.get(StringDecoder2.decodeString(369, StringUtils.EMPTY)) != null) {
					values.put(StringDecoder2.decodeString(663, StringUtils.EMPTY), cardAttribute.get(StringDecoder2.decodeString(120, StringUtils.EMPTY)).toString());
				} else {
					values.put(StringDecoder2.decodeString(5, StringUtils.EMPTY), String.valueOf(true));
				}
				// When the field is missing or null, the column gets the current time in epoch
				// milliseconds.
				if (cardAttribute.containsKey(StringDecoder2.decodeString(527, StringUtils.EMPTY)) && cardAttribute.get(StringDecoder2.decodeString(153, StringUtils.EMPTY)) != null) {
					values.put(StringDecoder2.decodeString(2745, StringUtils.EMPTY), cardAttribute.get(StringDecoder2.decodeString(25, StringUtils.EMPTY)).toString());
				} else {
					values.put(StringDecoder2.decodeString(3, StringUtils.EMPTY), new Date().getTime());
				}
				list.add(values);
			}
			//insert into the database
			ContentResolver resolver = context.getContentResolver();
			ContentValues[] array = new ContentValues[list.size()];
			resolver.bulkInsert(CardAttributeProvider.e, list.toArray(array));
		}
	}
	
	/**
	 * Writes destination rows nested under one country. insertSubscriberCountryRows calls it with
	 * a group id made from a StringDecoder prefix plus the country's override uid. A null or empty
	 * list returns before anything is built.
	 */
	private void insertTravelDestinations(Context context, ArrayList<Object> travelDestinations, String groupId) {
		if (travelDestinations == null || travelDestinations.isEmpty()) {
			return;
		}
		
		ArrayList<ContentValues> list = new ArrayList<ContentValues>();
		Iterator<Object> iterator = travelDestinations.iterator();
		while (iterator.hasNext()) {
			HashMap<String, Object> travelDestination = (HashMap<String, Object>)iterator.next();
			ContentValues values = new ContentValues();
			if (MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials() != null) {
				values.put(StringDecoder2.decodeString(21, StringUtils.EMPTY), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
			}
			if (groupId != null) {
				values.put(StringDecoder2.decodeString(6, StringUtils.EMPTY), groupId);
			}
			// Both values are cast to String, so any non-String value throws ClassCastException; a
			// missing value is simply null.
			String region = (String)travelDestination.get(StringDecoder2.decodeString(6, StringUtils.EMPTY));
			String destinationName = (String)travelDestination.get(StringDecoder2.decodeString(2809, StringUtils.EMPTY));
			// The region wins when it is non-empty. Otherwise the destination name goes into a
			// different column, even when that name is null. For example, region "" with name
			// "Lisbon" stores "Lisbon" in the fallback column.
			if (!StringUtils.isEmpty(region)) {
				values.put(StringDecoder2.decodeString(1173, StringUtils.EMPTY), region);
			} else {
				values.put(StringDecoder2.decodeString(50, StringUtils.EMPTY), destinationName);
			}
			list.add(values);
		}
		if (!list.isEmpty()) {
			ContentResolver resolver = context.getContentResolver();
			ContentValues[] array = new ContentValues[list.size()];
			resolver.bulkInsert(TravelDestinationProvider.e, list.toArray(array));
		}
	}
	
	/**
	 * Writes alert mapping rows from the alert group map, which syncCards passes as the card info
	 * map. Each mapping gives one group row, and each channel under it gives one channel row. A
	 * null or empty group returns at once.
	 */
	private void insertAlertMappings(Context context, String filterId, Map<String, Object> alertGroup) {
		
		if (alertGroup == null || alertGroup.size() <= 0) {
			return;
		}
		List<ContentValues> alertMappingGroupList = new ArrayList<ContentValues>();
		List<ContentValues> alertMappingChannelList = new ArrayList<ContentValues>();
		if (alertGroup.get(StringDecoder2.decodeString(10, StringUtils.EMPTY)) != null) {
			List<Map<String, Object>> alertMappings = (List<Map<String, Object>>) alertGroup.get(StringDecoder2.decodeString(120, StringUtils.EMPTY));
			// The credential is read once and shared by all group and channel rows built in this
			// call.
			String userId = MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();
			for (Map<String, Object> alertMapping : alertMappings) {
				ContentValues values = new ContentValues();
				
				putAlertFields(filterId, userId, values, alertMapping);
				alertMappingGroupList.add(values);
				
				if (alertMapping.get(StringDecoder2.decodeString(4, StringUtils.EMPTY)) != null) {
					@SuppressWarnings("unchecked")
					List<Map<String,Object>> channels = (List<Map<String, Object>>) alertMapping.get(StringDecoder2.decodeString(21, StringUtils.EMPTY));
					if (channels != null) {
						for (Map<String, Object> channel : channels) {
							// The subscription type comes from the parent mapping and is read
							// again for each channel, so every channel of a mapping gets the same
							// value. It must be a non-null Integer, since unboxing a null throws.
							int subscriptionType = (Integer)alertMapping.get(StringDecoder2.decodeString(315, StringUtils.EMPTY));
							alertMappingChannelList.add(buildAlertValues(userId, filterId, subscriptionType, channel));
						}
					}
				}
			}
		}
		//insert into the database
		if (!alertMappingGroupList.isEmpty()) {
			ContentResolver resolver = context.getContentResolver();
			ContentValues[] array = new ContentValues[alertMappingGroupList.size()];
			resolver.bulkInsert(AlertGroupMappingProvider.e, alertMappingGroupList.toArray(array));
		}
		if (!alertMappingChannelList.isEmpty()) {
			ContentResolver resolver = context.getContentResolver();
			ContentValues[] array = new ContentValues[alertMappingChannelList.size()];
			resolver.bulkInsert(AlertChannelMappingProvider.e, alertMappingChannelList.toArray(array));
		}
	}

	/**
	 * Builds one channel row from a channel map plus the parent's subscription type. The Boolean
	 * and Integer casts require the parsed values to already have those types; any other numeric
	 * or textual type throws ClassCastException.
	 */
	private ContentValues buildAlertValues(String userId, String filterId,
			int subscriptionType, Map<String, Object> channel) {
		ContentValues values = new ContentValues();
		if (channel.get(StringDecoder.decodeString("", 255)) != null) {
			values.put(StringDecoder.decodeString("", 3355), channel.get(StringDecoder.decodeString("", -1)).toString());
		}
		if (channel.get(StringDecoder.decodeString("", 1525)) != null) {
			values.put(StringDecoder.decodeString("", 6), (Boolean)channel.get(StringDecoder.decodeString("", 11)));
		}
		if (channel.get(StringDecoder.decodeString("", 13)) != null) {
			values.put(StringDecoder.decodeString("", 4), (Boolean)channel.get(StringDecoder.decodeString("", 3)));
		}
		if (channel.get(StringDecoder.decodeString("", -36)) != null) {
			values.put(StringDecoder.decodeString("", -96), (Integer)channel.get(StringDecoder.decodeString("", 147)));
		}
		if (channel.get(StringDecoder.decodeString("", 1325)) != null) {
			// The recipient list is written as a Gson JSON array text, for example a list of "a"
			// and "b" becomes ["a","b"].
			List<?> recipients = (List<?>)channel.get(StringDecoder.decodeString("", 3));
			Gson gson = new Gson();
			String json = gson.toJson(recipients);
			values.put(StringDecoder.decodeString("", 26), json);
		}
		// The subscription type and filterId go into every channel row; a null filterId is stored
		// as a null column value.
		values.put(StringDecoder.decodeString("", 6), subscriptionType);
		values.put(StringDecoder.decodeString("", 20), filterId);
		
		// TextUtils.isEmpty treats null and "" alike, so the user column is left out in both
		// cases.
		if (!TextUtils.isEmpty(userId)) {
			values.put(StringDecoder.decodeString("", 6), userId);
		}
		return values;
	}

	/**
	 * Fills the caller's ContentValues in place with a mapping's typed fields, the filterId and,
	 * when non-empty, the user id. The Integer and Boolean casts carry the same type rule as
	 * buildAlertValues.
	 */
	private void putAlertFields(String filterId, String userId,
			ContentValues values, Map<String, Object> alertMapping) {
		if (alertMapping.get(StringDecoder.decodeString("", 70)) != null) {
			values.put(StringDecoder.decodeString("", 108), (Integer)alertMapping.get(StringDecoder.decodeString("", 5)));
		}
		if (alertMapping.get(StringDecoder.decodeString("", 333)) != null) {
			values.put(StringDecoder.decodeString("", 3), (Boolean)alertMapping.get(StringDecoder.decodeString("", 4)));
		}
		if (alertMapping.get(StringDecoder.decodeString("", 133)) != null) {
			values.put(StringDecoder.decodeString("", 70), (Integer)alertMapping.get(StringDecoder.decodeString("", 5)));
		}
		values.put(StringDecoder.decodeString("", 3), filterId);
		if (!TextUtils.isEmpty(userId)) {
			values.put(StringDecoder.decodeString("", 513), userId);
		}
	}
	
	/**
	 * Reports whether the account provider returns at least one row for the given key; a null key
	 * returns false without a query.
	 */
	private boolean hasAccount(Context context, Object accountObject) {
		boolean hasAccount = false;
		if (accountObject != null) {
			String[] projection = new String[1];
			projection[0] = StringDecoder2.decodeString(181 / 33, StringUtils.EMPTY);
			StringBuilder builder = new StringBuilder();
			// The key's text is appended to the provider URI's text as is, with no encoding and no
			// separator added before parsing.
			builder.append(AccountProvider.e);
			String accountKey = accountObject.toString();
			Uri uri = Uri.parse(builder.append(accountKey).toString());
			
			ContentResolver resolver = context.getContentResolver();
			Cursor cursor = resolver.query(uri, projection, null, null, null);
			if (cursor != null) {
				// On a new cursor, moveToNext is true only when the result has at least one row. A
				// null cursor leaves the result false.
				hasAccount = cursor.moveToNext();
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return hasAccount;
	}
	
	/**
	 * Fills token-related columns of a card row. syncCards calls it with the whole entry map as
	 * cardInfo and its card map as discountInfo, so the parameter names do not match what the
	 * caller passes. Some token types also cause ViewRouter.insertToken calls.
	 */
	private void fillCardFields(Context context, Map<String, Object> cardInfo, ContentValues values,
			Map<String, Object> discountInfo) {
		
		// The nested map must exist and be a Map, since containsKey is called on it without a null
		// check.
		Map<String, Object> mcsCard = (Map<String, Object>)cardInfo.get(StringDecoder.decodeString("", 38));
		// These three columns start as empty strings, so the card row has them even when no token
		// matches.
		values.put(StringDecoder.decodeString("", 104), StringUtils.EMPTY);
		values.put(StringDecoder.decodeString("", 91), StringUtils.EMPTY);
		values.put(StringDecoder.decodeString("", 171), StringUtils.EMPTY);
		// This branch treats the token list as maps with a type field; the else branch below
		// treats it as plain strings.
		if (mcsCard.containsKey(StringDecoder.decodeString("", 71)) && mcsCard.get(StringDecoder.decodeString("", 49)) != null) {
			ArrayList<Object> tokens = (ArrayList<Object>)mcsCard.get(StringDecoder.decodeString("", 130));
			for (Object token : tokens) {
				Map<String, Object> tokenInfo = (Map<String, Object>)token;
				String tokenType = (String)tokenInfo.get(StringDecoder.decodeString("", 1767));
				// The type value must be non-null, because equalsIgnoreCase is called on it
				// directly.
				if (tokenType.equalsIgnoreCase(StringDecoder.decodeString("", 1233 / 202))) {
					values.put(StringDecoder.decodeString("", 301), StringUtils.EMPTY);
					values.put(StringDecoder.decodeString("", 59), mcsCard.get(StringDecoder.decodeString("", 5)).toString());
					Map<String, Object> tokenInfo1 = (Map<String, Object>)token;
					if (tokenInfo1.containsKey(StringDecoder.decodeString("", 118)) && tokenInfo1.get(StringDecoder.decodeString("", 68)) != null) {
						ArrayList<Object> configurations = (ArrayList<Object>)tokenInfo1.get(StringDecoder.decodeString("", 2013));
						for (Object config : configurations) {
							Map<String, Object> configMap = (Map<String, Object>)config;
							// The number must be non-null and at least four characters long, or
							// substring throws. For example, "5412345678901234" yields "1234".
							Object appCardNumber = discountInfo.get(StringDecoder.decodeString("", 5));
							String appCardNumberStr = appCardNumber.toString();
							// last four digits of the card number
							String appCardNumber4 = appCardNumberStr.substring(appCardNumberStr.length() - 4);
							String userId = (String)configMap.get(StringDecoder.decodeString("", 70));
							String supportNumber = (String)configMap.get(StringDecoder.decodeString("", 24));
							// insertToken is called once per configuration entry, each time with
							// the same last-four value and that entry's user id and support
							// number.
							ViewRouter.insertToken(context, userId, appCardNumber4, supportNumber);
						}
					}
					// A token matching the first type skips the second and third checks.
					continue;
				}
				// The second check reads the type again under another key, and that value must
				// also be non-null.
				String tokenType2 = (String)tokenInfo.get(StringDecoder.decodeString("", 125));
				String tokenType3 = StringDecoder.decodeString("", 61 * 5);
				if (tokenType2.equalsIgnoreCase(tokenType3)) {
					values.put(StringDecoder.decodeString("", 235), StringUtils.EMPTY);
					values.put(StringDecoder.decodeString("", -4), mcsCard.get(StringDecoder.decodeString("", 4)).toString());
					Map<String, Object> tokenInfo1 = (Map<String, Object>)token;
					if (tokenInfo1.containsKey(StringDecoder.decodeString("", 31)) && tokenInfo1.get(StringDecoder.decodeString("", 7)) != null) {
						ArrayList<Object> configurations = (ArrayList<Object>)tokenInfo1.get(StringDecoder.decodeString("", -18));
						for (Object config : configurations) {
							Map<String, Object> configMap = (Map<String, Object>)config;
							Object appCardNumber = discountInfo.get(StringDecoder.decodeString("", 64));
							String appCardNumberStr = appCardNumber.toString();
							// last four digits of the card number
							String appCardNumber4 = appCardNumberStr.substring(appCardNumberStr.length() - 4);
							String userId = (String)configMap.get(StringDecoder.decodeString("", 79));
							String supportNumber = (String)configMap.get(StringDecoder.decodeString("", 5));
							ViewRouter.insertToken(context, userId, appCardNumber4, supportNumber);
						}
					} 
					continue;
				}
				// The third check is last, so no continue is needed; only this case stores a
				// JSON-serialized nested value.
				String tokenType4 = (String)tokenInfo.get(StringDecoder.decodeString("", 1045));
				String tokenType5 = StringDecoder.decodeString("", 794 / 136);
				if (tokenType4.equalsIgnoreCase(tokenType5)) {
					values.put(StringDecoder.decodeString("", 1295), StringUtils.EMPTY);
					Map<String, Object> tokenInfo1 = (Map<String, Object>)token;
					if (tokenInfo1.containsKey(StringDecoder.decodeString("", 4)) && tokenInfo1.get(StringDecoder.decodeString("", 26)) != null) {
						// Gson writes the nested value as JSON text, whatever map or list shape it
						// has.
						Gson gson = new Gson();
						String json = gson.toJson(tokenInfo1.get(StringDecoder.decodeString("", 184)));
						values.put(StringDecoder.decodeString("", -21), json);
					}
				}
			}
		} else if (mcsCard.get(StringDecoder.decodeString("", 32)) != null) {
			@SuppressWarnings("unchecked")
			ArrayList<String> tokens = (ArrayList<String>)mcsCard.get(StringDecoder.decodeString("", 9));
			for (String token : tokens) {
				if (TextUtils.isEmpty(token)) {
					continue;
				}
				if (token.equalsIgnoreCase(StringDecoder.decodeString("", 69))) {
					values.put(StringDecoder.decodeString("", 6), StringUtils.EMPTY);
					continue;
				}
				if (token.equalsIgnoreCase(StringDecoder.decodeString("", 275))) {
					values.put(StringDecoder.decodeString("", 4), StringUtils.EMPTY);
				}
			}
		}
	}

	/**
	 * Writes one country row per non-empty map with a single insert each. A country is skipped
	 * entirely when its type field marks it for currency lookup. For a country that is written,
	 * its nested destination list is passed to insertTravelDestinations.
	 */
	private void insertSubscriberCountryRows(Context context, ArrayList<Object> countries, String groupId) {
		if (countries != null && !countries.isEmpty()) {
			Iterator<Object> iterator = countries.iterator();
			while (iterator.hasNext()) {
				Map<String, Object> country = (Map<String, Object>)iterator.next();
				Iterator<Map.Entry<String, Object>> iterator2 = country.entrySet().iterator();
				if (iterator2.hasNext()) {
					ContentValues values = new ContentValues();
					if (MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials() != null) {
						values.put(StringDecoder2.decodeString(134, StringUtils.EMPTY), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
					}
					if (groupId != null) {
						values.put(StringDecoder2.decodeString(71, StringUtils.EMPTY), groupId);
					}
					// Every row from this method gets the fixed value 2 here and in the column set
					// just after.
					values.put(StringDecoder2.decodeString(5, StringUtils.EMPTY), 2);
					if (country.get(StringDecoder2.decodeString(3717, StringUtils.EMPTY)) != null) {
						// The stored value is the country field's text with a StringDecoder prefix
						// in front.
						values.put(StringDecoder2.decodeString(-12, StringUtils.EMPTY), StringDecoder2.decodeString(41, StringUtils.EMPTY) + country.get(StringDecoder2.decodeString(559, StringUtils.EMPTY)).toString());
					}
					values.put(StringDecoder2.decodeString(123, StringUtils.EMPTY), 2);
					boolean lookupCurrency = false;
					// The type field must be present and non-empty to be checked; an absent or
					// empty type leaves lookupCurrency false, so the row is inserted.
					if (country.get(StringDecoder2.decodeString(1035, StringUtils.EMPTY)) != null && !TextUtils.isEmpty(country.get(StringDecoder2.decodeString(6, StringUtils.EMPTY)).toString())) {
						String type = country.get(StringDecoder2.decodeString(-12, StringUtils.EMPTY)).toString();
						// Any type that does not equal the constant, compared without regard to
						// case, sets the flag that later discards this country.
						if (!type.equalsIgnoreCase(StringDecoder2.decodeString(-23 - -64, StringUtils.EMPTY))) {
							lookupCurrency = true;
						}
						values.put(StringDecoder2.decodeString(-38, StringUtils.EMPTY), country.get(StringDecoder2.decodeString(78, StringUtils.EMPTY)).toString());
					}
					if (country.get(StringDecoder2.decodeString(-30, StringUtils.EMPTY)) != null) {
						values.put(StringDecoder2.decodeString(-18, StringUtils.EMPTY), country.get(StringDecoder2.decodeString(127, StringUtils.EMPTY)).toString());
					}
					if (country.get(StringDecoder2.decodeString(5, StringUtils.EMPTY)) != null) {
						values.put(StringDecoder2.decodeString(4, StringUtils.EMPTY), country.get(StringDecoder2.decodeString(96, StringUtils.EMPTY)).toString());
					}
					if (country.get(StringDecoder2.decodeString(4, StringUtils.EMPTY)) != null) {
						values.put(StringDecoder2.decodeString(799, StringUtils.EMPTY), country.get(StringDecoder2.decodeString(925, StringUtils.EMPTY)).toString());
					}
					values.put(StringDecoder2.decodeString(459, StringUtils.EMPTY), new Date().getTime());
					// Flagged countries are never inserted, and their values and nested
					// destinations are discarded.
					if (!lookupCurrency) {
						ContentResolver resolver = context.getContentResolver();
						resolver.insert(SubscriberCountryProvider.e, values);
						if (country.containsKey(StringDecoder2.decodeString(66, StringUtils.EMPTY)) && country.get(StringDecoder2.decodeString(5, StringUtils.EMPTY)) != null) {
							Object overRideCountryUid = country.get(StringDecoder2.decodeString(125, StringUtils.EMPTY));
							// The destinations' group id is a StringDecoder prefix plus the
							// override uid. The uid must be non-null, as checked just above.
							insertTravelDestinations(context, (ArrayList<Object>)country.get(StringDecoder2.decodeString(2301, StringUtils.EMPTY)), StringDecoder2.decodeString(5, StringUtils.EMPTY) + overRideCountryUid.toString());
						}
					}
				}
			}
		}
	}
	
	/**
	 * Only the first Context is used. DatabaseTask's own loadInBackground runs only after
	 * syncCards returns. A CardListOperation$ParseException makes this return null, and the
	 * superclass step is skipped.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected String loadInBackground(Context... params) {
		
		try {
			syncCards(params[0]);
			return super.loadInBackground(params);
		} catch (CardListOperation$ParseException pe) {
			return null;
		}
	}

	/**
	 * Reads the status object first; a failure status broadcasts and returns. Otherwise it indexes
	 * the entries, writes each card row with its children in a fixed order, and finally deletes
	 * stored cards for the subscriber using the collected names. Does nothing when results is
	 * null.
	 */
	private void syncCards(Context context) {
		// Stays -1 when the response has no status object, which also keeps the later delete from
		// running, because the delete needs 0 or 4.
		int statusCode = -1;
		
		Map<String, Object> alertList = new HashMap<String, Object>();
		if (results != null) {
			//check for a status object
			if (results.containsKey(StringDecoder.decodeString("", 448 / 103))) {
				Map<String, Object> statusObject = (Map<String, Object>) results.get(StringDecoder.decodeString("", 9 * 7));
				if (statusObject != null) {
					//store the blocked value and stop on a failure status
					if (statusObject.containsKey(StringDecoder.decodeString("", 533))) {
						// The value is stored in the shared SharedValueHolder before the code is
						// checked, so it is kept even when the sync then stops.
						SharedValueHolder.getInstance().setValue(statusObject.get(StringDecoder.decodeString("", 2793)));
					}
					// The status value must exist and be numeric text or a number;
					// Integer.parseInt throws otherwise.
					statusCode = Integer.parseInt(statusObject.get(StringDecoder.decodeString("", -43)).toString());
					if (statusCode==-1 || statusCode==2) {
						// The intent is limited to this app's package and sent with a receiver
						// permission made from the package name plus a suffix. The method then
						// returns without writing anything, so cardNames and the stored cards stay
						// as they were.
						Intent intent = new Intent(StringDecoder.decodeString("", 735));
						intent.setPackage(context.getPackageName());
						context.sendBroadcast(intent, context.getPackageName() + StringDecoder.decodeString("", 713));
						return;
					}
				}
			}
			
			//First step is to build the alert map
			List<Map<String,Object>> discountList = (List<Map<String,Object>>) results.get(StringDecoder.decodeString("", 21 - 50));
			if (discountList != null && !discountList.isEmpty()) {
				Iterator<?> iterator = discountList.iterator();
				while (iterator.hasNext()) {
					// Elements must be maps. Entries whose key field is missing or null are left
					// out of the index.
					Map<String, Object> discountObject = (Map<String, Object>)iterator.next();
					if (discountObject != null && discountObject.get(StringDecoder.decodeString("", 132)) != null) {
						// Entries are keyed by this field's text, so a later entry with the same
						// key replaces an earlier one. The HashMap also means cards are processed
						// in no fixed order.
						alertList.put(discountObject.get(StringDecoder.decodeString("", 65)).toString(), discountObject);
					}
				}
			}
			
			if (alertList.size() > 0) {
				// The count is set to the number of indexed entries, and setTotal gets the 1-based
				// position of each entry. With three entries the count is 3 and the totals go 1,
				// 2, 3.
				InsertionCounter counter = InsertionCounter.getInstance();
				counter.setCount(alertList.size());
				int index = 0;
				for (Map.Entry<String, Object> entry : alertList.entrySet()) {
					
					// The index grows before the missing-card check, so skipped entries still
					// advance the reported total.
					index++;
					InsertionCounter counter2 = InsertionCounter.getInstance();
					counter2.setTotal(index);
					Map<String, Object> discount = (Map<String, Object>) entry.getValue();
					ContentValues values = new ContentValues();
					
					// Both start as empty maps and are replaced only when the entry holds non-null
					// values, so later get calls on them never meet null maps.
					Map<String, Object> discountInfo = new HashMap<String, Object>();
					Map<String, Object> cardInfo = new HashMap<String, Object>();
					
					if (discount.containsKey(StringDecoder.decodeString("", 6)) && discount.get(StringDecoder.decodeString("", 68)) != null) {
						discountInfo = (Map<String, Object>)discount.get(StringDecoder.decodeString("", 166));
					}
					if (discount.containsKey(StringDecoder.decodeString("", 119)) && discount.get(StringDecoder.decodeString("", -58)) != null) {
						cardInfo = (Map<String, Object>)discount.get(StringDecoder.decodeString("", 2279));
					}
					@SuppressWarnings("unchecked")
					Map<String, Object> mcsCard = (Map<String, Object>)discount.get(StringDecoder.decodeString("", 203));
					// An entry without a card map is skipped whole: no card row, no name in
					// cardNames and no child rows.
					if (mcsCard == null) {
						continue;
					}
					
					values.put(StringDecoder.decodeString("", 45), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
					
					// The group id falls back to the app_default_group_id resource when the entry
					// has none; messages reuse this value too.
					String groupId = context.getResources().getString(R.string.app_default_group_id);
					if (discount.containsKey(StringDecoder.decodeString("", 198)) && discount.get(StringDecoder.decodeString("", 4)) != null) {
						groupId = discount.get(StringDecoder.decodeString("", -58)).toString();
					}
					values.put(StringDecoder.decodeString("", 76), groupId);
					if (discount.get(StringDecoder.decodeString("", 192)) != null) {
						String name = discount.get(StringDecoder.decodeString("", -67)).toString();
						values.put(StringDecoder.decodeString("", -38), name);
						// Only named cards are recorded, and the closing delete uses this list as
						// its arguments.
						cardNames.add(name);
					}
					if (mcsCard.get(StringDecoder.decodeString("", 140)) != null) {
						values.put(StringDecoder.decodeString("", 3111), mcsCard.get(StringDecoder.decodeString("", 2915)).toString());
					}
					if (mcsCard.get(StringDecoder.decodeString("", 74)) != null) {
						values.put(StringDecoder.decodeString("", 897), mcsCard.get(StringDecoder.decodeString("", 23)).toString());
					}
					if (mcsCard.get(StringDecoder.decodeString("", 4)) != null) {
						values.put(StringDecoder.decodeString("", 4), mcsCard.get(StringDecoder.decodeString("", 91)).toString());
					} else {
						// When the field is missing, the column gets a boolean true rather than
						// the field's text.
						values.put(StringDecoder.decodeString("", 5), true);
					}
					if (mcsCard.get(StringDecoder.decodeString("", -4)) != null) {
						values.put(StringDecoder.decodeString("", 144), mcsCard.get(StringDecoder.decodeString("", 5)).toString());
					}
					if (mcsCard.get(StringDecoder.decodeString("", 3)) != null) {
						values.put(StringDecoder.decodeString("", 188), mcsCard.get(StringDecoder.decodeString("", 205)).toString());
					}
					if (mcsCard.get(StringDecoder.decodeString("", 16)) != null) {
						values.put(StringDecoder.decodeString("", 3), mcsCard.get(StringDecoder.decodeString("", 5)).toString());
					}
					if (mcsCard.get(StringDecoder.decodeString("", 861)) != null) {
						values.put(StringDecoder.decodeString("", 3), mcsCard.get(StringDecoder.decodeString("", 25)).toString());
					}
					if (mcsCard.get(StringDecoder.decodeString("", 3)) != null) {
						values.put(StringDecoder.decodeString("", 209), mcsCard.get(StringDecoder.decodeString("", 3)).toString());
					}
					if (mcsCard.get(StringDecoder.decodeString("", 1435)) != null) {
						values.put(StringDecoder.decodeString("", 23), mcsCard.get(StringDecoder.decodeString("", 4)).toString());
					}
					if (mcsCard.get(StringDecoder.decodeString("", 65)) != null) {
						values.put(StringDecoder.decodeString("", 235), mcsCard.get(StringDecoder.decodeString("", 1)).toString());
					}
					if (mcsCard.get(StringDecoder.decodeString("", 4)) != null) {
						values.put(StringDecoder.decodeString("", 192), mcsCard.get(StringDecoder.decodeString("", -91)).toString());
					}
					if (mcsCard.get(StringDecoder.decodeString("", 4)) != null) {
						values.put(StringDecoder.decodeString("", 2835), mcsCard.get(StringDecoder.decodeString("", -3)).toString());
					}
					if (mcsCard.get(StringDecoder.decodeString("", -52)) != null) {
						values.put(StringDecoder.decodeString("", 147), mcsCard.get(StringDecoder.decodeString("", 6)).toString());
					}
					if (mcsCard.get(StringDecoder.decodeString("", 3)) != null) {
						values.put(StringDecoder.decodeString("", 4), mcsCard.get(StringDecoder.decodeString("", 3)).toString());
					}
					if (mcsCard.get(StringDecoder.decodeString("", 6)) != null) {
						values.put(StringDecoder.decodeString("", 25), mcsCard.get(StringDecoder.decodeString("", 123)).toString());
					}
					if (mcsCard.get(StringDecoder.decodeString("", 140)) != null) {
						values.put(StringDecoder.decodeString("", 48), mcsCard.get(StringDecoder.decodeString("", 36)).toString());
					}
					if (mcsCard.get(StringDecoder.decodeString("", 94)) != null) {
						values.put(StringDecoder.decodeString("", 150), mcsCard.get(StringDecoder.decodeString("", 54)).toString());
					}
					if (mcsCard.get(StringDecoder.decodeString("", 3)) != null) {
						// The device list is wrapped in a one-entry map and serialized with
						// JSONValue, so the column holds a JSON object text with a single key.
						ArrayList<?> devices = (ArrayList<?>) mcsCard.get(StringDecoder.decodeString("", 5));
						Map<String, Object> deviceMap = new HashMap<String, Object>();
						deviceMap.put(StringDecoder.decodeString("", 5), devices);
						String deviceJson = JSONValue.toJSONString(deviceMap);
						values.put(StringDecoder.decodeString("", 161), deviceJson);
					}
					
					if (mcsCard.get(StringDecoder.decodeString("", 5)) != null) {
						values.put(StringDecoder.decodeString("", 4), mcsCard.get(StringDecoder.decodeString("", -35)).toString());
					}
					
					if (mcsCard.get(StringDecoder.decodeString("", 1989)) != null) {
						values.put(StringDecoder.decodeString("", 149), mcsCard.get(StringDecoder.decodeString("", -47)).toString());
					}
					
					if (mcsCard.get(StringDecoder.decodeString("", -1)) != null) {
						values.put(StringDecoder.decodeString("", 123), mcsCard.get(StringDecoder.decodeString("", 43)).toString());
					}
					if (mcsCard.get(StringDecoder.decodeString("", 23)) != null) {
						values.put(StringDecoder.decodeString("", -16), mcsCard.get(StringDecoder.decodeString("", 969)).toString());
					}
					
					if (cardInfo != null && cardInfo.size() > 0) {
						if (cardInfo.get(StringDecoder.decodeString("", 5)) != null) {
							values.put(StringDecoder.decodeString("", 6), cardInfo.get(StringDecoder.decodeString("", 2)).toString());
						}
						if (cardInfo.get(StringDecoder.decodeString("", 73)) != null) {
							values.put(StringDecoder.decodeString("", 483), cardInfo.get(StringDecoder.decodeString("", -60)).toString());
						}
						if (cardInfo.get(StringDecoder.decodeString("", 6)) != null) {
							values.put(StringDecoder.decodeString("", 50), cardInfo.get(StringDecoder.decodeString("", 157)).toString());
						}
						if (cardInfo.get(StringDecoder.decodeString("", 6)) != null) {
							values.put(StringDecoder.decodeString("", 147), cardInfo.get(StringDecoder.decodeString("", 135)).toString());
						}
						if (cardInfo.get(StringDecoder.decodeString("", 42)) != null) {
							values.put(StringDecoder.decodeString("", -57), cardInfo.get(StringDecoder.decodeString("", 230)).toString());
						}
						if (cardInfo.get(StringDecoder.decodeString("", 759)) != null) {
							values.put(StringDecoder.decodeString("", 893), cardInfo.get(StringDecoder.decodeString("", -42)).toString());
						}
						if (cardInfo.get(StringDecoder.decodeString("", 169)) != null) {
							values.put(StringDecoder.decodeString("", 2419), cardInfo.get(StringDecoder.decodeString("", -13)).toString());
						}
						if (cardInfo.get(StringDecoder.decodeString("", 80)) != null) {
							// This value must already be an Integer; any other type throws
							// ClassCastException.
							values.put(StringDecoder.decodeString("", 4), (Integer)cardInfo.get(StringDecoder.decodeString("", 69)));
						}
					}
					if (discountInfo != null && discountInfo.size() > 0) {
						if (discountInfo.get(StringDecoder.decodeString("", 4)) != null) {
							values.put(StringDecoder.decodeString("", 2907), discountInfo.get(StringDecoder.decodeString("", 495)).toString());
						}
						if (discountInfo.get(StringDecoder.decodeString("", 4)) != null) {
							values.put(StringDecoder.decodeString("", 118), discountInfo.get(StringDecoder.decodeString("", 6)).toString());
						}
						if (discountInfo.get(StringDecoder.decodeString("", 146)) != null) {
							values.put(StringDecoder.decodeString("", 1739), discountInfo.get(StringDecoder.decodeString("", -31)).toString());
						}
						if (discountInfo.get(StringDecoder.decodeString("", 6)) != null) {
							values.put(StringDecoder.decodeString("", 1813), discountInfo.get(StringDecoder.decodeString("", 6)).toString());
						}
						if (discountInfo.get(StringDecoder.decodeString("", 6)) != null) {
							values.put(StringDecoder.decodeString("", 78), discountInfo.get(StringDecoder.decodeString("", 1357)).toString());
						}
						if (discountInfo.get(StringDecoder.decodeString("", 71)) != null) {
							values.put(StringDecoder.decodeString("", 26), discountInfo.get(StringDecoder.decodeString("", 72)).toString());
						}
						if (discountInfo.get(StringDecoder.decodeString("", -23)) != null) {
								values.put(StringDecoder.decodeString("", 118), discountInfo.get(StringDecoder.decodeString("", -80)).toString());
						}
						if (discountInfo.get(StringDecoder.decodeString("", -12)) != null) {
							values.put(StringDecoder.decodeString("", 51), discountInfo.get(StringDecoder.decodeString("", 4)).toString());
						}
						if (discountInfo.get(StringDecoder.decodeString("", 32)) != null) {
							values.put(StringDecoder.decodeString("", 3), discountInfo.get(StringDecoder.decodeString("", 5)).toString());
						}
					}
					if (discount.containsKey(StringDecoder.decodeString("", 1827)) && discount.get(StringDecoder.decodeString("", 87)) != null) {
						// The nested value must be a Map; its fields are copied only when
						// non-null.
						Map<String, Object> featureMap = (Map<String, Object>)discount.get(StringDecoder.decodeString("", 3));
						if (featureMap.get(StringDecoder.decodeString("", 172)) != null) {
							values.put(StringDecoder.decodeString("", -81), featureMap.get(StringDecoder.decodeString("", -117)).toString());
						}
						if (featureMap.get(StringDecoder.decodeString("", 2)) != null) {
							values.put(StringDecoder.decodeString("", 31), featureMap.get(StringDecoder.decodeString("", 567)).toString());
						}
						if (featureMap.get(StringDecoder.decodeString("", -65)) != null) {
							values.put(StringDecoder.decodeString("", 1037), featureMap.get(StringDecoder.decodeString("", 1475)).toString());
						}
						if (featureMap.get(StringDecoder.decodeString("", 11)) != null) {
							values.put(StringDecoder.decodeString("", 6), featureMap.get(StringDecoder.decodeString("", 345)).toString());
						}
					}
					if (discount.containsKey(StringDecoder.decodeString("", 58)) && discount.get(StringDecoder.decodeString("", 5)) != null) {
						// The whole entry goes in as the method's cardInfo and the card map as its
						// discountInfo, as that method's signature orders them.
						fillCardFields(context, discount, values, mcsCard);
					}
					// Every card row written here starts with both of these columns set to false.
					values.put(StringDecoder.decodeString("", 69), false);
					values.put(StringDecoder.decodeString("", 885), false);
					if (discount.containsKey(StringDecoder.decodeString("", 93)) && discount.get(StringDecoder.decodeString("", 44)) != null) {
						Map<String, Object> paymentInfo = (Map<String, Object>)discount.get(StringDecoder.decodeString("", 124));
						// Each payment field is copied only when the payment map and that field
						// are non-null.
						if (paymentInfo != null && paymentInfo.get(StringDecoder.decodeString("", -9)) != null) {
							values.put(StringDecoder.decodeString("", 989), paymentInfo.get(StringDecoder.decodeString("", 91)).toString());
						}
						if (paymentInfo != null && paymentInfo.get(StringDecoder.decodeString("", -6)) != null) {
							values.put(StringDecoder.decodeString("", 217), paymentInfo.get(StringDecoder.decodeString("", 1)).toString());
						}
						if (paymentInfo != null && paymentInfo.get(StringDecoder.decodeString("", -15)) != null) {
							values.put(StringDecoder.decodeString("", 1325), paymentInfo.get(StringDecoder.decodeString("", 9)).toString());
						}
						if (paymentInfo != null && paymentInfo.get(StringDecoder.decodeString("", 145)) != null) {
							values.put(StringDecoder.decodeString("", 30), paymentInfo.get(StringDecoder.decodeString("", -45)).toString());
						}
						if (paymentInfo != null && paymentInfo.get(StringDecoder.decodeString("", 105)) != null) {
							values.put(StringDecoder.decodeString("", 531), paymentInfo.get(StringDecoder.decodeString("", 109)).toString());
						}
						if (paymentInfo != null && paymentInfo.get(StringDecoder.decodeString("", 741)) != null) {
							values.put(StringDecoder.decodeString("", 1485), paymentInfo.get(StringDecoder.decodeString("", 4)).toString());
						}
					}
					if (discount.containsKey(StringDecoder.decodeString("", -26)) && discount.get(StringDecoder.decodeString("", 62)) != null) {
						values.put(StringDecoder.decodeString("", 13), discount.get(StringDecoder.decodeString("", 165)).toString());
					}
					if (discount.containsKey(StringDecoder.decodeString("", 28)) && discount.get(StringDecoder.decodeString("", 6)) != null) {
						values.put(StringDecoder.decodeString("", 52), discount.get(StringDecoder.decodeString("", 98)).toString());
					}
					ContentResolver resolver = context.getContentResolver();
					// The card row is inserted before any of its children. After it come, in
					// order, alert mappings, shared users or a change notification, attributes,
					// regions, countries, country rows, messages and account mappings.
					resolver.insert(CardsProvider.f, values);
					// The card info map serves as the alert group. The id field must be present,
					// because toString is called on it without a null check.
					insertAlertMappings(context, discount.get(StringDecoder.decodeString("", 81)).toString(), cardInfo);
					// Only key presence is checked, so a key holding null passes a null list, and
					// insertCardsSharedUsers then only sends the change notification.
					if (discount.containsKey(StringDecoder.decodeString("", 1357))) {
						insertCardsSharedUsers(context, (List<Object>) discount.get(StringDecoder.decodeString("", -29)), discount.get(StringDecoder.decodeString("", 6)).toString());
					} else {
						//Notify the content observer the CardsProvider
						context.getContentResolver().notifyChange(CardsProvider.f, null);
					}
					if (discount.containsKey(StringDecoder.decodeString("", 141))) {
						insertCardAttributes(context, (List<Object>) discount.get(StringDecoder.decodeString("", 146)), discount.get(StringDecoder.decodeString("", 3)).toString());
					}
					if (cardInfo.get(StringDecoder.decodeString("", 957)) != null) {
						// Regions from the card info map are written with type 5; the next call
						// writes those from the discount info map with type 6.
						insertSubscriberRegions(context, 5, (ArrayList<Object>)cardInfo.get(StringDecoder.decodeString("", 135)), discount.get(StringDecoder.decodeString("", 27)).toString());
					}
					if (discountInfo.get(StringDecoder.decodeString("", 6)) != null) {
						insertSubscriberRegions(context, 6, (ArrayList<Object>)discountInfo.get(StringDecoder.decodeString("", 6)), discount.get(StringDecoder.decodeString("", 3)).toString());
					}
					if (cardInfo.get(StringDecoder.decodeString("", 6)) != null) {
						// Countries follow the same split: type 5 for card info and type 6 for
						// discount info, and each call may also write travel-destination rows.
						insertSubscriberCountries(context, 5, (ArrayList<Object>)cardInfo.get(StringDecoder.decodeString("", 4)), discount.get(StringDecoder.decodeString("", 6)).toString());
					}
					if (discountInfo.get(StringDecoder.decodeString("", 3)) != null) {
						insertSubscriberCountries(context, 6, (ArrayList<Object>)discountInfo.get(StringDecoder.decodeString("", 1845)), discount.get(StringDecoder.decodeString("", 160)).toString());
					}
					if (discount.get(StringDecoder.decodeString("", 1961)) != null) {
						insertSubscriberCountryRows(context, (ArrayList<Object>)discount.get(StringDecoder.decodeString("", -86)), discount.get(StringDecoder.decodeString("", 3)).toString());
					}
					if (discount.containsKey(StringDecoder.decodeString("", 6)) && discount.get(StringDecoder.decodeString("", 1485)) != null) {
						// Messages get the resolved groupId, not the entry's id, unlike the other
						// child tables.
						insertMessages(context, (List<Object>) discount.get(StringDecoder.decodeString("", 6)), groupId);
					}
					if (discount.containsKey(StringDecoder.decodeString("", 161)) && discount.get(StringDecoder.decodeString("", 4)) != null) {
						insertCardAccountMappings(context, (List<Object>) discount.get(StringDecoder.decodeString("", 19)), discount.get(StringDecoder.decodeString("", 4)).toString());
					}
				}
			}
			
			//clean up stored cards against the synced card names
			if (MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials() != null) {
				// The cleanup runs only when a subscriber credential exists. It queries the
				// subscriber's stored cards just to see whether any exist.
				ContentResolver resolver = context.getContentResolver();
				Uri uri = CardsProvider.f;
				String[] projection = new String[1];
				projection[0] = StringDecoder.decodeString("", 333);
				String selection = StringDecoder.decodeString("", 17 - -29);
				String[] selectionArgs = new String[1];
				selectionArgs[0] = MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();
				Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, null);
				if (cursor == null) {
					// A null cursor ends the sync here; there is nothing to close.
					return;
				}
				if (cursor.getCount() > 0) {
					StringBuilder builder = new StringBuilder();
					builder.append(CardsProvider.f);
					builder.append(StringDecoder.decodeString("", 243));
					Uri deleteUri = Uri.parse(builder.toString());
					// The card names recorded during this pass become the selection arguments, in
					// the order they were added.
					String[] names = cardNames.toArray(new String[cardNames.size()]);
					// The delete runs only for status 0 or 4, with non-null params that lack a
					// given key. For example, a response without a status object leaves statusCode
					// at -1, so no card is deleted.
					if (statusCode == 0 || statusCode == 4) {
						if (this.params != null) {
							if (!this.params.containsKey(StringDecoder.decodeString("", 68 + 19))) {
								String deleteWhere = null;
								// With no names the selection stays null, while the empty names
								// array is still passed as arguments.
								if (names.length > 0) {
									StringBuilder sb2 = new StringBuilder();
									sb2.append(StringDecoder.decodeString("", 119 + 120));
									// The selection is a StringDecoder prefix followed by the
									// PlaceholderUtils output for names.length entries, with the
									// names passed as the arguments.
									sb2.append(PlaceholderUtils.buildPlaceholders(names.length));
									deleteWhere = sb2.toString();
								}
								context.getContentResolver().delete(deleteUri, deleteWhere, names);
							}
						}
					}
				}
				// The cursor is closed after the delete decision, whether or not a delete ran.
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		try {
			return loadInBackground((Context[]) params);
		} catch (CardListOperation$ParseException pe) {
			return null;
		}
	}
}
