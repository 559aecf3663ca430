/*
 * Builds a card's click-to-call entries from a JSON array string: create parses the text with
 * json-simple, then hands each element's JSON text to Gson to fill one ClickToCallItem, and stores
 * the list together with the card reference id. A parse failure is logged and still yields a model
 * whose fields are null, while a null argument yields no model at all.
 */
package com.beltera.mcs.model.clicktocall;

import com.google.gson.Gson;
import com.beltera.mcs.AppLogger;
import com.beltera.mcs.StringDecoder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class ClickToCallModel implements Serializable
{
    private String cardReferenceId;
    private List<ClickToCallItem> clickToCallItemList;

    /**
     * Returns null when either argument is null; otherwise it always returns a model, even if
     * parsing fails. The number list must be a JSON array at the top level, since the parse result
     * is cast to JSONArray.
     */
    public static ClickToCallModel create(String cardReferenceId, String clickToCallNumberList)
    {
        ClickToCallModel clickToCallModel = null;

        if (cardReferenceId != null && clickToCallNumberList != null)
        {
            clickToCallModel = new ClickToCallModel();

            try
            {
                JSONParser parser = new JSONParser();

                JSONArray clickToCallItemListArray = (JSONArray) parser.parse(clickToCallNumberList);

                // The id is set only after a successful parse, so a ParseException leaves both the
                // id and the list null on the returned model.
                clickToCallModel.setCardReferenceId(cardReferenceId);

                List<ClickToCallItem> clickToCallItemList = new ArrayList<>();

                for (Object item : clickToCallItemListArray)
                {
                    Gson gson = new Gson();

                    // Each element is turned back into JSON text and mapped by Gson onto the
                    // item's field names, so keys must match them exactly; for example
                    // {"clickToCallNumber":"123"} gives an item whose number is "123" and whose
                    // code and display name are null.
                    ClickToCallItem clickToCallItem = gson.fromJson(item.toString(), ClickToCallItem.class);

                    clickToCallItemList.add(clickToCallItem);
                }

                // An empty array gives an empty list here rather than null.
                clickToCallModel.setClickToCallItemList(clickToCallItemList);
            }
            catch (ParseException e)
            {
                AppLogger logger = new AppLogger();

                logger.logDebug(StringDecoder.decodeString("", 63 * 37), e.getMessage());
            }
        }

        return clickToCallModel;
    }

    public String getCardReferenceId()
    {
        return cardReferenceId;
    }

    public List<ClickToCallItem> getClickToCallItemList()
    {
        return clickToCallItemList;
    }

    public void setCardReferenceId(String cardReferenceId)
    {
        try
        {
            this.cardReferenceId = cardReferenceId;
        }
        catch (NullPointerException e)
        {
        }
    }

    public void setClickToCallItemList(List<ClickToCallItem> clickToCallItemList)
    {
        try
        {
            this.clickToCallItemList = clickToCallItemList;
        }
        catch (NullPointerException e)
        {
        }
    }

    /**
     * One callable entry, filled by Gson directly through its fields; create never calls these
     * setters.
     */
    public static class ClickToCallItem implements Serializable
    {
        private String clickToCallFunctionCode;
        private String clickToCallFunctionDisplayName;
        private String clickToCallNumber;

        public String getCode()
        {
            return clickToCallFunctionCode;
        }

        public String getDisplayName()
        {
            return clickToCallFunctionDisplayName;
        }

        public String getNumber()
        {
            return clickToCallNumber;
        }

        public void setCode(String code)
        {
            try
            {
                this.clickToCallFunctionCode = code;
            }
            catch (NullPointerException e)
            {
            }
        }

        public void setDisplayName(String displayName)
        {
            try
            {
                this.clickToCallFunctionDisplayName = displayName;
            }
            catch (NullPointerException e)
            {
            }
        }

        public void setNumber(String number)
        {
            try
            {
                this.clickToCallNumber = number;
            }
            catch (NullPointerException e)
            {
            }
        }
    }
}
