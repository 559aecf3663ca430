/*
 * Builds the user's card list by walking a cursor and matching each row's hash column against a
 * card group cached in AppSettings under the given key. Each matching card map is enriched with
 * cursor values and collected. The cursor is closed and the result is sorted with FieldComparator
 * on two numeric fields. mapTypeToId turns a type string into a numeric id from 1 to 8, with 8 for
 * anything unknown.
 */
package com.beltera.mcs;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.Nullable;

import com.beltera.mcs.utils.CardsAttributeHelper$ParseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CursorRowMapper
{
	@Nullable
	@SuppressWarnings("unchecked")
	public static List<HashMap<String, Object>> buildCardList(Context context, @Nullable Cursor cursor, String appCardsCacheKey)
	{
		// Every return path hands back this list, so callers get an empty list, not null, when
		// there is no cursor or no cached group.
		List<HashMap<String, Object>> cardList = new ArrayList<>();
		if (cursor == null)
		{
			return cardList;
		}

		// The cached values are HashMaps keyed by the row hash. The put calls below change those
		// same map objects, so the cached group sees every update.
		Map<String, Object> groupCards = (Map<String, Object>) AppSettings.getInstance().getGroup(context, StringDecoder.decodeString("", 90), appCardsCacheKey);
		if ((groupCards == null) || (groupCards.size() == 0))
		{
			return cardList;
		}

		int index = 0;

		while (cursor.moveToNext())
		{
			String panHash = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 2397)));

			String last4 = (Integer.parseInt("") != 0 ? null : cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 10))));

			// A row is skipped when its hash has no cached card or its last-four column is null.
			if (groupCards.containsKey(panHash) && (last4 != null))
			{
				HashMap<String, Object> card = (HashMap<String, Object>) groupCards.get(panHash);

				((HashMap<String, Object>) (Integer.parseInt("") != 0 ? null : card)).put(StringDecoder.decodeString("", 21), false);
				if (Integer.parseInt("") != 0)
					;
				else
				{
					card.put(StringDecoder.decodeString("", 123), false);
				}

				index = (Integer) (Integer.parseInt("") != 0 ? null : card.get(StringDecoder.decodeString("", 20)));

				// Cards whose stored index is negative are updated above but are left out of the
				// result.
				if (index >= 0)
				{
					card.put(StringDecoder.decodeString("", 6), last4);
					if (Integer.parseInt("") != 0)
					{
						;
					}
					else
					{
						card.put(StringDecoder.decodeString("", 413), mapTypeToId(card.get(StringDecoder.decodeString("", 6))));
					}

					card.put(StringDecoder.decodeString("", 93), cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 1833))));

					cardList.add(card);
				}
			}
		}

		// The cursor is closed here, so callers must not read from it after this method returns.
		if (!cursor.isClosed())
		{
			cursor.close();
		}

		// Sorts ascending by the first field, with the second field breaking ties.
		Collections.sort(cardList, new FieldComparator(StringDecoder.decodeString("", 147), StringDecoder.decodeString("", 3), true));

		return cardList;
	}

	/**
	 * Works in two stages. The hash code narrows the candidates and equals confirms the text,
	 * giving an index from 0 to 6. The second switch turns that index into index + 1. For example,
	 * a value hashing to 2015952 whose text matches gives index 5 and returns 6. A null, an
	 * unknown string or a hash collision with different text returns 8.
	 */
	public static Integer mapTypeToId(Object typeObject)
	{
		if (typeObject == null)
		{
			return 8;
		}

		String type = typeObject.toString();
		int typeIndex;

		// A type only matches when both its hash code and its text agree
		switch (type.hashCode())
		{
			case -2018830280:
			typeIndex = type.equals(StringDecoder2.decodeString(5, "")) ? 4 : -1;
			break;

			case -1898886909:
			typeIndex = type.equals(StringDecoder2.decodeString(1269, "")) ? 3 : -1;
			break;

			case -1668647655:
			typeIndex = type.equals(StringDecoder2.decodeString(76, "")) ? 0 : -1;
			break;

			case -92939639:
			typeIndex = type.equals(StringDecoder2.decodeString(-109, "")) ? 2 : -1;
			break;

			case 2015952:
			typeIndex = type.equals(StringDecoder2.decodeString(-35, "")) ? 5 : -1;
			break;

			case 2185677:
			typeIndex = type.equals(StringDecoder2.decodeString(1395, "")) ? 6 : -1;
			break;

			case 99098593:
			typeIndex = type.equals(StringDecoder2.decodeString(-45, "")) ? 1 : -1;
			break;

			default:
			typeIndex = -1;
			break;
		}

		switch (typeIndex)
		{
			case 0:
			return 1;

			case 1:
			return 2;

			case 2:
			return 3;

			case 3:
			return 4;

			case 4:
			return 5;

			case 5:
			return 6;

			case 6:
			return 7;

			default:
			return 8;
		}
	}

	/**
	 * Orders maps by a numeric value under primaryKey and breaks ties with secondaryKey. It is a
	 * raw Comparator, so non-Map arguments fail in the cast in compare.
	 */
	public static class FieldComparator implements Comparator
	{
		private final String primaryKey;
		private final String secondaryKey;
		/**
		 * Only the tie-break honours this flag; the primary order is always ascending. Example:
		 * primary 2 and 2, secondary 5 and 3, ascending false, gives 3.compareTo(5) = -1, so lhs
		 * sorts first.
		 */
		private boolean ascending;

		public FieldComparator(String primaryKey, String secondaryKey, boolean ascending)
		{
			this.primaryKey = primaryKey;
			this.secondaryKey = secondaryKey;
			this.ascending = ascending;
		}

		public int compareMaps(@Nullable Map<String, Object> lhs, @Nullable Map<String, Object> rhs)
		{
			if ((lhs != null) && (rhs != null))
			{
				Integer first = null;
				Integer second = null;

				// Integer values are used directly. Any other non-null value is converted through
				// its string form with Double.parseDouble and truncated, so "2.9" becomes 2.
				if (lhs.get(primaryKey) instanceof Integer)
				{
					first = (Integer) lhs.get(primaryKey);
				}
				else
				{
					if ((lhs.get(primaryKey) != null) && (lhs.get(primaryKey) + "").contains(""))
					{
						first = (int) Double.parseDouble(lhs.get(primaryKey) + "");
					}
				}

				if (rhs.get(primaryKey) instanceof Integer)
				{
					second = (Integer) rhs.get(primaryKey);
				}
				else
				{
					if ((rhs.get(primaryKey) != null) && (rhs.get(primaryKey) + "").contains(""))
					{
						second = (int) Double.parseDouble(rhs.get(primaryKey) + "");
					}
				}

				// When either map lacks a primary value, the two maps compare as equal.
				if ((first != null) && (second != null))
				{
					int order = first.compareTo(second);

					if (order == 0)
					{
						if (lhs.get(secondaryKey) instanceof Integer)
						{
							first = (Integer) lhs.get(secondaryKey);
						}
						else
						{
							if ((lhs.get(secondaryKey) != null) && (lhs.get(secondaryKey) + "").contains(""))
							{
								first = (int) Double.parseDouble(lhs.get(secondaryKey) + "");
							}
						}

						if (rhs.get(secondaryKey) instanceof Integer)
						{
							second = (Integer) rhs.get(secondaryKey);
						}
						else
						{
							if ((rhs.get(secondaryKey) != null) && (rhs.get(secondaryKey) + "").contains(""))
							{
								second = (int) Double.parseDouble(rhs.get(secondaryKey) + "");
							}
						}

						// When a secondary value is missing on either side, the primary result is
						// returned, which is 0 here.
						if ((first != null) && (second != null))
						{
							return (ascending) ? first.compareTo(second) : second.compareTo(first);
						}

						return order;
					}
					else
					{
						return order;
					}
				}
				else
				{
					return 0;
				}
			}

			return 0;
		}

		@SuppressWarnings("unchecked")
		@Override
		public int compare(@Nullable Object lhs, @Nullable Object rhs)
		{
			try
			{
				// Returns 0 when CardsAttributeHelper$ParseException is thrown, so those pairs
				// count as equal.
				return compareMaps((Map) lhs, (Map) rhs);
			}
			catch (CardsAttributeHelper$ParseException e)
			{
				return 0;
			}
		}
	}
}
