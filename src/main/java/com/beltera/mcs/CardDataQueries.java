/*
 * Reads card data from the app's content providers and turns it into OndotCard objects. hasCards,
 * countCards and hasCardsMatching each build a one-column projection and a URI from a provider
 * base URI, query it through a ContentResolver, and reduce the cursor to a row count or a yes/no
 * answer, closing any open cursor they get back. readCards walks a caller's cursor row by row,
 * copies the columns into a new card, resolves state codes through subMapValue, parses a JSON
 * PayPal account list and attaches dynamic links. subMapValue fills the shared static
 * stateMappings cache on first use, and later lookups reuse it.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.PaymentPortfolioProvider;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.PayPalAccount;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.cards.CardDataHelper;
import com.beltera.mcs.views.dynamiclink.DynamicLinkController;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members; the cached stateMappings list is shared by every caller in the
 * process, so changing how it is filled affects all card reads.
 */
public final class CardDataQueries {

	/**
	 * Cache of mapping entries, each cast to a Map in subMapValue. It stays null until
	 * loadStateMappings finds a current activity and AppSettings returns a list; while it is null,
	 * every subMapValue call retries the load.
	 */
	private static List<Object> stateMappings;
	/**
	 * Filled once by the static initializer with names produced by StringDecoder2.decodeString
	 * from plain int keys, some of them negative.
	 */
	private static String[] cardColumnNames;
	private static String[] lookupKeys;
	private static String[] extraColumnNames;

	static {
		// The arrays are assigned in order, so if a decode throws CardDataHelper.ParseException
		// the array being built and every later one stay null; the catch is empty, so class
		// loading still completes.
		try {
			cardColumnNames = new String[]{StringDecoder2.decodeString(5, ""), StringDecoder2.decodeString(6, ""),
					StringDecoder2.decodeString(1581, ""), StringDecoder2.decodeString(16, ""),
					StringDecoder2.decodeString(935, ""), StringDecoder2.decodeString(27, ""),
					StringDecoder2.decodeString(833, ""), StringDecoder2.decodeString(441, ""),
					StringDecoder2.decodeString(246, ""), StringDecoder2.decodeString(1815, ""),
					StringDecoder2.decodeString(40, ""), StringDecoder2.decodeString(-40, ""),
					StringDecoder2.decodeString(108, ""), StringDecoder2.decodeString(1711, ""),
					StringDecoder2.decodeString(3213, ""), StringDecoder2.decodeString(15, ""),
					StringDecoder2.decodeString(735, ""), StringDecoder2.decodeString(3111, ""),
					StringDecoder2.decodeString(-61, ""),
					StringDecoder2.decodeString(5, ""), StringDecoder2.decodeString(3363, ""),
					StringDecoder2.decodeString(8, ""), StringDecoder2.decodeString(3, ""), StringDecoder2.decodeString(-52, ""),
					StringDecoder2.decodeString(34, ""), StringDecoder2.decodeString(4, ""), StringDecoder2.decodeString(-89, ""),
					StringDecoder2.decodeString(837, ""), StringDecoder2.decodeString(1305, ""),
					StringDecoder2.decodeString(2457, ""), StringDecoder2.decodeString(6, ""), StringDecoder2.decodeString(7, ""),
					StringDecoder2.decodeString(202, ""), StringDecoder2.decodeString(-59, ""),
					StringDecoder2.decodeString(91, ""),
					StringDecoder2.decodeString(1353, ""), StringDecoder2.decodeString(2457, ""),
					StringDecoder2.decodeString(4, ""), StringDecoder2.decodeString(5, ""), StringDecoder2.decodeString(-120, ""),
					StringDecoder2.decodeString(-37, ""), StringDecoder2.decodeString(-15, ""),
					StringDecoder2.decodeString(4, ""), StringDecoder2.decodeString(73, "")};
			lookupKeys = new String[]{StringDecoder2.decodeString(54, ""), StringDecoder2.decodeString(5, ""),
					StringDecoder2.decodeString(174, "")};
			extraColumnNames = new String[]{StringDecoder2.decodeString(43, ""), StringDecoder2.decodeString(4, ""),
					StringDecoder2.decodeString(135, ""), StringDecoder2.decodeString(161, ""), StringDecoder2.decodeString(3, ""),
					StringDecoder2.decodeString(-44, ""), StringDecoder2.decodeString(-10, "")};
		} catch (CardDataHelper.ParseException e) {
		}
	}

	/**
	 * Tells whether the cards provider returns at least one row for an unfiltered single-column
	 * query, using the application context from MCSApplicationInstance instead of a caller's
	 * context. Exceptions from the query are not caught and reach the caller.
	 */
	public static boolean hasCards() {

		Context context = MCSApplicationInstance.getAppContext();
		String uriFlag = "";
		int guard = Integer.parseInt("");
		String suffixFlag = "";
		boolean found = true;
		Cursor cursor = null;
		String[] projectionSlots;
		String flag;
		int step;
		String[] projection;

		// Every step below is gated by the parsed flags and the step counter.
		if (guard != 0) {
			step = 10;
			flag = "";
			projectionSlots = null;
			projection = null;
		} else {
			// projectionSlots aliases this one-element array, so the column later written through
			// projectionSlots is the projection that query receives.
			projection = new String[1];
			flag = "";
			step = 2;
			projectionSlots = projection;
		}

		int keyOffset;
		int keyBase;
		int slot;
		if (step != 0) {
			keyOffset = 71;
			flag = "";
			keyBase = 80;
			step = 0;
			slot = 0;
		} else {
			step += 9;
			slot = 1;
			keyBase = 0;
			keyOffset = 0;
		}

		int columnKey;
		String columnSeed;
		if (Integer.parseInt(flag) != 0) {
			step += 9;
			columnKey = 1;
			columnSeed = null;
		} else {
			// With keyBase 80 and keyOffset 71 set in the branch above, the projected column is
			// decoded from key 80 + 71 = 151.
			columnKey = keyBase + keyOffset;
			step += 6;
			columnSeed = "";
			flag = "";
		}

		if (step != 0) {
			// slot is 0 when the earlier branch set keyBase and keyOffset, which matches the
			// single element of the projection array.
			projectionSlots[slot] = StringDecoder2.decodeString(columnKey, columnSeed);
			flag = "";
			step = 0;
		} else {
			step += 4;
		}

		StringBuilder builder;
		if (Integer.parseInt(flag) != 0) {
			step += 5;
			builder = null;
			projection = null;
		} else {
			builder = new StringBuilder();
			step += 5;
			flag = "";
		}

		int suffixKey;
		if (step != 0) {
			// The URI text starts with CardsProvider.BASE_URI; the suffix appended in the
			// following steps completes the provider path.
			builder.append(CardsProvider.BASE_URI);
			suffixKey = -24;
			flag = "";
			step = 0;
		} else {
			step += 15;
			suffixKey = 0;
		}

		String suffixSeed;
		if (Integer.parseInt(flag) != 0) {
			step += 7;
			suffixKey = 1;
			suffixSeed = null;
			suffixFlag = flag;
		} else {
			// suffixKey was set to -24 when the base was appended, so lowering it by 23 gives -47,
			// the key StringDecoder2 uses for the URI suffix.
			suffixKey -= 23;
			step += 14;
			suffixSeed = "";
		}

		if (step != 0) {
			builder.append(StringDecoder2.decodeString(suffixKey, suffixSeed));
			step = 0;
		} else {
			step += 8;
			uriFlag = suffixFlag;
		}

		Uri uri;
		if (Integer.parseInt(uriFlag) != 0) {
			step += 7;
			uri = null;
		} else {
			uri = Uri.parse(builder.toString());
			step += 7;
		}

		if (step != 0) {
			// No selection, selection arguments or sort order are passed; if the resolver returns
			// null, cursor stays null and the method falls through to false.
			cursor = context.getContentResolver().query(uri, projection, null, null, null);
		}

		// The count is taken before close because a closed cursor can't be read; a cursor that is
		// already closed is treated like no cursor and gives false.
		if (cursor != null && !cursor.isClosed()) {
			int count = cursor.getCount();
			cursor.close();
			if (count > 0) {
				// found is set to true at the start and never reassigned, so any positive count
				// returns true.
				return found;
			}
		}

		return false;
	}

	/**
	 * Returns how many rows the cards provider gives for an unfiltered single-column query through
	 * the caller's context; 0 when the resolver returns null or a closed cursor. Unlike hasCards
	 * it needs a Context argument, and exceptions from query reach the caller.
	 */
	public static int countCards(Context context) {

		int decodeKey = 1;
		String[] projection = new String[1];
		String uriFlag = "";
		int guard = Integer.parseInt("");
		String suffixFlag = "";
		int count = 0;
		Cursor cursor = null;
		int slot;
		String flag;
		int step;
		String seed;
		String[] projectionSlots;

		if (guard != 0) {
			slot = 1;
			flag = "";
			step = 8;
			seed = null;
			projectionSlots = null;
		} else {
			seed = "";
			step = 2;
			projectionSlots = projection;
			flag = "";
			slot = 0;
		}

		int phase;
		if (step != 0) {
			flag = "";
			phase = 0;
			// decodeKey starts at 1 and becomes 4 here, the key used for the projected column.
			decodeKey = 4;
		} else {
			phase = step + 8;
		}

		if (Integer.parseInt(flag) != 0) {
			phase += 4;
		} else {
			// StringDecoder takes (seed, key), the reverse argument order of
			// StringDecoder2.decodeString(key, seed); slot 0 fills the one-element projection
			// array.
			projectionSlots[slot] = StringDecoder.decodeString(seed, decodeKey);
			phase += 11;
			flag = "";
		}

		StringBuilder builder;
		if (phase != 0) {
			builder = new StringBuilder();
			flag = "";
			phase = 0;
		} else {
			phase += 7;
			builder = null;
			projection = null;
		}

		String suffix;
		if (Integer.parseInt(flag) != 0) {
			phase += 12;
			suffix = null;
			suffixFlag = flag;
		} else {
			// Unlike hasCards, no separately decoded suffix key is used here: the URI is the cards
			// base URI followed by the suffix string set in this branch.
			builder.append(CardsProvider.BASE_URI);
			phase += 6;
			suffix = "";
		}

		String mcsdbUri;
		if (phase != 0) {
			mcsdbUri = builder.append(suffix).toString();
			phase = 0;
		} else {
			phase += 10;
			uriFlag = suffixFlag;
			mcsdbUri = null;
		}

		ContentResolver resolver;
		Uri uri;
		if (Integer.parseInt(uriFlag) != 0) {
			phase += 4;
			resolver = null;
			uri = null;
		} else {
			uri = Uri.parse(mcsdbUri);
			resolver = context.getContentResolver();
			phase += 13;
		}

		if (phase != 0) {
			cursor = resolver.query(uri, projection, null, null, null);
		}

		if (cursor != null && !cursor.isClosed()) {
			// getCount is read before close; if no cursor was obtained, count keeps its initial 0.
			count = cursor.getCount();
			cursor.close();
		}

		return count;
	}

	/**
	 * Tells whether the payment portfolio provider returns any row for a selection made of a
	 * decoded prefix followed directly by act, passed with null selection arguments.
	 */
	public static boolean hasCardsMatching(Context context, String act) {

		boolean found = true;
		String[] projection = new String[1];
		String selectionFlag = "";
		int guard = Integer.parseInt("");
		String stepFlag = "";
		Cursor cursor = null;
		int slot;
		int columnKey;
		String[] projectionSlots;
		String flag;
		int step;

		if (guard != 0) {
			slot = 1;
			flag = "";
			step = 8;
			columnKey = 0;
			projectionSlots = null;
		} else {
			columnKey = 106;
			projectionSlots = projection;
			step = 9;
			flag = "";
			slot = 0;
		}

		String columnSeed;
		if (step != 0) {
			// 106 - 86 = 20 is the key StringDecoder2 uses for the single projected column.
			columnKey -= 86;
			columnSeed = "";
			flag = "";
			step = 0;
		} else {
			step += 10;
			columnKey = 1;
			columnSeed = null;
		}

		if (Integer.parseInt(flag) != 0) {
			step += 12;
		} else {
			projectionSlots[slot] = StringDecoder2.decodeString(columnKey, columnSeed);
			step += 3;
			flag = "";
		}

		StringBuilder builder;
		if (step != 0) {
			builder = new StringBuilder();
			flag = "";
			step = 0;
		} else {
			step += 12;
			builder = null;
			projection = null;
		}

		String uriSuffix;
		if (Integer.parseInt(flag) != 0) {
			step += 7;
			uriSuffix = null;
		} else {
			// Unlike the two card queries, this one targets PaymentPortfolioProvider.BASE_URI.
			builder.append(PaymentPortfolioProvider.BASE_URI);
			step += 5;
			uriSuffix = "";
			flag = "";
		}

		String querystring;
		if (step != 0) {
			querystring = builder.append(uriSuffix).toString();
			flag = "";
			step = 0;
		} else {
			step += 4;
			querystring = null;
		}

		StringBuilder selectionBuilder;
		Uri uri;
		if (Integer.parseInt(flag) != 0) {
			step += 14;
			selectionBuilder = null;
			uri = null;
		} else {
			uri = Uri.parse(querystring);
			selectionBuilder = new StringBuilder();
			step += 4;
			flag = "";
		}

		int prefixKey;
		if (step != 0) {
			prefixKey = -9;
			flag = "";
			step = 0;
		} else {
			step += 7;
			prefixKey = 1;
		}

		String qactkey;
		if (Integer.parseInt(flag) != 0) {
			step += 9;
			qactkey = null;
			stepFlag = flag;
		} else {
			// prefixKey is -9 when the branch above runs, so the selection prefix is decoded from
			// key -9.
			qactkey = StringDecoder2.decodeString(prefixKey, "");
			step += 3;
		}

		int queryStep;
		if (step != 0) {
			selectionBuilder.append(qactkey);
			// act follows the prefix with nothing in between, so the prefix must carry any
			// operator or quoting the provider expects; StringBuilder appends a null act as the
			// text null.
			selectionBuilder.append(act);
			queryStep = 0;
		} else {
			queryStep = step + 9;
			selectionFlag = stepFlag;
		}

		ContentResolver resolver;
		String queryact;
		if (Integer.parseInt(selectionFlag) != 0) {
			queryStep += 14;
			resolver = null;
			queryact = null;
		} else {
			queryact = selectionBuilder.toString();
			resolver = context.getContentResolver();
			queryStep += 8;
		}

		if (queryStep != 0) {
			// URI, projection and selection all come from the steps above; no sort order is given.
			cursor = resolver.query(uri,
					projection,
					queryact,
					null, null);
		}

		if (cursor != null && !cursor.isClosed()) {
			int count = cursor.getCount();
			cursor.close();
			if (count > 0) {
				// found is never reassigned, so any matching row returns true.
				return found;
			}
		}

		return false;
	}

	/**
	 * Builds one OndotCard per cursor row, in cursor order, and closes the cursor in the finally
	 * block, so the caller must not reuse it. context is used only for the currency symbol and
	 * portal only for the state lookups in subMapValue. A null cursor makes moveToFirst throw; the
	 * catch absorbs it and the result is an empty list.
	 */
	public static List<OndotCard> readCards(Cursor cursor, Context context,
			String portal) {

		List<OndotCard> cards = new ArrayList<OndotCard>();

		try {

			// An empty cursor makes moveToFirst return false, giving an empty list.
			if (cursor.moveToFirst()) {

				do {

					// Columns are read through rolling variables: each step stores the value read
					// in the previous step into its named field and reads the next column into the
					// rolling variable. For example the column for key 3465 ends up in cardId, and
					// the column for key 3363, read in that same step, is parsed into
					// administrativeState in the next one.
					String value = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(3465, "")));
					String cardId;
					int step;
					String flag;
					if (Integer.parseInt("") != 0) {
						flag = "";
						step = 14;
						cardId = null;
					} else {
						String next = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(3363, "")));
						step = 7;
						flag = "";
						cardId = value;
						value = next;
					}

					boolean administrativeState;
					int operationalStatus;
					if (step != 0) {
						administrativeState = Boolean.parseBoolean(value);
						operationalStatus = cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(4, "")));
						flag = "";
						step = 0;
					} else {
						step += 15;
						administrativeState = true;
						operationalStatus = 1;
					}

					String current;
					if (Integer.parseInt(flag) != 0) {
						step += 10;
						operationalStatus = 1;
						current = null;
					} else {
						// current starts with the column for key 5, which the next step moves into
						// cardNumber; the chain then passes the columns for keys 6, 1881, 4 and 4
						// into cardNickname, isCardOn, cardExp and cardType in that order.
						current = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(5, "")));
						step += 4;
						flag = "";
					}

					String cardNumber;
					if (step != 0) {
						String next = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(6, "")));
						flag = "";
						cardNumber = current;
						current = next;
						step = 0;
					} else {
						step += 11;
						cardNumber = null;
					}

					String cardNickname;
					if (Integer.parseInt(flag) != 0) {
						step += 9;
						cardNickname = null;
					} else {
						String next = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(1881, "")));
						step += 10;
						flag = "";
						cardNickname = current;
						current = next;
					}

					String isCardOn;
					if (step != 0) {
						String next = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(4, "")));
						flag = "";
						isCardOn = current;
						current = next;
						step = 0;
					} else {
						step += 6;
						isCardOn = null;
					}

					String cardExp;
					if (Integer.parseInt(flag) != 0) {
						step += 9;
						cardExp = null;
					} else {
						String next = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(4, "")));
						step += 7;
						flag = "";
						cardExp = current;
						current = next;
					}

					String cardType;
					if (step != 0) {
						// After this step current holds the column for key 58, which is not stored
						// directly but used as the lookup id for the card state.
						String next = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(58, "")));
						flag = "";
						cardType = current;
						current = next;
						step = 0;
					} else {
						step += 5;
						cardType = null;
					}

					int stateFieldKey;
					if (Integer.parseInt(flag) != 0) {
						step += 6;
						stateFieldKey = 1;
					} else {
						step += 7;
						flag = "";
						stateFieldKey = 3;
					}

					String stateField;
					if (step != 0) {
						stateField = StringDecoder2.decodeString(stateFieldKey, "");
						flag = "";
						step = 0;
					} else {
						step += 5;
						stateField = null;
					}

					String cardStateKey;
					if (Integer.parseInt(flag) != 0) {
						step += 5;
						cardStateKey = null;
					} else {
						// Matches current against the mapping entries and takes the field decoded
						// from key 3; an unmatched id yields an empty string, and that is what
						// setCardState receives.
						cardStateKey = subMapValue(current, stateField, portal);
						step += 14;
						flag = "";
					}

					String cardStateCommonCodeKey;
					if (step != 0) {
						cardStateCommonCodeKey = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(5, "")));
						flag = "";
						step = 0;
					} else {
						step += 10;
						cardStateCommonCodeKey = null;
					}

					if (Integer.parseInt(flag) != 0) {
						step += 13;
					} else {
						step += 14;
						flag = "";
					}

					String commonCodeField;
					if (step != 0) {
						commonCodeField = StringDecoder2.decodeString(1, "");
						flag = "";
						step = 0;
					} else {
						step += 6;
						commonCodeField = null;
					}

					String cardStateCommonCode;
					if (Integer.parseInt(flag) != 0) {
						step += 9;
						cardStateCommonCode = null;
					} else {
						// Same lookup for the common code: the column for key 5 is the id and the
						// field is decoded from key 1.
						cardStateCommonCode = subMapValue(cardStateCommonCodeKey, commonCodeField, portal);
						step += 13;
						flag = "";
					}

					String groupValue;
					if (step != 0) {
						groupValue = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(6, "")));
						flag = "";
						step = 0;
					} else {
						step += 8;
						groupValue = null;
					}

					String cardGroupId;
					if (Integer.parseInt(flag) != 0) {
						step += 15;
						cardGroupId = null;
					} else {
						String next = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(2145, "")));
						step += 12;
						flag = "";
						// groupValue rolls the same way: the columns for keys 6, 2145 and 11
						// become cardGroupId, cardBinId and cardBinToken.
						cardGroupId = groupValue;
						groupValue = next;
					}

					String cardBinId;
					if (step != 0) {
						String next = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(11, "")));
						flag = "";
						step = 0;
						cardBinId = groupValue;
						groupValue = next;
					} else {
						step += 12;
						cardBinId = null;
					}

					String cardBinToken;
					String currencySymbol;
					if (Integer.parseInt(flag) != 0) {
						step += 10;
						cardBinToken = null;
						currencySymbol = groupValue;
					} else {
						// cardGroupId has to be read before this call because getCurrencySymbol
						// receives it along with the column for key 2065.
						currencySymbol = OnDotAppUtils.getCurrencySymbol(context,
								cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(2065, ""))), cardGroupId);
						step += 5;
						flag = "";
						cardBinToken = groupValue;
					}

					int bitmap;
					if (step != 0) {
						bitmap = cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(5, "")));
						flag = "";
						step = 0;
					} else {
						step += 11;
						currencySymbol = null;
						bitmap = 1;
					}

					int alertEnableBitmap;
					if (Integer.parseInt(flag) != 0) {
						step += 15;
						alertEnableBitmap = 1;
					} else {
						// bitmap is reused: the column for key 5 becomes the alert enable bitmap,
						// then bitmap is refilled from key -99, the value later passed to
						// setAuthEnableBitmap.
						alertEnableBitmap = bitmap;
						bitmap = cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(-99, "")));
						step += 5;
						flag = "";
					}

					double spend;
					if (step != 0) {
						spend = cursor.getDouble(cursor.getColumnIndex(StringDecoder2.decodeString(533, "")));
						step = 0;
						flag = "";
					} else {
						step += 6;
						spend = 1.0;
						bitmap = 1;
					}

					double weeklyLimit;
					if (Integer.parseInt(flag) != 0) {
						step += 7;
						weeklyLimit = 1.0;
					} else {
						// spend is the rolling double: keys 533, -69, 2457, 87 and 71 land in
						// weeklyLimit, montlySpend, montlyDeposit, montlyRecurring and
						// alertWeeklyLimit, and the last read, key 41, stays in spend for
						// setAlertMonthlySpend.
						double next = cursor.getDouble(cursor.getColumnIndex(StringDecoder2.decodeString(-69, "")));
						step += 9;
						flag = "";
						weeklyLimit = spend;
						spend = next;
					}

					double montlySpend;
					if (step != 0) {
						double next = cursor.getDouble(cursor.getColumnIndex(StringDecoder2.decodeString(2457, "")));
						flag = "";
						montlySpend = spend;
						spend = next;
						step = 0;
					} else {
						step += 14;
						montlySpend = 1.0;
					}

					double montlyDeposit;
					if (Integer.parseInt(flag) != 0) {
						step += 15;
						montlyDeposit = 1.0;
					} else {
						double next = cursor.getDouble(cursor.getColumnIndex(StringDecoder2.decodeString(87, "")));
						step += 8;
						flag = "";
						montlyDeposit = spend;
						spend = next;
					}

					double montlyRecurring;
					if (step != 0) {
						double next = cursor.getDouble(cursor.getColumnIndex(StringDecoder2.decodeString(71, "")));
						flag = "";
						montlyRecurring = spend;
						spend = next;
						step = 0;
					} else {
						step += 10;
						montlyRecurring = 1.0;
					}

					double alertWeeklyLimit;
					if (Integer.parseInt(flag) != 0) {
						step += 10;
						alertWeeklyLimit = 1.0;
					} else {
						double next = cursor.getDouble(cursor.getColumnIndex(StringDecoder2.decodeString(41, "")));
						step += 6;
						flag = "";
						alertWeeklyLimit = spend;
						spend = next;
					}

					int authReadCapability;
					if (step != 0) {
						authReadCapability = cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(6, "")));
						flag = "";
						step = 0;
					} else {
						step += 10;
						spend = 1.0;
						authReadCapability = 1;
					}

					int accessCapability;
					if (Integer.parseInt(flag) != 0) {
						step += 14;
						accessCapability = authReadCapability;
						authReadCapability = 1;
					} else {
						// The column for key 675 is what setAuthWriteCapability receives.
						accessCapability = cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(675, "")));
						step += 6;
						flag = "";
					}

					int capability;
					if (step != 0) {
						capability = cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(5, "")));
						flag = "";
						step = 0;
					} else {
						capability = accessCapability;
						step += 5;
						accessCapability = 1;
					}

					int alertReadCapability;
					if (Integer.parseInt(flag) != 0) {
						step += 4;
						alertReadCapability = 1;
					} else {
						// capability first holds the column for key 5, which moves to
						// alertReadCapability, then the column for key 169, which setPrimary
						// receives.
						int next = cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(169, "")));
						step += 7;
						flag = "";
						alertReadCapability = capability;
						capability = next;
					}

					double authMonthlyLimit;
					if (step != 0) {
						authMonthlyLimit = cursor.getDouble(cursor.getColumnIndex(StringDecoder2.decodeString(1575, "")));
						flag = "";
						step = 0;
					} else {
						step += 8;
						authMonthlyLimit = 1.0;
						capability = 1;
					}

					int defaultUserCount;
					if (Integer.parseInt(flag) != 0) {
						step += 7;
						authMonthlyLimit = 1.0;
						defaultUserCount = 1;
					} else {
						step += 14;
						// 0 is the shared user count used when the count column is missing.
						defaultUserCount = 0;
					}

					String lostStolenValue;
					if (step != 0) {
						lostStolenValue = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(5, "")));
					} else {
						lostStolenValue = null;
					}
					// Boolean.parseBoolean gives true only for the text true in any letter case;
					// null or any other text gives false.
					boolean reportedLostStolen = Boolean.parseBoolean(lostStolenValue);

					// getColumnIndex returns -1 for a missing column; when the column checked by
					// key 187 exists, the count is read from the column for key 48, otherwise
					// defaultUserCount is used.
					int alarmusercount = cursor.getColumnIndex(StringDecoder2.decodeString(187, "")) > -1
							? cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(48, "")))
							: defaultUserCount;

					long lastUpdateTime = parseLong(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(3, ""))));

					boolean eligibleWithETB;
					// Only the value 1 counts as eligible; any other number, including 0, gives
					// false.
					if (cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(6, ""))) == 1) {
						eligibleWithETB = true;
					} else {
						eligibleWithETB = false;
					}

					boolean eligibleWithIRP;
					if (cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(40, ""))) == 1) {
						eligibleWithIRP = true;
					} else {
						eligibleWithIRP = false;
					}

					String pno;
					// pno is read only when at least one eligibility flag is set; otherwise
					// setEligibleWithPno receives null.
					if (!eligibleWithETB && !eligibleWithIRP) {
						pno = null;
					} else {
						pno = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(285, "")));
					}

					String paymentValue = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(5, "")));
					int paymentGuard = Integer.parseInt("");
					int phase = 8;
					int paymentStep;
					String paymentFlag;
					boolean paymentPayOffEnabled;
					if (paymentGuard != 0) {
						paymentStep = 5;
						paymentFlag = "";
						paymentPayOffEnabled = true;
					} else {
						paymentPayOffEnabled = Boolean.parseBoolean(paymentValue);
						// paymentValue rolls through the columns for keys 5, 67, 152, -9, 9 and
						// -17, landing in paymentPayOffEnabled, autoPayOn, paymentDueDate,
						// autoPayScheduledDate, oneTimePaymentScheduledDate and finally
						// setMinDuePayment.
						paymentValue = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(67, "")));
						paymentFlag = "";
						paymentStep = 8;
					}

					boolean autoPayOn;
					if (paymentStep != 0) {
						autoPayOn = Boolean.parseBoolean(paymentValue);
						paymentValue = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(152, "")));
						paymentFlag = "";
						paymentStep = 0;
					} else {
						paymentStep += 10;
						autoPayOn = true;
					}

					String paymentDueDate;
					if (Integer.parseInt(paymentFlag) != 0) {
						paymentStep += 11;
						paymentDueDate = null;
					} else {
						paymentDueDate = paymentValue;
						paymentValue = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(-9, "")));
						paymentStep += 12;
						paymentFlag = "";
					}

					String autoPayScheduledDate;
					if (paymentStep != 0) {
						autoPayScheduledDate = paymentValue;
						paymentValue = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(9, "")));
						paymentFlag = "";
					} else {
						autoPayScheduledDate = null;
					}

					String oneTimePaymentScheduledDate;
					if (Integer.parseInt(paymentFlag) != 0) {
						oneTimePaymentScheduledDate = null;
					} else {
						String next = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(-17, "")));
						oneTimePaymentScheduledDate = paymentValue;
						paymentValue = next;
					}

					// As with the eligibility flags, only 1 makes the card PayPal eligible.
					int payPalFlag = cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(2451, "")));
					boolean payPalEligible = true;
					if (payPalFlag != 1) {
						payPalEligible = false;
					}

					// The instrument type column is read three times; only the last read is kept.
					String activeTab = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(62, "")));
					String cardFlag;
					if (Integer.parseInt("") != 0) {
						phase = 13;
						cardFlag = "";
					} else {
						activeTab = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(1225, "")));
						cardFlag = "";
					}

					if (phase != 0) {
						activeTab = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(45, "")));
						cardFlag = "";
						phase = 0;
					} else {
						phase += 7;
					}

					OndotCard card;
					if (Integer.parseInt(cardFlag) != 0) {
						phase += 13;
						activeTab = null;
						card = null;
					} else {
						// init is called on the fresh card before any row value is set on it.
						card = new OndotCard();
						phase += 2;
						cardFlag = "";
					}

					if (phase != 0) {
						card.init();
						cardFlag = "";
						phase = 0;
					} else {
						phase += 8;
						card = null;
					}

					if (Integer.parseInt(cardFlag) != 0) {
						phase += 8;
					} else {
						card.setcardId(cardId);
						phase += 6;
						cardFlag = "";
					}

					if (phase != 0) {
						card.setCardNumber(cardNumber);
						cardFlag = "";
						phase = 0;
					} else {
						phase += 6;
					}

					if (Integer.parseInt(cardFlag) != 0) {
						phase += 9;
					} else {
						card.setcardType(cardType);
						phase += 14;
						cardFlag = "";
					}

					if (phase != 0) {
						card.setCardExp(cardExp);
						cardFlag = "";
						phase = 0;
					} else {
						phase += 12;
					}

					if (Integer.parseInt(cardFlag) != 0) {
						phase += 4;
					} else {
						// cardStateKey is the mapped text from subMapValue, not the raw column
						// value.
						card.setCardState(cardStateKey);
						phase += 13;
						cardFlag = "";
					}

					if (phase != 0) {
						card.setcardUserName(cardNickname);
						cardFlag = "";
						phase = 0;
					} else {
						phase += 6;
					}

					if (Integer.parseInt(cardFlag) != 0) {
						phase += 10;
					} else {
						card.setIsCardOn(isCardOn);
						phase += 13;
						cardFlag = "";
					}

					if (phase != 0) {
						card.setLastUpdateTime(lastUpdateTime);
						cardFlag = "";
						phase = 0;
					} else {
						phase += 5;
					}

					if (Integer.parseInt(cardFlag) != 0) {
						phase += 13;
					} else {
						card.setAdministrativeState(administrativeState);
						phase += 2;
						cardFlag = "";
					}

					if (phase != 0) {
						card.setCardBinId(cardBinId);
						cardFlag = "";
						phase = 0;
					} else {
						phase += 9;
					}

					if (Integer.parseInt(cardFlag) != 0) {
						phase += 9;
					} else {
						card.setCardBinToken(cardBinToken);
						phase += 6;
						cardFlag = "";
					}

					if (phase != 0) {
						card.setAlertEnableBitmap(alertEnableBitmap);
						cardFlag = "";
						phase = 0;
					} else {
						phase += 6;
					}

					if (Integer.parseInt(cardFlag) != 0) {
						phase += 8;
					} else {
						// bitmap now holds the column for key -99, not the value passed to
						// setAlertEnableBitmap above.
						card.setAuthEnableBitmap(bitmap);
						phase += 11;
						cardFlag = "";
					}

					if (phase != 0) {
						card.setWeeklySpend(weeklyLimit);
						cardFlag = "";
						phase = 0;
					} else {
						phase += 10;
					}

					if (Integer.parseInt(cardFlag) != 0) {
						phase += 11;
					} else {
						card.setMonthlySpend(montlySpend);
						phase += 11;
						cardFlag = "";
					}

					if (phase != 0) {
						card.setMonthlyDeposit(montlyDeposit);
						cardFlag = "";
						phase = 0;
					} else {
						phase += 11;
					}

					if (Integer.parseInt(cardFlag) != 0) {
						phase += 7;
					} else {
						card.setMonthlyRecurring(montlyRecurring);
						phase += 7;
						cardFlag = "";
					}

					if (phase != 0) {
						card.setAlertWeeklySpend(alertWeeklyLimit);
						cardFlag = "";
						phase = 0;
					} else {
						phase += 14;
					}

					if (Integer.parseInt(cardFlag) != 0) {
						phase += 6;
					} else {
						// spend holds the last rolled value, the column for key 41.
						card.setAlertMonthlySpend(spend);
						phase += 2;
						cardFlag = "";
					}

					if (phase != 0) {
						card.setSharedUsersCount(alarmusercount);
						cardFlag = "";
						phase = 0;
					} else {
						phase += 15;
					}

					if (Integer.parseInt(cardFlag) != 0) {
						phase += 6;
					} else {
						card.setAuthReadCapability(authReadCapability);
						phase += 13;
						cardFlag = "";
					}

					if (phase != 0) {
						card.setAuthWriteCapability(accessCapability);
						cardFlag = "";
						phase = 0;
					} else {
						phase += 7;
					}

					if (Integer.parseInt(cardFlag) != 0) {
						phase += 15;
					} else {
						card.setAlertReadCapability(alertReadCapability);
						phase += 2;
						cardFlag = "";
					}

					if (phase != 0) {
						// capability holds the column for key 169 at this point.
						card.setPrimary(capability);
						cardFlag = "";
						phase = 0;
					} else {
						phase += 11;
					}

					if (Integer.parseInt(cardFlag) != 0) {
						phase += 11;
					} else {
						card.setCurrencySymbol(currencySymbol);
						phase += 15;
						cardFlag = "";
					}

					if (phase != 0) {
						card.setOperationalStatus(operationalStatus);
						cardFlag = "";
						phase = 0;
					} else {
						phase += 6;
					}

					if (Integer.parseInt(cardFlag) != 0) {
						phase += 5;
					} else {
						card.setAuthMonthlySpendLimits(authMonthlyLimit);
						phase += 13;
						cardFlag = "";
					}

					if (phase != 0) {
						card.setReportedLostStolen(reportedLostStolen);
						cardFlag = "";
						phase = 0;
					} else {
						phase += 13;
					}

					String supportedfeature;
					if (Integer.parseInt(cardFlag) != 0) {
						phase += 5;
						supportedfeature = null;
					} else {
						// The supported feature column is read only here and stored as it is.
						supportedfeature = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(168, "")));
						phase += 14;
						cardFlag = "";
					}

					if (phase != 0) {
						card.setSupportedFeature(supportedfeature);
						cardFlag = "";
						phase = 0;
					} else {
						phase += 13;
					}

					if (Integer.parseInt(cardFlag) != 0) {
						phase += 6;
					} else {
						card.setCardStateCommonCode(cardStateCommonCode);
						phase += 15;
						cardFlag = "";
					}

					if (phase != 0) {
						card.setPaymentPayOffEnabled(paymentPayOffEnabled);
						cardFlag = "";
						phase = 0;
					} else {
						phase += 13;
					}

					if (Integer.parseInt(cardFlag) != 0) {
						phase += 15;
					} else {
						card.setAutoPayOn(autoPayOn);
						phase += 7;
						cardFlag = "";
					}

					if (phase != 0) {
						card.setAutoPayScheduledDate(autoPayScheduledDate);
						cardFlag = "";
						phase = 0;
					} else {
						phase += 5;
					}

					if (Integer.parseInt(cardFlag) != 0) {
						phase += 8;
					} else {
						card.setPaymentDueDate(paymentDueDate);
						phase += 11;
						cardFlag = "";
					}

					if (phase != 0) {
						card.setOneTimePaymentScheduledDate(oneTimePaymentScheduledDate);
						cardFlag = "";
						phase = 0;
					} else {
						phase += 14;
					}

					if (Integer.parseInt(cardFlag) != 0) {
						phase += 14;
					} else {
						// paymentValue now holds the column for key -17.
						card.setMinDuePayment(paymentValue);
						phase += 8;
						cardFlag = "";
					}

					if (phase != 0) {
						card.setCardGroupId(cardGroupId);
						cardFlag = "";
						phase = 0;
					} else {
						phase += 4;
					}

					if (Integer.parseInt(cardFlag) != 0) {
						phase += 15;
					} else {
						// Both flags and pno go in one call, so pno is null whenever neither flag
						// is 1.
						card.setEligibleWithPno(eligibleWithETB, eligibleWithIRP, pno);
						phase += 12;
						cardFlag = "";
					}

					int tokenStep;
					if (phase != 0) {
						card.setPayPalEligible(payPalEligible);
						cardFlag = "";
						tokenStep = 0;
					} else {
						tokenStep = phase + 15;
					}

					Gson gson;
					if (Integer.parseInt(cardFlag) != 0) {
						tokenStep += 4;
						gson = null;
					} else {
						gson = new Gson();
						tokenStep += 12;
					}

					TypeToken<List<PayPalAccount>> token;
					if (tokenStep != 0) {
						// The anonymous TypeToken subclass keeps the List<PayPalAccount> element
						// type for Gson, which a plain List.class would lose.
						token = new TypeToken<List<PayPalAccount>>() {};
					} else {
						gson = null;
						token = null;
					}

					Type type = token.getType();

					String accountsJson = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(94, "")));
					// A null column gives an empty list. Malformed JSON makes fromJson throw,
					// which ends the loop, so neither this row nor any later row is added. The
					// cast relies on Gson building an ArrayList for a List target.
					if (accountsJson != null) {
						List<PayPalAccount> myPayPalAccountList = gson.fromJson(accountsJson, type);
						card.setPayPalAccountList((ArrayList<PayPalAccount>) myPayPalAccountList);
					} else {
						card.setPayPalAccountList(new ArrayList<PayPalAccount>());
					}

					if (Integer.parseInt("") == 0) {
						// activeTab holds the column for key 45 here.
						card.setCardInstrumentTypeCode(activeTab);
					}

					// Needs the card id set above, since the link lookup is keyed by getcardId.
					attachDynamicLinks(card);

					cards.add(card);

				} while (cursor.moveToNext());

			}

		} catch (Exception er) {
			// Cards read before the failure are still returned.
		} finally {

			// Closing here covers full reads, empty cursors and exceptions alike; the null check
			// covers a null cursor argument.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return cards;
	}

	/**
	 * Returns the text under field from the first mapping whose entry under a decoded key equals
	 * uid, compared through toString; returns an empty string when nothing matches or no mappings
	 * are loaded. A null uid never matches. A non-empty map lacking that key, or a matched map
	 * lacking field, throws NullPointerException to the caller.
	 */
	public static String subMapValue(String uid, String field, String portal) {

		String value = "";

		// Loaded lazily; portal only matters for the first successful load, since later calls with
		// a different portal reuse the cached list.
		if (stateMappings == null) {
			loadStateMappings(portal);
		}

		List<Object> mappings = stateMappings;
		if (mappings != null && !mappings.isEmpty()) {
			for (Object o : stateMappings) {

				// Each element must be a Map or the cast throws ClassCastException; null elements
				// and empty maps are skipped by the check below.
				Map<?, ?> logMap = (Map<?, ?>) o;

				if (logMap != null && logMap.size() > 0
						&& logMap.get(StringDecoder2.decodeString(4, "")).toString().equals(uid)) {
					value = logMap.get(field).toString();
					break;
				}
			}
		}

		return value;
	}

	/**
	 * Fills stateMappings from AppSettings.getList with the current activity, two keys decoded by
	 * StringDecoder, and portal. With no current activity it returns without touching the cache.
	 */
	private static void loadStateMappings(String portal) {
		if (MCSApplicationInstance.getCurrentActivity() != null) {
			AppSettings appSettings = AppSettings.getInstance();
			Activity activity = MCSApplicationInstance.getCurrentActivity();
			String keyFlag = "";
			int guard = Integer.parseInt("");
			String secondSeed = null;
			int dividend = 256;
			int step;
			String flag;
			String firstKey;
			int firstDividend;
			int firstDivisor;
			if (guard != 0) {
				step = 7;
				flag = "";
				firstKey = null;
				firstDividend = 256;
				firstDivisor = 256;
			} else {
				flag = "";
				firstKey = "";
				step = 10;
				firstDivisor = 188;
				// Integer division gives 686 / 188 = 3, so the first key is decoded with
				// StringDecoder key 3; in the other branch 256 / 256 = 1.
				firstDividend = 686;
			}

			if (step != 0) {
				firstKey = StringDecoder.decodeString(firstKey, firstDividend / firstDivisor);
			} else {
				keyFlag = flag;
			}

			int divisor;
			if (Integer.parseInt(keyFlag) != 0) {
				divisor = 0;
			} else {
				secondSeed = "";
				dividend = 148;
				// 148 / 42 = 3 by integer division, so the second key also uses StringDecoder key
				// 3.
				divisor = 42;
			}

			// Whatever getList returns, including null, replaces the cache; a null result makes
			// the next subMapValue call load again.
			stateMappings = appSettings.getList(activity, firstKey,
					StringDecoder.decodeString(secondSeed, dividend / divisor), portal);
		}
	}

	/**
	 * Replaces the card's dynamic links with what DynamicLinkController.queryPages returns for a
	 * client id decoded from key 3 and the card's id.
	 */
	private static void attachDynamicLinks(OndotCard ondotCard) {

		DynamicLinkController dynaController = DynamicLinkController.getInstance();
		int guard = Integer.parseInt("");
		String clientId = null;
		int step;
		int keyIndex;
		String keySeed;
		if (guard != 0) {
			step = 13;
			keyIndex = 1;
			keySeed = null;
		} else {
			keySeed = "";
			step = 12;
			keyIndex = 3;
		}

		String cardId;
		if (step != 0) {
			// The card id must already be set; readCards calls this only after setcardId.
			clientId = StringDecoder2.decodeString(keyIndex, keySeed);
			cardId = ondotCard.getcardId();
		} else {
			cardId = null;
		}

		ondotCard.setDynamicLinks(dynaController.queryPages(clientId, cardId));
	}

	/**
	 * Converts text to a long, returning 0 when a CardDataHelper.ParseException is thrown; a null
	 * value skips the first parse and goes to the second. Other exceptions reach the caller, which
	 * in readCards ends the row loop.
	 */
	private static long parseLong(String val) {
		try {
			if (val != null) {
				return Long.parseLong(val);
			}
			return Long.parseLong("");
		} catch (CardDataHelper.ParseException e) {
			return 0L;
		}
	}

}
