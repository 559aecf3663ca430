/*
 * Receives the outcome of a connector request made for the web page and reports it back through
 * the owning DynamicLinkJavaScriptInterface. The report is a callback script built from the
 * request key and the dialog flag, then evaluated. Errors are logged and returned as an error
 * response, and status updates are encoded and returned. Successful responses are logged and
 * turned into a string. They then open a URL, show one through the presenter, or go on to the
 * script callback and a saved copy of the response. The owner supplies every builder, encoder,
 * context and presenter used here.
 */
package com.beltera.mcs.views.dynamiclink;

import android.content.Context;

import com.beltera.mcs.AppLog;
import com.beltera.mcs.AppLogger;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.ConnectorCallback;
import com.beltera.mcs.ContactPresenterView;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.io.IOException;
import java.util.Map;

class LinkResultCallback implements ConnectorCallback
{
    /**
     * Identifies the request; passed to every buildCallbackScript call and used as the key for
     * saveResponse.
     */
    final String key;
    /**
     * Passed through to buildCallbackScript unchanged; no method in this class branches on it.
     */
    final boolean dialog;
    final DynamicLinkJavaScriptInterface owner;

    @Override
    public void onError(int errorCode, final String message) {
        // A DynamicLinkJavaScriptInterface.Exception raised while building or evaluating the
        // script is ignored, so the page then receives no error callback.
        try {
            String digits = "";
            final StringBuilder sb = new StringBuilder();
            final int parsed = Integer.parseInt("");
            String fallbackDigits = "";
            int offset = 0;
            String missing = null;
            String pending;
            int count;
            int left;
            int right;
            String text;
            if (parsed != 0) {
                pending = "";
                count = 8;
                left = 0;
                right = 0;
                text = null;
            }
            else {
                text = "";
                left = 32;
                right = 77;
                count = 13;
                pending = "";
            }
            if (count != 0) {
                // StringDecoder takes the seed first and the code second, the reverse of
                // StringDecoder2; here the code is 32 + 77 = 109.
                text = StringDecoder.decodeString(text, left + right);
                pending = "";
                count = 0;
            }
            else {
                count += 14;
            }
            if (Integer.parseInt(pending) != 0) {
                count += 14;
            }
            else {
                // The log line is assembled as decoded text, key, decoded text, error code,
                // decoded text and message, in that order.
                sb.append(text);
                text = this.key;
                count += 8;
                pending = "";
            }
            int dividend;
            int stage;
            if (count != 0) {
                sb.append(text);
                text = "";
                dividend = 1160;
                pending = "";
                stage = 0;
            }
            else {
                stage = count + 8;
                dividend = 256;
            }
            if (Integer.parseInt(pending) != 0) {
                stage += 9;
            }
            else {
                // 1160 / 177 = 6 by integer division (177 * 6 = 1062); this is the code for the
                // text placed after the key.
                text = StringDecoder.decodeString(text, dividend / 177);
                stage += 10;
                pending = "";
            }
            if (stage != 0) {
                sb.append(text);
                pending = "";
                stage = 0;
            }
            else {
                stage += 11;
                // This branch replaces the caller's errorCode with 1 before it is appended to the
                // log.
                errorCode = 1;
            }
            int shift;
            String seed;
            if (Integer.parseInt(pending) != 0) {
                stage += 11;
                shift = 0;
                seed = null;
            }
            else {
                sb.append(errorCode);
                seed = "";
                stage += 4;
                shift = 61;
                pending = "";
            }
            if (stage != 0) {
                // shift becomes 61 - 5 = 56 before the text placed ahead of the message is
                // decoded.
                shift -= 5;
                seed = StringDecoder.decodeString(seed, shift);
                pending = "";
                stage = 0;
            }
            else {
                stage += 12;
            }
            if (Integer.parseInt(pending) != 0) {
                stage += 5;
            }
            else {
                sb.append(seed);
                sb.append(message);
                stage += 14;
                pending = "";
            }
            LinkResultCallback callback;
            if (stage != 0) {
                // Logging happens before the script is built, so the error is recorded even if
                // building or evaluating the script then fails.
                AppLog.log(sb.toString());
                callback = this;
                pending = "";
            }
            else {
                offset = stage + 13;
                callback = null;
            }
            DynamicLinkJavaScriptInterface receiver;
            DynamicLinkJavaScriptInterface target;
            if (Integer.parseInt(pending) != 0) {
                offset += 14;
                receiver = null;
                target = null;
                fallbackDigits = pending;
            }
            else {
                // receiver, target and source all resolve to the same owner; the error body comes
                // from the raw message through buildErrorResponse.
                receiver = callback.owner;
                target = this.owner;
                offset += 6;
            }
            String linkKey;
            LinkResultCallback source;
            if (offset != 0) {
                linkKey = this.key;
                source = this;
            }
            else {
                digits = fallbackDigits;
                linkKey = null;
                source = null;
            }
            receiver.evaluateScript(target.buildCallbackScript(linkKey,
                    (Integer.parseInt(digits) == 0) ? source.owner.buildErrorResponse(message) : missing, this.dialog));
        }
        catch (DynamicLinkJavaScriptInterface.Exception ex) {
            // ignored
        }
    }
    
    @Override
    public void onStatus(final String status) {
        // Sends the status without logging it: the owner's encodeResponse encodes it, and it goes
        // through the same callback script as results.
        LinkResultCallback callback = this;
        final DynamicLinkJavaScriptInterface receiver = this.owner;
        String digits = "";
        final int parsed = Integer.parseInt("");
        String encoded = null;
        int count;
        String pending;
        DynamicLinkJavaScriptInterface target;
        LinkResultCallback source;
        if (parsed != 0) {
            count = 11;
            pending = "";
            target = null;
            source = null;
        }
        else {
            target = this.owner;
            pending = "";
            source = this;
            count = 14;
        }
        String linkKey;
        DynamicLinkJavaScriptInterface encoder;
        if (count != 0) {
            linkKey = source.key;
            encoder = this.owner;
        }
        else {
            linkKey = null;
            digits = pending;
            encoder = null;
        }
        if (Integer.parseInt(digits) != 0) {
            callback = null;
        }
        else {
            // The status is encoded before it is placed in the script, whereas onSuccess passes
            // its mapToString result without this step.
            encoded = encoder.encodeResponse(status);
        }
        receiver.evaluateScript(target.buildCallbackScript(linkKey, encoded, callback.dialog));
    }
    
    /**
     * Captures the owner, request key and dialog flag; all three are final and shared by every
     * callback method.
     */
    LinkResultCallback(final DynamicLinkJavaScriptInterface owner, final String key, final boolean dialog) {
        this.owner = owner;
        this.key = key;
        this.dialog = dialog;
    }
    
    @Override
    public void onSuccess(final Map<String, Object> request, final Map<String, Object> response) {
        // The owner reads the action from the response. Action 1 opens a URL and returns early,
        // skipping the script callback and saveResponse. Action 2 shows the URL through the
        // presenter and then continues. Any other action goes straight to the callback.
        final StringBuilder sb = new StringBuilder();
        final int parsed = Integer.parseInt("");
        String digits = "";
        int step = 1;
        int code;
        int count;
        String pending;
        if (parsed != 0) {
            count = 13;
            pending = "";
            code = 1;
        }
        else {
            code = 41;
            count = 5;
            pending = "";
        }
        int offset = 0;
        String emptySeed = null;
        DynamicLinkJavaScriptInterface scriptBuilder = null;
        String text;
        if (count != 0) {
            // Logs a decoded prefix (code 41) followed by the request key before anything else is
            // read from the response.
            text = StringDecoder2.decodeString(code, "");
            pending = "";
            count = 0;
        }
        else {
            count += 4;
            text = null;
        }
        final int parsed1 = Integer.parseInt(pending);
        int slot = 2;
        int stage;
        if (parsed1 != 0) {
            stage = count + 5;
        }
        else {
            sb.append(text);
            text = this.key;
            stage = count + 2;
            pending = "";
        }
        if (stage != 0) {
            AppLog.log(sb.append(text).toString());
            pending = "";
            stage = 0;
        }
        else {
            stage += 14;
        }
        int stage2;
        String result;
        if (Integer.parseInt(pending) != 0) {
            stage2 = stage + 5;
            result = null;
        }
        else {
            // result is the whole response map flattened by OnDotAppUtils.mapToString; this same
            // string is logged, sent to the page and saved.
            result = OnDotAppUtils.mapToString(response);
            stage2 = stage + 3;
            pending = "";
        }
        StringBuilder sb2;
        int stage3;
        if (stage2 != 0) {
            sb2 = new StringBuilder();
            pending = "";
            stage3 = 0;
        }
        else {
            stage3 = stage2 + 7;
            sb2 = null;
        }
        int prefixCode;
        if (Integer.parseInt(pending) != 0) {
            stage3 += 6;
            prefixCode = 1;
        }
        else {
            stage3 += 11;
            prefixCode = 158;
            pending = "";
        }
        String prefix;
        if (stage3 != 0) {
            // Code 158 gives the prefix for the second log line, which is followed by the
            // flattened result.
            prefix = StringDecoder2.decodeString(prefixCode, "");
            pending = "";
            stage3 = 0;
        }
        else {
            stage3 += 9;
            prefix = null;
        }
        int stage4;
        if (Integer.parseInt(pending) != 0) {
            stage4 = stage3 + 7;
        }
        else {
            sb2.append(prefix);
            sb2.append(result);
            stage4 = stage3 + 7;
            pending = "";
        }
        LinkResultCallback callback;
        if (stage4 != 0) {
            AppLog.log(sb2.toString());
            callback = this;
            pending = "";
            stage4 = 0;
        }
        else {
            stage4 += 14;
            callback = null;
        }
        // 1: open the link, 2: pass it to the presenter
        int action;
        if (Integer.parseInt(pending) != 0) {
            stage4 += 12;
            action = 1;
        }
        else {
            action = callback.owner.getResponseAction(response);
            stage4 += 14;
            pending = "";
        }
        DynamicLinkJavaScriptInterface source;
        if (stage4 != 0) {
            source = this.owner;
            pending = "";
        }
        else {
            action = 1;
            source = null;
        }
        String linkTarget;
        if (Integer.parseInt(pending) != 0) {
            linkTarget = null;
        }
        else {
            // When the response yields no link target, url falls back to the empty string.
            linkTarget = source.getLinkTarget(response);
        }
        String url;
        if (linkTarget != null) {
            final AppSettings settings = AppSettings.getInstance();
            final Context context = this.owner.context;
            // The target is resolved through AppSettings together with the default group id string
            // resource; a null result leaves url null and skips the parameter append.
            url = settings.getCombinedString(context, linkTarget, context.getString(R.string.app_default_group_id));
            if (url != null) {
                // The response must hold a Map under the key decoded from code 6, because that
                // value is cast and read at the key from code 34; what is read there is appended
                // to url.
                url = AppSettings.appendParameter(url, ((Map) response.get(StringDecoder2.decodeString(6, ""))).get(StringDecoder2.decodeString(34, "")));
            }
        }
        else {
            url = "";
        }
        if (action == 1) {
            if (linkTarget != null) {
                DynamicLinkJavaScriptInterface linkOwner;
                // Decoded target names from codes -11, 1519, 1749 and 103 route to openUrl. Any
                // other target, or a missing one with url "", falls through to launchUrl.
                if (((Integer.parseInt("") != 0) ? null : StringDecoder2.decodeString(-11, "")).equalsIgnoreCase(linkTarget)) {
                    linkOwner = this.owner;
                    linkOwner.openUrl(linkOwner.context, url);
                    return;
                }
                String seed;
                if (Integer.parseInt("") != 0) {
                    seed = null;
                }
                else {
                    step = 1519;
                    seed = "";
                }
                if (StringDecoder2.decodeString(step, seed).equalsIgnoreCase(linkTarget) || ((Integer.parseInt("") != 0) ? null
                        : StringDecoder2.decodeString(1749, "")).equalsIgnoreCase(linkTarget)) {
                    linkOwner = this.owner;
                    linkOwner.openUrl(linkOwner.context, url);
                    return;
                }
                int targetCode;
                if (Integer.parseInt("") != 0) {
                    targetCode = 3;
                }
                else {
                    targetCode = 103;
                    emptySeed = "";
                }
                if (StringDecoder2.decodeString(targetCode, emptySeed).equalsIgnoreCase(linkTarget)) {
                    linkOwner = this.owner;
                    linkOwner.openUrl(linkOwner.context, url);
                    return;
                }
            }
            final DynamicLinkJavaScriptInterface linkOwner = this.owner;
            // Every path with action 1 returns here or earlier, so for that action the page gets
            // no success callback and the response is not saved.
            linkOwner.launchUrl(linkOwner.context, url);
            return;
        }
        if (action == 2) {
            // url may be null or empty at this point; it is shown only when a presenter is
            // attached, and execution then continues to the callback and save.
            final ContactPresenterView presenter = this.owner.presenter;
            if (presenter != null) {
                presenter.showDialog(url);
            }
        }
        int logCode;
        String logSeed;
        if (Integer.parseInt("") != 0) {
            digits = "";
            slot = 7;
            logCode = 1;
            logSeed = null;
        }
        else {
            logCode = 28;
            logSeed = "";
        }
        if (slot != 0) {
            // Logs a fixed decoded message (code 28) before answering the page.
            AppLog.log(StringDecoder2.decodeString(logCode, logSeed));
            digits = "";
        }
        else {
            offset = slot + 11;
        }
        DynamicLinkJavaScriptInterface receiver;
        LinkResultCallback current;
        if (Integer.parseInt(digits) != 0) {
            offset += 11;
            receiver = null;
            current = null;
        }
        else {
            receiver = this.owner;
            offset += 12;
            current = this;
        }
        String linkKey;
        if (offset != 0) {
            scriptBuilder = current.owner;
            linkKey = this.key;
        }
        else {
            linkKey = null;
        }
        // The callback carries the unencoded result string, unlike the encoded status in onStatus.
        receiver.evaluateScript(scriptBuilder.buildCallbackScript(linkKey, result, this.dialog));
        try {
            // Saving comes after the callback, so a failed save cannot stop the page receiving the
            // result; an IOException is only logged through AppLogger under the text from code
            // 759.
            this.owner.saveResponse(this.key, result);
        }
        catch (IOException e) {
            new AppLogger().logError(StringDecoder2.decodeString((Integer.parseInt("") == 0) ? 759 : step, ""), e.getMessage());
        }
    }
}
