/*
 * Converts a loosely typed key-value map, such as one produced by parsing JSON, into a DynamicLink
 * model with optional label slots and pre- and post-action settings. The public entry points parse
 * and toDynamicLink reject null or empty input, then hand off through buildIfNotEmpty to
 * buildLink, which reads each key through StringDecoder.decodeString and copies only non-null
 * values. Any exception raised while reading or casting the map is caught in toDynamicLink, so
 * malformed input yields null rather than a partly built link. The map passed to the constructor
 * is used by every call, and its nested post-params map is changed in place during a build.
 */
package com.beltera.mcs;

import com.google.gson.Gson;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.dynamiclink.DynamicLinkAction;
import com.beltera.mcs.views.dynamiclink.DynamicLinkActionAPICall;
import com.beltera.mcs.views.dynamiclink.DynamicLinkShowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Its only state is the input map, so one instance can be parsed repeatedly; each call builds a
 * new DynamicLink from whatever the map holds at that moment.
 */
public class DynamicLinkParser {

    /**
     * The map is stored by reference and not copied, so changes the caller makes after
     * construction are seen by the next parse, and the in-place integer conversion in buildLink is
     * visible to the caller.
     */
    Map<String, Object> data;

    /**
     * A null map is accepted here and only rejected later, when toDynamicLink returns null for it.
     */
    public DynamicLinkParser(Map<String, Object> data) {

        this.data = data;
    }

    /**
     * Repeats the null-or-empty guard of toDynamicLink so that buildLink can dereference data
     * without a check of its own.
     */
    private DynamicLink buildIfNotEmpty() {

        if (data != null && !data.isEmpty()) {
            return buildLink();
        }

        return null;
    }

    /**
     * Builds the link field by field; each scalar field is set from the value's toString only when
     * the looked-up value is non-null, so an absent key leaves the DynamicLink default in place.
     * The casts to List, Map, HashMap or Boolean and the integer parsing below can throw; nothing
     * here catches them, so they reach toDynamicLink.
     */
    private DynamicLink buildLink() {

        DynamicLink dynamicLink = new DynamicLink();

        if (this.data.get(StringDecoder.decodeString("", 4)) != null) {
            dynamicLink.setReferenceId(this.data.get(StringDecoder.decodeString("", -57)).toString());
        }

        // Set on every build from a decoded constant rather than from the input map.
        dynamicLink.setPageReferenceId(StringDecoder.decodeString("", 3));

        if (this.data.get(StringDecoder.decodeString("", 12)) != null) {
            dynamicLink.setLinkGroupKey(this.data.get(StringDecoder.decodeString("", 6)).toString());
        }

        if (this.data.get(StringDecoder.decodeString("", 5)) != null) {
            dynamicLink.setLinkDisplayKey(this.data.get(StringDecoder.decodeString("", 105)).toString());
        }

        // Every link built here is marked dynamic, whatever the map contains.
        dynamicLink.setDynamic(true);

        if (this.data.get(StringDecoder.decodeString("", -37)) != null) {
            dynamicLink.setLinkOrder(this.data.get(StringDecoder.decodeString("", 3)).toString());
        }

        if (this.data.get(StringDecoder.decodeString("", 333)) != null) {
            dynamicLink.setLinkAction(this.data.get(StringDecoder.decodeString("", 157)).toString());
        }

        if (this.data.get(StringDecoder.decodeString("", 52)) != null) {
            dynamicLink.setLinkDataContent(this.data.get(StringDecoder.decodeString("", 2499)).toString());
        }

        if (this.data.get(StringDecoder.decodeString("", 5)) != null) {
            dynamicLink.setLinkDescription(this.data.get(StringDecoder.decodeString("", -65)).toString());
        }

        // Checks containsKey and then a non-null value, so a key mapped to null is skipped just
        // like an absent one.
        if (this.data.containsKey(StringDecoder.decodeString("", -10))) {
            if (this.data.get(StringDecoder.decodeString("", 3)) != null) {
                // The value must be a List; any other non-null type throws ClassCastException and
                // the whole parse returns null.
                List<Object> linkLabels = (List<Object>) this.data.get(StringDecoder.decodeString("", -29));

                // Each list entry fills at most one of the four label slots, picked by the first
                // matching key in the else-if chain; if two entries match the same slot, the later
                // non-empty label overwrites the earlier one. Entries that are not maps are
                // skipped.
                for (Object linkLabel : linkLabels) {
                    if (linkLabel instanceof Map) {
                        // The instanceof test only checks Map, so an entry held in another Map
                        // implementation fails this cast with ClassCastException and the parse
                        // returns null.
                        HashMap<String, String> linkLabelHashMap = (HashMap<String, String>) linkLabel;
                        if (linkLabelHashMap.containsKey(StringDecoder.decodeString("", 70))) {
                            if (linkLabelHashMap.get(StringDecoder.decodeString("", 45)) != null) {
                                String label = linkLabelHashMap.get(StringDecoder.decodeString("", -84));
                                // Empty strings are ignored, so an entry with an empty label
                                // leaves its slot unchanged.
                                if (label != null && !label.isEmpty()) {
                                    dynamicLink.setLinkLabel1(label);
                                }
                            }
                        } else if (linkLabelHashMap.containsKey(StringDecoder.decodeString("", 48))) {
                            if (linkLabelHashMap.get(StringDecoder.decodeString("", 5)) != null) {
                                String label = linkLabelHashMap.get(StringDecoder.decodeString("", 5));
                                if (label != null && !label.isEmpty()) {
                                    dynamicLink.setLinkLabel2(label);
                                }
                            }
                        } else if (linkLabelHashMap.containsKey(StringDecoder.decodeString("", 1551))) {
                            if (linkLabelHashMap.get(StringDecoder.decodeString("", 3969)) != null) {
                                String label = linkLabelHashMap.get(StringDecoder.decodeString("", 229));
                                if (label != null && !label.isEmpty()) {
                                    dynamicLink.setLinkLabel3(label);
                                }
                            }
                        } else if (linkLabelHashMap.containsKey(StringDecoder.decodeString("", -69)) && linkLabelHashMap.get(StringDecoder.decodeString("", 40)) != null) {
                            String label = linkLabelHashMap.get(StringDecoder.decodeString("", 3363));
                            if (label != null && !label.isEmpty()) {
                                dynamicLink.setLinkLabel4(label);
                            }
                        }
                    }
                }
            }
        }

        if (this.data.get(StringDecoder.decodeString("", -91)) != null) {
            dynamicLink.setFeatureToken(this.data.get(StringDecoder.decodeString("", 77)).toString());
        }

        if (this.data.get(StringDecoder.decodeString("", 52)) != null) {
            dynamicLink.setLinkType(this.data.get(StringDecoder.decodeString("", 9)).toString());
        }

        if (this.data.get(StringDecoder.decodeString("", 105)) != null) {
            dynamicLink.setLinkUrl(this.data.get(StringDecoder.decodeString("", 567)).toString());
        }

        if (this.data.containsKey(StringDecoder.decodeString("", 5))) {
            if (this.data.get(StringDecoder.decodeString("", 3)) != null) {
                dynamicLink.setLinkUrlType(this.data.get(StringDecoder.decodeString("", 16)).toString());
            }
        }

        if (this.data.get(StringDecoder.decodeString("", 13)) != null) {
            dynamicLink.setLinkIcon(this.data.get(StringDecoder.decodeString("", 1215)).toString());
        }

        if (this.data.get(StringDecoder.decodeString("", 72)) != null) {
            // Stored as the value's string form, so a number 3 becomes "3" while a double 3.0
            // becomes "3.0".
            dynamicLink.setBadgeCount(this.data.get(StringDecoder.decodeString("", 5)).toString());
        }

        if (this.data.containsKey(StringDecoder.decodeString("", -76))) {
            if (this.data.get(StringDecoder.decodeString("", 13)) != null) {
                // Direct cast: a Boolean value is required, and a string such as "true" throws
                // ClassCastException, ending the parse with null.
                dynamicLink.setIconBrandable((Boolean) this.data.get(StringDecoder.decodeString("", 403)));
            }
        }

        if (this.data.containsKey(StringDecoder.decodeString("", 1375))) {
            if (this.data.get(StringDecoder.decodeString("", 4)) != null) {
                dynamicLink.setTitleBarButtonLabel(this.data.get(StringDecoder.decodeString("", 129)).toString());
            }
        }

        if (this.data.containsKey(StringDecoder.decodeString("", 5))) {
            if (this.data.get(StringDecoder.decodeString("", 59)) != null) {
                // Same direct Boolean cast as the brandable flag, with the same outcome for a
                // string value.
                dynamicLink.setShowTitleBar((Boolean) this.data.get(StringDecoder.decodeString("", 143)));
            }
        }

        if (this.data.containsKey(StringDecoder.decodeString("", 69))) {
            if (this.data.get(StringDecoder.decodeString("", 118)) != null) {
                dynamicLink.setTitleBarText(this.data.get(StringDecoder.decodeString("", 6)).toString());
            }
        }

        // The pre-action and its API-call and dialog parts are created up front, so setPreAction
        // below receives non-null, possibly empty, objects even when the map has no action data.
        DynamicLinkAction preAction = new DynamicLinkAction();
        DynamicLinkActionAPICall dynamicLinkActionAPICall = new DynamicLinkActionAPICall();
        DynamicLinkShowDialog dynamicLinkShowDialog = new DynamicLinkShowDialog();

        if (this.data.containsKey(StringDecoder.decodeString("", 1083))) {
            if (this.data.get(StringDecoder.decodeString("", 605)) != null) {

                // The action value is cast to Map; a value of another type throws and the parse
                // returns null.
                Map<String, Object> actionMap = (Map<String, Object>) this.data.get(StringDecoder.decodeString("", 2695));
                if (actionMap != null) {

                    if (actionMap.containsKey(StringDecoder.decodeString("", -71)) && actionMap.get(StringDecoder.decodeString("", 22)) != null) {
                        // The pre-action spinner flag needs a real Boolean, unlike the post-action
                        // flag below, which is parsed from the value's string form.
                        preAction.setShowSpinner((Boolean) actionMap.get(StringDecoder.decodeString("", 3)));
                    }

                    Map<String, Object> apiMap = (Map<String, Object>) actionMap.get(StringDecoder.decodeString("", -41));
                    if (apiMap != null) {

                        if (apiMap.containsKey(StringDecoder.decodeString("", 5)) && apiMap.get(StringDecoder.decodeString("", 5)) != null) {
                            dynamicLinkActionAPICall.setOpId(apiMap.get(StringDecoder.decodeString("", 4)).toString());
                        }

                        if (apiMap.containsKey(StringDecoder.decodeString("", 5)) && apiMap.get(StringDecoder.decodeString("", 10)) != null) {
                            dynamicLinkActionAPICall.setActionLinkURL(apiMap.get(StringDecoder.decodeString("", 3245)).toString());
                        }

                        if (apiMap.containsKey(StringDecoder.decodeString("", 69)) && apiMap.get(StringDecoder.decodeString("", 8)) != null) {
                            Map<String, Object> postParams = (Map<String, Object>) apiMap.get(StringDecoder.decodeString("", 1037));
                            Gson gson = new Gson();
                            // The nested params map is serialized with Gson to JSON text and then
                            // to bytes with String.getBytes, which uses the platform default
                            // charset.
                            dynamicLinkActionAPICall.setPostParams(gson.toJson(postParams).getBytes());
                        }
                    }

                    // The dialog map is read independently of the API map, so either, both or
                    // neither may be present.
                    Map<String, Object> showDialogMap = (Map<String, Object>) actionMap.get(StringDecoder.decodeString("", 111));
                    if (showDialogMap != null) {

                        if (showDialogMap.containsKey(StringDecoder.decodeString("", 68)) && showDialogMap.get(StringDecoder.decodeString("", 3)) != null) {
                            dynamicLinkShowDialog.setActionTitle(showDialogMap.get(StringDecoder.decodeString("", 3)).toString());
                        }

                        if (showDialogMap.containsKey(StringDecoder.decodeString("", 8)) && showDialogMap.get(StringDecoder.decodeString("", 5)) != null) {
                            dynamicLinkShowDialog.setActionDescription(showDialogMap.get(StringDecoder.decodeString("", -51)).toString());
                        }

                        if (showDialogMap.containsKey(StringDecoder.decodeString("", 4)) && showDialogMap.get(StringDecoder.decodeString("", 437)) != null) {
                            dynamicLinkShowDialog.setActionPositiveButtonLabel(showDialogMap.get(StringDecoder.decodeString("", 175)).toString());
                        }

                        if (showDialogMap.containsKey(StringDecoder.decodeString("", 2295)) && showDialogMap.get(StringDecoder.decodeString("", 77)) != null) {
                            dynamicLinkShowDialog.setActionNegativeButtonLabel(showDialogMap.get(StringDecoder.decodeString("", 925)).toString());
                        }
                    }
                }
            }
        }
        // These setters sit outside the if blocks, so they attach the parts whether or not any
        // field was filled.
        preAction.setDynamicLinkActionAPICall(dynamicLinkActionAPICall);
        preAction.setDynamicLinkShowDialog(dynamicLinkShowDialog);
        dynamicLink.setPreAction(preAction);

        // The post-action is built the same way as the pre-action, reading its own keys into
        // separate instances, so pre and post never share objects.
        DynamicLinkAction postAction = new DynamicLinkAction();
        DynamicLinkActionAPICall dynamicLinkActionAPICall1 = new DynamicLinkActionAPICall();
        DynamicLinkShowDialog dynamicLinkShowDialog1 = new DynamicLinkShowDialog();

        if (this.data.containsKey(StringDecoder.decodeString("", 2365))) {
            if (this.data.get(StringDecoder.decodeString("", 407)) != null) {

                Map<String, Object> actionMap = (Map<String, Object>) this.data.get(StringDecoder.decodeString("", 6));
                if (actionMap != null) {

                    if (actionMap.containsKey(StringDecoder.decodeString("", 1053)) && actionMap.get(StringDecoder.decodeString("", 3)) != null) {
                        // Boolean.parseBoolean on the string form accepts both a Boolean and a
                        // string: true or "TRUE" give true, while "yes", "1" or any other text
                        // give false without throwing.
                        postAction.setShowSpinner(Boolean.parseBoolean(actionMap.get(StringDecoder.decodeString("", 585)).toString()));
                    }

                    Map<String, Object> apiMap = (Map<String, Object>) actionMap.get(StringDecoder.decodeString("", -55));
                    if (apiMap != null) {

                        if (apiMap.containsKey(StringDecoder.decodeString("", 35)) && apiMap.get(StringDecoder.decodeString("", 93)) != null) {
                            dynamicLinkActionAPICall1.setOpId(apiMap.get(StringDecoder.decodeString("", 3)).toString());
                        }

                        if (apiMap.containsKey(StringDecoder.decodeString("", 5)) && apiMap.get(StringDecoder.decodeString("", 40)) != null) {
                            dynamicLinkActionAPICall1.setActionLinkURL(apiMap.get(StringDecoder.decodeString("", 4)).toString());
                        }

                        if (apiMap.containsKey(StringDecoder.decodeString("", 79)) && apiMap.get(StringDecoder.decodeString("", 141)) != null) {
                            Map<String, Object> postParams = (Map<String, Object>) apiMap.get(StringDecoder.decodeString("", -29));
                            Gson gson = new Gson();
                            dynamicLinkActionAPICall1.setPostParams(gson.toJson(postParams).getBytes());
                        }
                    }

                    Map<String, Object> showDialogMap = (Map<String, Object>) actionMap.get(StringDecoder.decodeString("", 74));
                    if (showDialogMap != null) {

                        if (showDialogMap.containsKey(StringDecoder.decodeString("", 1581)) && showDialogMap.get(StringDecoder.decodeString("", 2067)) != null) {
                            dynamicLinkShowDialog1.setActionTitle(showDialogMap.get(StringDecoder.decodeString("", -33)).toString());
                        }

                        if (showDialogMap.containsKey(StringDecoder.decodeString("", 55)) && showDialogMap.get(StringDecoder.decodeString("", 42)) != null) {
                            dynamicLinkShowDialog1.setActionDescription(showDialogMap.get(StringDecoder.decodeString("", 135)).toString());
                        }

                        if (showDialogMap.containsKey(StringDecoder.decodeString("", 1189)) && showDialogMap.get(StringDecoder.decodeString("", 215)) != null) {
                            dynamicLinkShowDialog1.setActionPositiveButtonLabel(showDialogMap.get(StringDecoder.decodeString("", 2135)).toString());
                        }

                        if (showDialogMap.containsKey(StringDecoder.decodeString("", 6)) && showDialogMap.get(StringDecoder.decodeString("", 1643)) != null) {
                            dynamicLinkShowDialog1.setActionNegativeButtonLabel(showDialogMap.get(StringDecoder.decodeString("", 1989)).toString());
                        }
                    }
                }
            }
        }
        postAction.setDynamicLinkShowDialog(dynamicLinkShowDialog1);
        postAction.setDynamicLinkActionAPICall(dynamicLinkActionAPICall1);
        dynamicLink.setPostAction(postAction);

        // Unlike the action maps, this lookup has no containsKey guard; a missing or null value
        // simply skips the block, but a non-map value throws ClassCastException.
        Map<String, Object> postParams = (Map<String, Object>) this.data.get(StringDecoder.decodeString("", 1769));

        if (postParams != null) {

            // These post params are sent as integers
            if (postParams.containsKey(StringDecoder.decodeString("", 111))) {
                Object postParam1 = postParams.get(StringDecoder.decodeString("", 6));
                // The entry is overwritten in the same map with Integer.parseInt of its string
                // form: "42" or 42 becomes 42, while 42.0 (string form "42.0") or "abc" throws
                // NumberFormatException and the parse returns null. A null value throws
                // NullPointerException with the same result.
                postParams.put(StringDecoder.decodeString("", 5), Integer.parseInt(postParam1.toString()));
            }

            if (postParams.containsKey(StringDecoder.decodeString("", 32))) {
                Object postParam9 = postParams.get(StringDecoder.decodeString("", 135));
                postParams.put(StringDecoder.decodeString("", -11), Integer.parseInt(postParam9.toString()));
            }

            Gson gson = new Gson();
            // Serialized after the integer conversions, so Gson writes those entries as plain
            // integers, such as 42 rather than "42".
            dynamicLink.setPostParams(gson.toJson(postParams).getBytes());
        }

        return dynamicLink;
    }

    /**
     * Alias for toDynamicLink with identical behaviour.
     */
    public DynamicLink parse() { return toDynamicLink(); }

    /**
     * Returns null both for null or empty input and for any exception thrown while building, so
     * callers cannot tell a missing map from a malformed one; a non-null result means the whole
     * map was read without error.
     */
    public DynamicLink toDynamicLink() {

        if (this.data == null || this.data.isEmpty()) {
            return null;
        }

        try {
            return buildIfNotEmpty();
        } catch (Exception e) {
            return null;
        }
    }
}
