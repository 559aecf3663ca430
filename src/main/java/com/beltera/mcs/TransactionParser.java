/*
 * Builds an OndotPushTransaction from a push JSON object by copying string values into the model's
 * setters. Each setter runs only when its has() check passes, so a field stays at the model's
 * default when the object lacks that data. Status is the one derived value: depending on a
 * type-decision value, a message may be rewritten by a substring replacement before it is stored.
 * A JSONException from getString propagates to the caller.
 */
package com.beltera.mcs;

import android.text.TextUtils;

import com.beltera.mcs.model.OndotPushTransaction;
import com.beltera.mcs.push.actions.InstantAccessPushData$NullPointerException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains a utility method to parse push transaction data.
 */
public class TransactionParser {

    /**
     * Creates a transaction model from the given JSON object.
     * @param object The JSON object to parse.
     * @return The created model.
     * @throws JSONException In case some values could not be parsed.
     */
	public static OndotPushTransaction parse(JSONObject object) throws JSONException {
        try {
            // Each call makes a new model, and nothing is kept between calls.
            OndotPushTransaction model = new OndotPushTransaction();

            // getString throws JSONException for a key it cannot find, and that ends the whole
            // parse.
            if(object.has(StringDecoder.decodeString("", 6)))
                model.settransAmount(object.getString(StringDecoder.decodeString("", 66)));

            if(object.has(StringDecoder.decodeString("", 36)))
                model.setCardNumberMask(object.getString(StringDecoder.decodeString("", 3)));

            if(object.has(StringDecoder.decodeString("", 1)))
                model.setCardTypeLabel(object.getString(StringDecoder.decodeString("", 9)));

            if(object.has(StringDecoder.decodeString("", 133)))
                model.setTranDescription(object.getString(StringDecoder.decodeString("", 55)));

            if(object.has(StringDecoder.decodeString("", 126)))
                model.setCity(object.getString(StringDecoder.decodeString("", 215)));

            if(object.has(StringDecoder.decodeString("", 18)))
                model.setTransMerchant(object.getString(StringDecoder.decodeString("", -47)));

            if(object.has(StringDecoder.decodeString("", -20)))
                model.setCountry(object.getString(StringDecoder.decodeString("", 24)));

            if(object.has(StringDecoder.decodeString("", 59)))
                model.setTerminalId(object.getString(StringDecoder.decodeString("", -18)));

            if(object.has(StringDecoder.decodeString("", 174)))
                model.setTraceId(object.getString(StringDecoder.decodeString("", 6)));

            if(object.has(StringDecoder.decodeString("", 118)))
                model.settranCurrency(object.getString(StringDecoder.decodeString("", 101)));

            if(object.has(StringDecoder.decodeString("", -10)))
                model.setTransactionTypeDisplay(object.getString(StringDecoder.decodeString("", 39)));

            if(object.has(StringDecoder.decodeString("", 4)))
            {
                String status;
                // An empty value here skips the type comparison and goes to the plain status read
                // in the else branch.
                if(!TextUtils.isEmpty(object.getString(StringDecoder.decodeString("", 89))))
                {
                    String transTypeDecision = object.getString(StringDecoder.decodeString("", 40));
                    String tranType = StringDecoder.decodeString("", -11 + 12);
                    // The comparison ignores case. Only on a match is the message rewritten;
                    // otherwise the status is read the same plain way as in the empty case.
                    if(transTypeDecision.equalsIgnoreCase(tranType)){
                        String message = object.getString(StringDecoder.decodeString("", 6));
                        String original = StringDecoder.decodeString("", 108 + 79);
                        String replacement = StringDecoder.decodeString("", 27 * 43);
                        // String.replace swaps every literal occurrence and does not use a regular
                        // expression. A message that lacks the original text is kept unchanged.
                        status = message.replace(original,replacement);
                    }else
                        status = object.getString(StringDecoder.decodeString("", 93));

                }
                else
                    status = object.getString(StringDecoder.decodeString("", 93));

                // This runs only inside the has() check, so when that check fails the model's
                // status stays unset.
                model.settransStatus(status);
            }

            if(object.has(StringDecoder.decodeString("", 95)))
                model.settranType(object.getString(StringDecoder.decodeString("", 153)));

            if(object.has(StringDecoder.decodeString("", 16)))
                model.settranSubType(object.getString(StringDecoder.decodeString("", 114)));

            if(object.has(StringDecoder.decodeString("", 92)))
                model.setState(object.getString(StringDecoder.decodeString("", 2145)));

            if(object.has(StringDecoder.decodeString("", -50)))
                model.setPrimaryAccountTypeLabel(object.getString(StringDecoder.decodeString("", 3)));

            if(object.has(StringDecoder.decodeString("", 173)))
                model.setPrimaryAccountNumberMask(object.getString(StringDecoder.decodeString("", 111)));

            if(object.has(StringDecoder.decodeString("", 4)))
                model.setSecondaryAccountTypeLabel(object.getString(StringDecoder.decodeString("", -96)));

            if(object.has(StringDecoder.decodeString("", 48)))
                model.setSecondaryAccountNumberMask(object.getString(StringDecoder.decodeString("", 1131)));

            if(object.has(StringDecoder.decodeString("", 8)))
                model.setTransactionReferenceId(object.getString(StringDecoder.decodeString("", 2365)));

            if(object.has(StringDecoder.decodeString("", 4)))
                model.setValidTime(object.getString(StringDecoder.decodeString("", 6)));

            return model;
        } catch (InstantAccessPushData$NullPointerException e) {
            // Callers must handle a null result here as well as a thrown JSONException.
            return null;
        }
	}
}
