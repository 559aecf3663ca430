/*
 * Reports the outcome of a LocationSearchTask to the web page through the owning
 * DynamicLinkJavaScriptInterface. A found location becomes a latitude, separator, longitude string
 * that is encoded and wrapped by buildLocationScript. A missing location becomes an error response
 * that the same builder wraps. Both results reach the page through evaluateScript, so the page
 * sees success and failure through one script entry.
 */
package com.beltera.mcs.views.dynamiclink;

import android.location.Location;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.push.actions.LocationSearchTask;

class LocationCallback implements LocationSearchTask.LocationSearchListener
{
    /**
     * Bridge supplying the encoder, the script builders and evaluateScript; fixed at construction.
     */
    final DynamicLinkJavaScriptInterface owner;
    
    @Override
    public void onLocationFound(final Location location) {
        final StringBuilder sb = new StringBuilder();
        String digits = "";
        final int parsed = Integer.parseInt("");
        int separatorCode = 3;
        String fallbackDigits = "";
        int count;
        String pending;
        if (parsed != 0) {
            count = 10;
            pending = "";
        }
        else {
            // Latitude is appended first with StringBuilder's default double formatting, so the
            // string reads latitude, separator, longitude.
            sb.append(location.getLatitude());
            count = 3;
            pending = "";
        }
        int offset = 0;
        if (count != 0) {
            pending = "";
            count = 0;
        }
        else {
            count += 5;
            separatorCode = 1;
        }
        final int parsed1 = Integer.parseInt(pending);
        DynamicLinkJavaScriptInterface encoder = null;
        String separator;
        if (parsed1 != 0) {
            count += 15;
            separator = null;
        }
        else {
            // separatorCode stays 3 unless the branch above set it to 1; the decoded separator
            // sits between the two numbers.
            separator = StringDecoder2.decodeString(separatorCode, "");
            count += 12;
            pending = "";
        }
        double longitude;
        if (count != 0) {
            sb.append(separator);
            longitude = location.getLongitude();
            pending = "";
        }
        else {
            offset = count + 14;
            longitude = 1.0;
        }
        String coordinates;
        if (Integer.parseInt(pending) != 0) {
            offset += 14;
            fallbackDigits = pending;
            coordinates = null;
        }
        else {
            coordinates = sb.append(longitude).toString();
            offset += 8;
        }
        DynamicLinkJavaScriptInterface receiver;
        LocationCallback callback;
        if (offset != 0) {
            receiver = this.owner;
            callback = this;
        }
        else {
            digits = fallbackDigits;
            receiver = null;
            callback = null;
        }
        DynamicLinkJavaScriptInterface target;
        if (Integer.parseInt(digits) != 0) {
            target = null;
        }
        else {
            target = callback.owner;
            encoder = this.owner;
        }
        // The coordinate string is encoded with encodeResponse before buildLocationScript wraps it
        // for evaluation.
        receiver.evaluateScript(target.buildLocationScript(encoder.encodeResponse(coordinates)));
    }
    
    /**
     * Keeps the bridge that both listener methods report through.
     */
    LocationCallback(final DynamicLinkJavaScriptInterface owner) {
        this.owner = owner;
    }
    
    @Override
    public void onLocationUnavailable() {
        final DynamicLinkJavaScriptInterface receiver = this.owner;
        String digits = "";
        final int parsed = Integer.parseInt("");
        int offset = 0;
        DynamicLinkJavaScriptInterface target = null;
        int count;
        String pending;
        int divisor;
        int dividend;
        String text;
        if (parsed != 0) {
            count = 14;
            pending = "";
            divisor = 0;
            dividend = 256;
            text = null;
        }
        else {
            pending = "";
            divisor = 53;
            dividend = 345;
            text = "";
            count = 10;
        }
        if (count != 0) {
            // StringDecoder takes the seed first; the code is 345 / 53 = 6 by integer division (53
            // * 6 = 318).
            text = StringDecoder.decodeString(text, dividend / divisor);
        }
        else {
            offset = count + 4;
            digits = pending;
        }
        String response;
        LocationCallback callback;
        if (Integer.parseInt(digits) != 0) {
            offset += 10;
            response = null;
            callback = null;
        }
        else {
            // The decoded text becomes the error body through buildErrorResponse, without
            // encodeResponse, and goes through the same buildLocationScript as a found location.
            response = receiver.buildErrorResponse(text);
            offset += 7;
            callback = this;
        }
        DynamicLinkJavaScriptInterface source;
        if (offset != 0) {
            source = callback.owner;
            target = this.owner;
        }
        else {
            source = null;
        }
        source.evaluateScript(target.buildLocationScript(response));
    }
}
