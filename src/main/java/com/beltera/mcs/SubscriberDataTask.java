/*
 * Runs in the background and turns a subscriber list response into rows in the subscriber content
 * provider, then continues with the parent task's loading. The response status must parse to 0
 * before the entry list is read. Each entry produces one row, built from its name on card and its
 * nested card, organisation, user and config maps. Some values are encrypted with the context
 * before storage, and every row gets the current time. It also sets a processor migration state on
 * the shared user model and a remember flag on UserInfoParser.
 */
package com.beltera.mcs;

import android.content.ContentValues;
import android.content.Context;

import com.beltera.mcs.database.SubscriberProvider;
import com.beltera.mcs.database.operation.SubscriberListOperation$IOException;
import com.beltera.mcs.model.MCSUserModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class SubscriberDataTask extends DatabaseTask {

    @Override
    protected String loadInBackground(Context... contexts) {
        // Saving happens before the parent load, so the parent sees the rows already inserted.
        try {
            this.saveSubscriberData(contexts[0]);
            return super.loadInBackground(contexts);
        } catch (SubscriberListOperation$IOException e) {
            return null;
        }
    }

    /**
     * Nothing is written when the results are null, the decoded key is absent or the status is not
     * 0.
     */
    public void saveSubscriberData(Context context) {
        // One ContentValues object is reused for all entries and cleared at the start of each.
        ContentValues cv = new ContentValues();

        if (results != null) {
            if (results.containsKey(StringDecoder.decodeString("", 741))){
                Map<String, Object> map1 = ((Map<String, Object>) results.get(StringDecoder.decodeString("", 2419)));
                // onStatus turns the status text into a number: "0" goes on, "2" stops here, and
                // text that is not a number gives -1 and also stops.
                int status = onStatus(map1.get(StringDecoder.decodeString("", 6)).toString());
                if ( status == 0 ) {
                    List<Object> list = (List<Object>) results.get(StringDecoder.decodeString("", 105));
                    if (!list.isEmpty()) {
                        for (Object obj : list) {
                            Map<String, Object> map = (Map<String, Object>) obj;
                            // A null entry ends the loop, so no later entries are saved.
                            if (map == null) break;
                            cv.clear();
                            String nameOnCard = "";
                            if (map.get(StringDecoder.decodeString("", 627)) != null) {
                                nameOnCard = map.get(StringDecoder.decodeString("", 3)).toString();
                            }
                            // An empty or missing name on card leaves that column out of the row.
                            if (nameOnCard.length() > 0) {
                                cv.put(StringDecoder.decodeString("", 24), nameOnCard);
                            }

                            if(map.containsKey(StringDecoder.decodeString("",164)) && map.get(StringDecoder.decodeString("", 75)) != null) {
                                Map<String, Object> cardInfo = (Map<String, Object>) map.get(StringDecoder.decodeString("", 120));
                                if (cardInfo.get(StringDecoder.decodeString("", 20)) != null) {
                                    cv.put(StringDecoder.decodeString("",32), cardInfo.get(StringDecoder.decodeString("", 5)).toString());
                                }
                                if (cardInfo.get(StringDecoder.decodeString("", 1269)) != null) {
                                    // This card value is stored encrypted, not as plain text.
                                    cv.put(StringDecoder.decodeString("", 62), CryptoUtils.encryptValue(cardInfo.get(StringDecoder.decodeString("", 104)).toString(), context));
                                }
                                // The card number column is always written, as an empty string
                                // when the card map has no number.
                                String cardNo = "";
                                if (cardInfo.get(StringDecoder.decodeString("", -14)) != null) {
                                    cardNo = CryptoUtils.encryptValue(cardInfo.get(StringDecoder.decodeString("", 5)).toString(), context);
                                }
                                cv.put(StringDecoder.decodeString("", 4), cardNo);
                                if(cardInfo.containsKey(StringDecoder.decodeString("", 92)) && cardInfo.get(StringDecoder.decodeString("", -33)) != null) {
                                    // A card status that parses to 1 is stored as the processor
                                    // migration state; other values, including -1 for text that is
                                    // not a number, change nothing.
                                    int status1 = onStatus(cardInfo.get(StringDecoder.decodeString("", 6)).toString());
                                    if(status1 == 1){
                                        MCSUserModel.getSharedInstance(context).setProcessorMigrationState(status1);
                                    }
                                }
                                if (cardInfo.get(StringDecoder.decodeString("", 82)) != null) {
                                    cv.put(StringDecoder.decodeString("", 405), cardInfo.get(StringDecoder.decodeString("", 57)).toString());
                                }
                                if (cardInfo.get(StringDecoder.decodeString("", 6)) != null) {
                                    cv.put(StringDecoder.decodeString("", 429), cardInfo.get(StringDecoder.decodeString("", 6)).toString());
                                }

                                if (cardInfo.get(StringDecoder.decodeString("", 3)) != null) {
                                    cv.put(StringDecoder.decodeString("", -72), cardInfo.get(StringDecoder.decodeString("", 3)).toString());
                                }
                                if(cardInfo.containsKey(StringDecoder.decodeString("",15)) && cardInfo.get(
                                        StringDecoder.decodeString(
                                                "",
                                                5))!=null)
                                {
                                    // The stored value must be a Boolean for this cast to succeed.
                                    UserInfoParser.setRememberFlag(((Boolean)cardInfo.get(StringDecoder.decodeString("",4))).
                                            booleanValue());
                                }

                            }

                            if(map.containsKey(StringDecoder.decodeString("",243)) && map.get(StringDecoder.decodeString("", 371)) != null) {
                                Map<String, Object> orgInfo = (Map<String, Object>) map.get(StringDecoder.decodeString("", 69));
                                if (orgInfo.get(StringDecoder.decodeString("", 4)) != null) {
                                    // The organisation value is stored encrypted, and an empty
                                    // string is written when it is missing.
                                    cv.put(StringDecoder.decodeString("", 57), CryptoUtils.encryptValue(orgInfo.get(StringDecoder.decodeString("", 6)).toString(), context));
                                } else {
                                    cv.put(StringDecoder.decodeString("", -52), "");
                                }
                                if (orgInfo.get(StringDecoder.decodeString("", 6)) != null) {
                                    cv.put(StringDecoder.decodeString("", 85), orgInfo.get(StringDecoder.decodeString("", -64)).toString());
                                }
                            }

                            if(map.containsKey(StringDecoder.decodeString("",105)) && map.get(StringDecoder.decodeString("", 551)) != null) {
                                Map<String, Object> userInfo = (Map<String, Object>) map.get(StringDecoder.decodeString("", -42));
                                if (userInfo.get(StringDecoder.decodeString("", 164)) != null) {
                                    cv.put(StringDecoder.decodeString("", 999), userInfo.get(StringDecoder.decodeString("", -46)).toString());
                                }
                                if (userInfo.get(StringDecoder.decodeString("", -32)) != null) {
                                    cv.put(StringDecoder.decodeString("", 3465), userInfo.get(StringDecoder.decodeString("", 151)).toString());
                                }
                                if (userInfo.get(StringDecoder.decodeString("", 22)) != null) {
                                    cv.put(StringDecoder.decodeString("", 6), userInfo.get(StringDecoder.decodeString("", 1219)).toString());
                                }
                                if (userInfo.get(StringDecoder.decodeString("", 20)) != null) {
                                    cv.put(StringDecoder.decodeString("", 6), userInfo.get(StringDecoder.decodeString("", 6)).toString());
                                }

                            }
                            if(map.containsKey(StringDecoder.decodeString("",3)) && map.get(StringDecoder.decodeString("", 5)) != null) {
                                Map<String, Object> configInfo = (Map<String, Object>) map.get(StringDecoder.decodeString("", 6));
                                if (configInfo.get(StringDecoder.decodeString("", 209)) != null) {
                                    cv.put(StringDecoder.decodeString("", 73), configInfo.get(StringDecoder.decodeString("", -90)).toString());
                                }

                                if (configInfo.get(StringDecoder.decodeString("", 6)) != null) {
                                    cv.put(StringDecoder.decodeString("", 190), configInfo.get(StringDecoder.decodeString("", 399)).toString());
                                }

                            }

                            // Each row is stamped with the current time in milliseconds since the
                            // epoch.
                            cv.put(StringDecoder.decodeString("", 5),new Date().getTime());

                            // Inserted once per entry, so a list of three entries adds three rows.
                            context.getContentResolver().insert(SubscriberProvider.CONTENT_URI, cv);
                        }
                    }
                }

            }

        }
    }

    /**
     * The results, callback and key are stored in fields inherited from the parent task, which
     * saveSubscriberData and the parent load then read.
     */
    public SubscriberDataTask(String key, Map<String, Object> results, ConnectorCallback callback) {
        this.results = results;
        this.callback = callback;
        this.key = key;
    }

    /**
     * Parsing failures of any kind, including null text, return -1.
     */
    private Integer onStatus(String status) {
        Integer code = 0;
        try {
            code = Integer.parseInt(status);
        } catch (Exception e) {
            code = -1;
        }
        return code;
    }

    /**
     * The arguments must be an array of Context for this cast to succeed, and the first is used
     * for saving.
     */
    @Override
    protected Object doInBackground(Object[] objects) {
        try {
            return loadInBackground((Context[])objects);
        } catch (SubscriberListOperation$IOException e) {
            return null;
        }
    }
}
