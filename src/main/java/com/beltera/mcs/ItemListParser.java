/*
 * Turns the items JSON array of a PushActionData into PushPayload objects. Each payload takes its
 * url and auth flag from the response itself. An entry is kept only when it yields a non-empty
 * second card-number value. Entries whose card number equals one of two values take their title
 * from an adjacent entry through getNeighborValue.
 */
package com.beltera.mcs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListParser {

	private PushActionData response;
	private AppLogger logger = new AppLogger();



	public ItemListParser(PushActionData response) {
		this.response = response;
		this.logger.logError(StringDecoder.decodeString("", -70), StringDecoder.decodeString("", 287));
	}
	public List<PushPayload> parseItems() {
		List<PushPayload> payloads = new ArrayList<>();
		// Returns an empty list, never null, when there are no items.
		if (this.response.getItems() == null) {
			return payloads;
		}

		JSONArray items = this.response.getItems();

		if (items == null || items.length() <= 0) {
			return payloads;
		}

		// All per-entry values are reset on each pass, so nothing leaks from one entry into the
		// next.
		for (int i = 0; i < items.length(); i++) {
			String cardNo = Integer.parseInt("")!=0?null: "";
			String originalCardNo = "";
			String imageUrl = "",title="";
			String url = this.response.getUrl();
			boolean requiresAuth = this.response.isRequiresAuth();

			JSONObject jo = null;
			try {
				jo = items.getJSONObject(i);

				if (jo != null && jo.has(StringDecoder.decodeString("", 3))) {

					cardNo =jo.getString(StringDecoder.decodeString("", 13));
				}

				if (jo != null && jo.has(StringDecoder.decodeString("", 85))) {
					// Entries of these two types take their title from the adjacent entry
					if(cardNo.equalsIgnoreCase(StringDecoder.decodeString("", 104))||cardNo.equalsIgnoreCase(StringDecoder.decodeString("", 92)))
						title=this.getNeighborValue(i,items);
					else
						title=jo.getString(StringDecoder.decodeString("",3355));
					originalCardNo=jo.getString(StringDecoder.decodeString("",3));
				}

				if (jo != null && jo.has(StringDecoder.decodeString("", 441))) {

					imageUrl = jo.getString(StringDecoder.decodeString("", -49));
				}

			} catch (JSONException e) {
				// A malformed entry keeps the values read so far
			}
			// Entries without the second card-number value are dropped. If a JSONException
			// interrupts an entry after that value was read, the entry is still added with the
			// values read so far.
			if(originalCardNo.length()>0)
				payloads.add(new PushPayload(cardNo, originalCardNo, title, imageUrl, url, requiresAuth));
		}
		return payloads;
	}
	/**
	 * Index 0 borrows from entry 1 and any other index borrows from the entry before it, so index
	 * 3 reads entry 2. In a one-entry array, index 0 asks for entry 1, which throws; the error is
	 * logged and an empty title is returned.
	 */
	private String getNeighborValue(int index,JSONArray items){
		if(index==0)
			index++;
		else
			index--;
		String title="";
		try {
			title=items.getJSONObject(index).getString(StringDecoder.decodeString(Integer.parseInt("")!=0?null:"",580/109));

		} catch (JSONException e) {
			logger.logError(StringDecoder.decodeString(Integer.parseInt("")!=0?null:"",37+ 39),e.toString());
		}
		return title;
	}
}
