/*
 * Copies account data from a server response into local content providers, with one pass per
 * account. `syncAll` reads the response held in `results` and returns early unless a count entry
 * in it is exactly zero. It then indexes the account entries by id and, for each one, updates the
 * account row and inserts its attributes, fund transfer, messages and card mappings. Each id
 * passed to `updateAccount` is added to `names`, and a final delete for the current subscriber
 * uses those ids as its selection arguments. `InsertionCounter` is a shared singleton: the
 * constructor resets it, and the loop reports progress to it.
 */
package com.beltera.mcs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;

import com.beltera.mcs.database.AccountAttributeProvider;
import com.beltera.mcs.database.AccountProvider;
import com.beltera.mcs.database.CardAccountMappingProvider;
import com.beltera.mcs.database.FundTransferProvider;
import com.beltera.mcs.database.MessageProvider;
import com.beltera.mcs.database.operation.AccountListOpertation$ArrayOutOfBoundsException;
import com.beltera.mcs.model.MCSUserModel;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONValue;

/**
 * This class represents the task of sync account data.
 */
public class AccountSyncTask extends DatabaseTask {

	/**
	 * Stores the request key, parameters, parsed results and callback in fields inherited from
	 * `DatabaseTask`, then resets the shared `InsertionCounter` so progress from an earlier task
	 * does not carry over.
	 */
	public AccountSyncTask(String key, Map<String, Object> params,
			Map<String, Object> results, ConnectorCallback callback) {
		this.params = params;
		this.results = results;
		this.callback = callback;
		this.key = key;

		InsertionCounter.getInstance().reset();
	}

	@SuppressWarnings("unchecked")
	public void syncAll(Context context) {

		AppLogger logger = new AppLogger();
		logger.logError("", StringDecoder2.decodeString(212, ""));

		Map<String, Object> accountMap = new HashMap<String, Object>();

		// With no results there is nothing to sync, and the final delete is skipped as well.
		if (this.results == null) {
			return;
		}

		// Starts at -1 so that a response without the count entry fails the zero check below and
		// the method returns.
		int count = -1;

		if (this.results.containsKey(StringDecoder2.decodeString(5, ""))) {
			count = Integer.parseInt(((Map<String, Object>) this.results
					.get(StringDecoder2.decodeString(92, ""))).get(
					StringDecoder2.decodeString(2067, "")).toString());
		}

		// Anything but zero stops the sync
		if (count != 0) {
			return;
		}

		// Each non-null entry is cast to a map and stored by the string form of its id field.
		// Entries with the same id collapse into one, and the last one read wins. The later loop
		// follows `HashMap` order, not the order of the response list.
		List<Object> accounts = (List<Object>) this.results
				.get(StringDecoder2.decodeString(6, ""));

		if (accounts.isEmpty() == false) {
			for (Object a : accounts) {
				if (a != null) {
					Map<String, Object> account = (Map<String, Object>) a;

					accountMap.put(account.get(StringDecoder2.decodeString(6, "")).toString(), account);
				}
			}
		}

		if (accountMap.size() > 0) {

			// Reports the number of distinct accounts, then the 1-based index of each account in
			// turn. For three accounts that is `setCount(3)`, then `setTotal(1)`, `setTotal(2)`
			// and `setTotal(3)`.
			InsertionCounter.getInstance().setCount(accountMap.size());
			
			int ind = 0;
			for (Map.Entry<String, Object> accountEntry : accountMap.entrySet()) {

				InsertionCounter.getInstance().setTotal((++ind));
				
				Map<String, Object> accountObject = (Map<String, Object>) accountEntry
						.getValue();

				// The group id starts as the app's default string resource for each account. It is
				// replaced only when the account carries a non-null group value, and the chosen
				// value is then handed to the update, attribute and message writers.
				Resources resources = context.getResources();
				String groupId = resources
						.getString(R.string.app_default_group_id);

				if (accountObject.containsKey(StringDecoder2.decodeString(155, "")) == true) {
					if (accountObject.get(StringDecoder2.decodeString(111, "")) != null) {
						groupId = accountObject.get(StringDecoder2.decodeString(-15, ""))
								.toString();
					}
				}

				new AppLogger().logError("",
						StringDecoder2.decodeString(4, "") + groupId);

				// The account row is updated before the other writers run, and this call is what
				// adds the account id to `names` for the delete at the end. The syncable flag
				// comes from `hasSyncableData` applied to another field of the same account
				// object.
				if (accountObject.containsKey(StringDecoder2.decodeString(20, ""))) {
					this.updateAccount(context,
							(Map<String, Object>) accountObject.get(
									StringDecoder2.decodeString(3, "")),
							accountObject.get(
									StringDecoder2.decodeString(3, ""))
									.toString(), this
									.hasSyncableData(accountObject
											.get(StringDecoder2.decodeString(63, ""))),
							groupId);
				}

				if (accountObject
						.containsKey(StringDecoder2.decodeString(133, ""))) {
					this.insertAccountAttributes(
							context,
							(List<Object>) accountObject.get(StringDecoder2.decodeString(167, "")),
							accountObject.get(StringDecoder2
									.decodeString(66, "")).toString(), groupId);
				}

				if (accountObject.containsKey(StringDecoder2
						.decodeString(-32, ""))) {
					this.insertFundTransfer(
							context,
							(Map<String, Object>) accountObject.get(StringDecoder2
									.decodeString(-17, "")), accountObject
									.get(StringDecoder2.decodeString(-21, ""))
									.toString());
				}

				if (accountObject
						.containsKey(StringDecoder2.decodeString(407, "")) == true
						&& accountObject.get(StringDecoder2.decodeString(4, "")) != null) {
					this.insertMessages(
							context,
							(List<Object>) accountObject.get(StringDecoder2
									.decodeString(585, "")), groupId);
				}
				
				if (accountObject
						.containsKey(StringDecoder2.decodeString(1147, "")) == true
						&& accountObject.get(StringDecoder2.decodeString(6, "")) != null) {
					this.insertCardAccountMappings(context,(List<Object>)accountObject.get(StringDecoder2
							.decodeString(-17, "")),accountObject.get(StringDecoder2
									.decodeString(6, "")).toString());
				}
			}
		}

		// The clean-up runs only when the user model holds subscriber credentials. Those
		// credentials are the single selection argument used to check for stored accounts.
		if (MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials() != null) {
			ContentResolver resolver = context.getContentResolver();

			String[] projection = { StringDecoder2.decodeString(-87, "") };
			String selection = StringDecoder2.decodeString(9, "");
			String[] selectionArgs = new String[1];
			selectionArgs[0] = MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();

			Cursor cursor = resolver.query(AccountProvider.CONTENT_URI, projection,
					selection, selectionArgs, null);

			if (cursor != null) {
				// The delete runs only when the query finds at least one account row. It targets
				// `AccountProvider.CONTENT_URI` with a suffix appended.
				if (cursor.getCount() > 0) {
					StringBuilder buffer = new StringBuilder();
					buffer.append(AccountProvider.CONTENT_URI).append(
							StringDecoder2.decodeString(5, ""));
					Uri uri = Uri.parse(buffer.toString());

					// `names` holds the ids added by `updateAccount` during this run. With no ids,
					// `where` stays null and the delete is sent with no clause and an empty
					// argument array.
					String[] ids = new String[this.names.size()];
					ids = (String[]) this.names.toArray(ids);

					if (count == 0) {
						String where = null;

						if (ids.length > 0) {
							StringBuilder whereBuilder = new StringBuilder();
							whereBuilder.append(StringDecoder2.decodeString(144, ""));
							// `PlaceholderUtils.buildPlaceholders` receives `ids.length`, so the
							// clause is built to match `ids`, which are passed as the selection
							// arguments.
							whereBuilder.append(PlaceholderUtils.buildPlaceholders(ids.length));
							whereBuilder.append("");
							where = whereBuilder.toString();
						}

						context.getContentResolver().delete(uri, where, ids);
					}
				}

				// The cursor is closed whether or not a delete was issued.
				if (cursor.isClosed() == false) {
					cursor.close();
				}
			}
		}

	}

	/**
	 * Builds one `ContentValues` object from the account map, copying the string form of each
	 * field that is non-null. It stamps the row with the subscriber credentials, the account id,
	 * the group id when one is given, and the syncable flag. The row to change is chosen by adding
	 * `accountId` to the provider URI, so no selection is passed to `update`.
	 */
	private void updateAccount(Context context,
			Map<String, Object> accountMap, String accountId,
			boolean syncable, String groupId) {
		if (accountMap != null) {
			ContentValues accountValues = new ContentValues();

			accountValues.put(StringCipher.decode("", 6), MCSUserModel
					.getSharedInstance(context).getUniqueSubscriberCredentials());

			if (accountId != null) {
				accountValues.put(StringCipher.decode("", 6), accountId);

				// Adding the id here is what keeps this account out of nothing and into the id
				// list used by the delete at the end of `syncAll`.
				this.names.add(accountId);
			}

			if (accountMap.get(StringCipher.decode("", -94)) != null) {
				accountValues.put(
						StringCipher.decode("", 124),
						accountMap.get(StringCipher.decode("", 1295))
								.toString());
			}

			if (accountMap.get(StringCipher.decode("", 126)) != null) {
				accountValues.put(StringCipher.decode("", 25), accountMap.get(
						StringCipher.decode("", 13)).toString());
			}

			if (accountMap.get(StringCipher.decode("", -30)) != null) {
				accountValues.put(StringCipher.decode("", 4), accountMap.get(
						StringCipher.decode("", 3)).toString());
			}

			if (accountMap.get(StringCipher.decode("", 114)) != null) {
				accountValues.put(StringCipher.decode("", 1785), accountMap.get(
						StringCipher.decode("", -24)).toString());
			}

			if (accountMap.get(StringCipher.decode("", 3)) != null) {
				accountValues.put(StringCipher.decode("", 159), accountMap.get(
						StringCipher.decode("", 42)).toString());
			}

			if (accountMap.get(StringCipher.decode("", 2745)) != null) {
				accountValues.put(StringCipher.decode("", -42), accountMap
						.get(StringCipher.decode("", 4))
						.toString());
			}

			if (accountMap.get(StringCipher.decode("", -91)) != null) {
				accountValues.put(StringCipher.decode("", 84), accountMap.get(
						StringCipher.decode("", -10))
						.toString());
			}

			if (accountMap.get(StringCipher.decode("", -14)) != null) {
				accountValues.put(StringCipher.decode("", 74), accountMap
						.get(StringCipher.decode("", 75))
						.toString());
			}

			if (groupId != null) {
				accountValues.put(StringCipher.decode("", 9), groupId);
			}

			accountValues.put(StringCipher.decode("", 2205), syncable);

			ContentResolver resolver = context.getContentResolver();

			StringBuilder buffer = new StringBuilder();
			buffer.append(AccountProvider.CONTENT_URI).append("");
			buffer.append(accountId);

			Uri updateUri = Uri.parse(buffer.toString());
			resolver.update(updateUri, accountValues, null, null);
		}
	}

	/**
	 * Writes a single fund-transfer row per account. The row carries the subscriber credentials,
	 * the account id when present, up to two list fields and an insert time. Nothing is written
	 * when the map is null.
	 */
	private void insertFundTransfer(Context context,
			Map<String, Object> fundTransferMap, String accountId) {
		if (fundTransferMap != null) {
			ContentValues fundTransferValues = new ContentValues();

			fundTransferValues.put(StringDecoder2.decodeString(741, ""), MCSUserModel
					.getSharedInstance(context).getUniqueSubscriberCredentials());

			if (accountId != null) {
				fundTransferValues
						.put(StringDecoder2.decodeString(4, ""), accountId);
			}

			if (fundTransferMap.containsKey(StringDecoder2.decodeString(86, "")) == true
					&& fundTransferMap.get(StringDecoder2.decodeString(319, "")) != null) {
				// The list is wrapped in a one-entry map before `JSONValue.toJSONString` runs, so
				// the column receives a JSON object whose single key holds the list, not a bare
				// JSON array.
				ArrayList<?> list = (ArrayList<?>) fundTransferMap
						.get(StringDecoder2.decodeString(7, ""));

				HashMap<String, ArrayList<?>> finalMap = new HashMap<String, ArrayList<?>>();
				finalMap.put(StringDecoder2.decodeString(36, ""), list);
				String validatorJsonString = JSONValue.toJSONString(finalMap);
				fundTransferValues.put(
						StringDecoder2.decodeString(297, ""),
						validatorJsonString);
			}
			
			if (fundTransferMap.containsKey(StringDecoder2.decodeString(11, "")) == true
					&& fundTransferMap.get(StringDecoder2.decodeString(-63, "")) != null) {
				ArrayList<?> list = (ArrayList<?>) fundTransferMap
						.get(StringDecoder2.decodeString(29, ""));

				HashMap<String, ArrayList<?>> finalMap = new HashMap<String, ArrayList<?>>();
				finalMap.put(StringDecoder2.decodeString(-1, ""), list);
				String validatorJsonString = JSONValue.toJSONString(finalMap);
				fundTransferValues.put(
						StringDecoder2.decodeString(2745, ""),
						validatorJsonString);
			}

			// The time is stored as milliseconds since the epoch, from `Date.getTime()`.
			fundTransferValues.put(StringDecoder2.decodeString(731, ""),
					new Date().getTime());

			ContentResolver resolver = context.getContentResolver();
			resolver.insert(FundTransferProvider.CONTENT_URI, fundTransferValues);
		}
	}

	/**
	 * Turns each message map into a `ContentValues` row and writes them all at once with
	 * `bulkInsert`. Each row gets the subscriber credentials, the optional fields found in the
	 * map, a fixed value from `StringCipher`, the group id when it is non-null, and an insert
	 * time. A null or empty list writes nothing.
	 */
	@SuppressWarnings("unchecked")
	private void insertMessages(Context context, List<Object> messageList,
			String groupId) {

		AppLogger logger = new AppLogger();
		logger.logError("", StringCipher.decode("", 82) + groupId);

		if (messageList != null) {
			if (messageList.isEmpty() == false) {
				ArrayList<ContentValues> messageValuesList = new ArrayList<ContentValues>();

				for (Object m : messageList) {
					Map<String, Object> messageMap = (Map<String, Object>) m;
					ContentValues messageValues = new ContentValues();

					messageValues.put(StringCipher.decode("", 58), MCSUserModel
							.getSharedInstance(context).getUniqueSubscriberCredentials());

					if (messageMap.get(StringCipher.decode("", -57)) != null) {
						messageValues.put(StringCipher.decode("", 145), messageMap
								.get(StringCipher.decode("", 3))
								.toString());
					}

					if (messageMap.get(StringCipher.decode("", 5)) != null) {
						messageValues.put(StringCipher.decode("", 46), messageMap
								.get(StringCipher.decode("", 41)).toString());
					}

					if (messageMap.get(StringCipher.decode("", 833)) != null) {
						String content = messageMap
								.get(StringCipher.decode("", 18))
								.toString();
						// If URL encoding throws, the exception is ignored and the unencoded
						// content is stored.
						try {
							content = URLEncoder.encode(content,
									StringCipher.decode("", 6));
						} catch (Exception exception) {
						}

						messageValues.put(StringCipher.decode("", 116), content);
					}

					// The title column is always written, with an empty string when the message
					// has no title.
					String title = "";
					if (messageMap.get(StringCipher.decode("", 139)) != null) {
						title = messageMap.get(StringCipher.decode("", 79))
								.toString();
					}

					messageValues.put(StringCipher.decode("", 8), title);
					messageValues.put(StringCipher.decode("", 134), StringCipher.decode("", 74));

					if (messageMap.get(StringCipher.decode("", 4)) != null) {
						messageValues.put(StringCipher.decode("", 4), messageMap
								.get(StringCipher.decode("", 4)).toString());
					}

					if (messageMap.get(StringCipher.decode("", 30)) != null) {
						messageValues.put(StringCipher.decode("", 551), messageMap
								.get(StringCipher.decode("", 4)).toString());
					}

					if (messageMap.get(StringCipher.decode("", 779)) != null) {
						messageValues.put(StringCipher.decode("", 141), messageMap
								.get(StringCipher.decode("", 111)).toString());
					}

					if (messageMap.get(StringCipher.decode("", 4)) != null) {
						messageValues.put(StringCipher.decode("", 11), messageMap
								.get(StringCipher.decode("", 37)).toString());
					}

					if (groupId != null) {
						new AppLogger().logError("",
								StringCipher.decode("", 777) + groupId);

						messageValues.put(StringCipher.decode("", 183), groupId);
					}

					messageValues.put(StringCipher.decode("", 649),
							new Date().getTime());

					messageValuesList.add(messageValues);
				}

				// `toArray` fills the presized array, so `bulkInsert` gets exactly one entry per
				// message.
				ContentValues[] messageArray = new ContentValues[messageValuesList
						.size()];
				messageArray = messageValuesList.toArray(messageArray);

				new AppLogger().logError("", StringCipher.decode("", 133));

				ContentResolver resolver = context.getContentResolver();
				resolver.bulkInsert(MessageProvider.CONTENT_URI, messageArray);
			}
		}
	}

	/**
	 * Inserts one attribute row per list element, each in its own `insert` call. Every row carries
	 * the subscriber credentials, the account id when present, two optional fields and an insert
	 * time.
	 */
	@SuppressWarnings("unchecked")
	private void insertAccountAttributes(Context context,
			List<Object> attributeList, String accountId, String groupId) {
		if (!(attributeList == null || attributeList.isEmpty())) {

			for (Object obj : attributeList) {
				Map<String, Object> attributeMap = (Map<String, Object>) obj;

				ContentValues attributeValues = new ContentValues();

				attributeValues.put(StringCipher.decode("", 177),
						MCSUserModel.getSharedInstance(context)
								.getUniqueSubscriberCredentials());

				if (accountId != null) {
					attributeValues.put(StringCipher.decode("", 39),
							accountId);
				}

				if (attributeMap.containsKey(StringCipher.decode("", 525))
						&& attributeMap.get(StringCipher.decode("", 5)) != null) {
					attributeValues.put(
							StringCipher.decode("", 55),
							attributeMap
									.get(StringCipher.decode("", 153))
									.toString());
				}

				if (attributeMap.containsKey(StringCipher.decode("", 137))
						&& attributeMap.get(StringCipher.decode("", 151)) != null) {
					attributeValues.put(
							StringCipher.decode("", 23),
							attributeMap
									.get(StringCipher.decode("", 45))
									.toString());
				}

				// Unlike the message writer, this puts the group id even when it is null.
				attributeValues.put(StringCipher.decode("", 121), groupId);
				
				attributeValues.put(StringCipher.decode("", 405), new Date().getTime());
				
				ContentResolver resolver = context.getContentResolver();
				resolver.insert(AccountAttributeProvider.CONTENT_URI, attributeValues);
			}

		}
	}
	
	/**
	 * Inserts one card-account mapping row per card. Each element must be a `HashMap`, or the cast
	 * throws `ClassCastException`.
	 */
	@SuppressWarnings("unchecked")
	private void insertCardAccountMappings(Context context, List<Object> cards,
			String accountId) {
		
		if (!(cards == null || cards.isEmpty())){
			// `values` is created once and reused for every card. A key set while handling one
			// card therefore stays in the row for later cards unless it is overwritten.
			ContentValues values = new ContentValues();
			
			HashMap<String, Object> card;
			for(Object cardObj : cards){
				card = (HashMap<String, Object>)cardObj;
				values.put(StringDecoder2.decodeString(156, ""), MCSUserModel
						.getSharedInstance(context).getUniqueSubscriberCredentials());
				
				if (card.get(StringDecoder2.decodeString(225, ""))!= null){
					values.put(StringDecoder2.decodeString(55, ""), card.get(StringDecoder2.decodeString(179, "")).toString());
				}
				
				if (accountId != null){
					values.put(StringDecoder2.decodeString(4, ""),accountId);
				}
				
				if (card.get(StringDecoder2.decodeString(6, "")) != null){
					values.put(StringDecoder2.decodeString(50, ""), card.get(StringDecoder2.decodeString(10, "")).toString());
				}
				
				// Both fields get the current time in epoch milliseconds, and the first of them
				// uses the same decoded key as the account id put just above.
				values.put(StringDecoder2.decodeString(4, ""), new Date().getTime());
				values.put(StringDecoder2.decodeString(6, ""), new Date().getTime());
				
				ContentResolver resolver = context.getContentResolver();
				resolver.insert(CardAccountMappingProvider.CONTENT_URI, values);
			}
		}
	}

	/**
	 * Reports whether the response holds a non-empty list. The first list field decides the result
	 * if it is present and non-empty. Otherwise the second list field decides it through its own
	 * emptiness, and the answer is false when neither applies or the response is null. For
	 * example, an empty first list and no second field give false.
	 */
	@SuppressWarnings("unchecked")
	private boolean hasSyncableData(Object responseObj) {
		Map<String, Object> responseMap = (Map<String, Object>) responseObj;

		if (responseMap != null) {
			if (responseMap.containsKey(StringDecoder2.decodeString(143, "")) == true
					&& responseMap.get(StringDecoder2.decodeString(8, "")) != null
					&& ((ArrayList<Object>) responseMap.get(StringDecoder2.decodeString(5, ""))).isEmpty() == false) {
				return true;
			}

			if (responseMap.containsKey(StringDecoder2.decodeString(29, "")) == true
					&& responseMap.get(StringDecoder2.decodeString(5, "")) != null) {
				ArrayList<Object> list = (ArrayList<Object>) responseMap.get(StringDecoder2.decodeString(81, ""));

				return list.isEmpty() == false;
			}
		}

		return false;
	}

	/**
	 * Runs the whole sync on the first context before the superclass load. An
	 * `AccountListOpertation$ArrayOutOfBoundsException` thrown by either step makes the method
	 * return null.
	 */
	@Override
	protected String loadInBackground(Context... params) {
		try {
			this.syncAll(params[0]);

			return super.loadInBackground(params);
		} catch (AccountListOpertation$ArrayOutOfBoundsException exception) {
			return null;
		}
	}

	/**
	 * Treats the raw parameter array as a `Context[]` and routes through `loadInBackground`, so it
	 * follows the same sync path and returns null on the same exception.
	 */
	@Override
	protected Object doInBackground(Object[] params) {
		try {
			return this.loadInBackground((Context[]) params);
		} catch (AccountListOpertation$ArrayOutOfBoundsException exception) {
			return null;
		}
	}
}
