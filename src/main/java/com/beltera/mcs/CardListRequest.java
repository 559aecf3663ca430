/*
 * Sends a card-list request with one fixed parameter through the inherited request executor. When
 * the response status matches the expected value, it collects the names of qualifying card entries
 * and stores them through PreferenceListStore. The raw response then always goes to the loader
 * callback, and the request is marked finished whether or not the status matched.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.text.TextUtils;

import com.beltera.mcs.utils.PreferenceListStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CardListRequest extends ApiClient {

    void submitRequest(){
        // A fresh parameter map is built for each submission.
        HashMap<String, Object> params = new HashMap<String,Object>();
        params.put(StringDecoder.decodeString("", 1505), StringDecoder.decodeString("", 49));
        // getUrl, context and requestExecutor come from ApiClient; this object receives the reply
        // through onResponse.
        requestExecutor.executeRequest(getUrl(),context,this,params);

    }
    CardListRequest(Activity activity, LoaderCallback cb, String url) {
        super(activity, cb, url);
    }

    @Override
    public void onResponse(Map<String, Object>  data) {
        // Names are extracted only on a matching status; a missing status is read as null, and
        // equalsIgnoreCase returns false for null.
        if(StringDecoder.decodeString("", 43).equalsIgnoreCase((String) data.get(StringDecoder.decodeString("", 66)))){
            ArrayList<String> namesList = new ArrayList<String>();
            ArrayList<Object> cards = (ArrayList<Object>) data.get(StringDecoder.decodeString("", 4));
            if(cards!=null && !cards.isEmpty()){
                for(Object card : cards){
                    // Entries that are not HashMap instances are skipped.
                    if(card instanceof HashMap){
                        HashMap<String, Object> cardMap = (HashMap<String, Object>) card;
                        if(cardMap.containsKey(StringDecoder.decodeString("", 56))){
                            // An entry contributes only when it has the key checked above and a
                            // non-null, non-empty name.
                            Object name = cardMap.get(StringDecoder.decodeString("", 4));
                            if(name!=null && !TextUtils.isEmpty(name.toString())) {
                                namesList.add(name.toString());
                            }
                        }
                    }
                }
            }
            // setNames is called even with an empty list when no entry qualified.
            PreferenceListStore.getInstance(context).setNames(namesList);
        }
        // The callback gets the full response map regardless of status, before the request is
        // finished.
        callback.onData(data);
        onRequestFinished();
    }
}
