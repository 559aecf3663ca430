/*
 * Routes an action type string to one or more client requests, and builds the request payload for
 * an action. handleAction compares the action type against strings from
 * StringDecoder2.decodeString, each chosen by a number. For each match it calls the matching
 * client method with the request tag, the host activity and this object as the callback. The
 * checks are separate ifs, not an else chain, so one action type can start several requests in
 * source order. buildPayload pairs capability data from the host activity with the action type
 * parsed as an integer.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses the client, hostActivity, status and getRequestTag members that CardListRequest provides,
 * and adds only the routing and payload steps.
 */
public class ActionRouter extends CardListRequest {

    // Sends every request that belongs to the given action type
    @Override
    public void handleAction(final String actionType, final Map<String, Object> payload) {

        // A key-34 match calls submitRequest here and later also requestForKey34, because that
        // later check uses the same key and comparison.
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(34, ""))) {
            submitRequest();
        }
        // Key 4 is compared with equals here but with equalsIgnoreCase three more times below. An
        // exact match therefore starts four requests in order: requestForKey4Exact,
        // requestForKey4, followUpForKey4 and completeForKey4. A match that differs only in case
        // skips the first.
        if (actionType.equals(StringDecoder2.decodeString(4, ""))) {
            client.requestForKey4Exact(getRequestTag(), (Context) this.hostActivity, (ResponseCallback) this, payload);
        }
        if (actionType.equals(StringDecoder2.decodeString(125, ""))) {
            client.requestForKey125(getRequestTag(), this.hostActivity, this, payload);
        }
        // Key 29 works the same way: an exact match runs both this call and the case-insensitive
        // one after it, while a case-only match runs just the second.
        if (actionType.equals(StringDecoder2.decodeString(29, ""))) {
            client.requestForKey29Exact(getRequestTag(), (Context) this.hostActivity, (ResponseCallback) this, payload);
        }
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(29, ""))) {
            client.requestForKey29(getRequestTag(), (Context) this.hostActivity, (ResponseCallback) this, payload);
        }
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(34, ""))) {
            client.requestForKey34(getRequestTag(), (Context) this.hostActivity, (ResponseCallback) this, payload);
        }
        // Key 6 also matches the two later key-6 checks, so one key-6 action sends requestForKey6,
        // requestForKey6WithoutPayload and followUpForKey6 in that order; the second passes null
        // instead of the payload.
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(6, ""))) {
            client.requestForKey6(getRequestTag(), this.hostActivity, this, payload);
        }
        // The key-18 request without a payload goes out before the key-18 request further down
        // that carries the payload.
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(18, ""))) {
            client.requestForKey18WithoutPayload(getRequestTag(), this.hostActivity, this, null);
        }
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(-39, ""))) {
            client.requestForKeyMinus39(getRequestTag(), (Context) this.hostActivity, (ResponseCallback) this, payload);
        }
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(3, ""))) {
            client.requestForKey3(getRequestTag(), (Context) this.hostActivity, (ResponseCallback) this, payload);
        }
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(305, ""))) {
            client.requestForKey305(getRequestTag(), (Context) this.hostActivity, (ResponseCallback) this, payload);
        }
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(6, ""))) {
            client.requestForKey6WithoutPayload(getRequestTag(), this.hostActivity, this, null);
        }
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(27, ""))) {
            client.requestForKey27(getRequestTag(), this.hostActivity, this, payload);
        }
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(50, ""))) {
            client.requestForKey50(getRequestTag(), this.hostActivity, this, payload);
        }
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(176, ""))) {
            client.requestForKey176(getRequestTag(), (Context) this.hostActivity, (ResponseCallback) this, payload);
        }
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(875, ""))) {
            client.requestForKey875(getRequestTag(), (Context) this.hostActivity, (ResponseCallback) this, payload);
        }
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(18, ""))) {
            client.requestForKey18(getRequestTag(), (Context) this.hostActivity, (ResponseCallback) this, payload);
        }
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(81, ""))) {
            client.requestForKey81(getRequestTag(), (Context) this.hostActivity, (ResponseCallback) this, payload);
        }
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(14, ""))) {
            client.requestForKey14(getRequestTag(), (Context) this.hostActivity, (ResponseCallback) this, payload);
        }
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(79, ""))) {
            client.requestForKey79(getRequestTag(), this.hostActivity, this, payload);
        }
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(6, ""))) {
            client.followUpForKey6(getRequestTag(), this.hostActivity, this, payload);
        }
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(103, ""))) {
            client.requestForKey103(getRequestTag(), this.hostActivity, this, payload);
        }
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(4, ""))) {
            client.requestForKey4(getRequestTag(), this.hostActivity, this, payload);
        }
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(55, ""))) {
            client.requestForKey55(getRequestTag(), (Context) this.hostActivity, (ResponseCallback) this, payload);
        }
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(1833, ""))) {
            client.requestForKey1833(getRequestTag(), this.hostActivity, this, payload);
        }
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(4, ""))) {
            client.followUpForKey4(getRequestTag(), this.hostActivity, this, payload);
        }
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(4, ""))) {
            client.completeForKey4(getRequestTag(), this.hostActivity, this, payload);
        }
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(-32, ""))) {
            client.requestForKeyMinus32(getRequestTag(), this.hostActivity, this, payload);
        }
        // Runs for every action type except the one matching key 1037, including types that
        // matched no earlier check, and happens before the key-5 request is sent.
        if (!actionType.equalsIgnoreCase(StringDecoder2.decodeString(1037, ""))) {
            status.update((short) 1);
        }
        if (actionType.equalsIgnoreCase(StringDecoder2.decodeString(5, ""))) {
            client.requestForKey5(getRequestTag(), this.hostActivity, this, payload);
        }
    }

    /**
     * Builds a map with two decoded keys: one holds the host activity's capabilities, the other a
     * one-element list holding the action type as a BigInteger.
     */
    @Override
    public Map<String, Object> buildPayload(final String actionType) {

        final Map<String, Object> payload = new HashMap<>();
        payload.put(StringDecoder.decodeString("", 5), CapabilityUtils.buildCapabilities(this.hostActivity));

        final List<BigInteger> values = new ArrayList<>();
        // The action type must be a decimal integer string. For example, "42" becomes [42], while
        // "abc" throws NumberFormatException and null throws NullPointerException, so no payload
        // is returned.
        values.add(new BigInteger(actionType));
        payload.put(StringDecoder.decodeString("", 181), values);

        return payload;
    }

    /**
     * Passes CardListRequest the same decoded key-3 value that handleAction compares for its
     * requestForKey3 branch, along with the activity and the callback.
     */
    public ActionRouter(final Activity activity, final LoaderCallback callback) {
        super(activity, callback, StringDecoder2.decodeString(3, ""));
    }
}
