/*
 * Receives the result of a provisioning-status check for CardAppLauncher. When its parses yield
 * zero, each outcome logs a StringDecoder2 message through the launcher's logger under
 * CardAppLauncher.TAG, then passes the listener to CardAppLauncher.ProvisioningHandler.access$2300
 * with the handler as target. The two methods differ only in their step values and decoding key.
 */
package com.beltera.mcs.sdk.internal;

import com.beltera.mcs.AppLogger;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.sdk.CardAppError;
import com.beltera.mcs.sdk.internal.helper.ProvisioningStatusHelper;

class ProvisioningCallback implements ProvisioningStatusHelper.Callback {
    /**
     * handler supplies the launcher whose logger is used and is the target of access$2300;
     * listener is the object passed along to it.
     */
    final CardAppLauncher.ProvisioningHandler handler;
    final CardAppLauncher.ProvisioningHandler listener;

    ProvisioningCallback(CardAppLauncher.ProvisioningHandler handler, CardAppLauncher.ProvisioningHandler listener) {
        this.handler = handler;
        this.listener = listener;
    }

    // Logs the outcome, then hands the listener back to the handler either way.
    @Override
    public void onSuccess() {
        CardAppLauncher.ProvisioningHandler outerHandler = this.handler;
        String str = "";
        int parseInt = Integer.parseInt("");
        CardAppLauncher.ProvisioningHandler target = null;
        String checkValue;
        AppLogger logger;
        String tag;
        int step;
        // When the parse yields zero, the logger and tag come from the handler's launcher and step
        // is 5, so the next block picks key 4 and resets step to 0.
        if (parseInt != 0) {
            step = 13;
            checkValue = "";
            logger = null;
            tag = null;
        } else {
            logger = outerHandler.launcher.logger;
            tag = CardAppLauncher.TAG;
            checkValue = "";
            step = 5;
        }
        int key;
        if (step != 0) {
            key = 4;
            step = 0;
        } else {
            step += 10;
            key = 1;
            str = checkValue;
        }
        String message;
        // On the zero path step becomes 5 here, so the next block logs the message and sets target
        // to the handler; if step stayed 0, target would remain null.
        if (Integer.parseInt(str) != 0) {
            step += 8;
            message = null;
        } else {
            message = StringDecoder2.decodeString(key, "");
            step += 5;
        }
        if (step != 0) {
            logger.logError(tag, message);
            target = this.handler;
        }
        CardAppLauncher.ProvisioningHandler.access$2300(target, this.listener);
    }

    @Override
    public void onError(CardAppError error) {
        CardAppLauncher.ProvisioningHandler outerHandler = this.handler;
        String str = "";
        int parseInt = Integer.parseInt("");
        CardAppLauncher.ProvisioningHandler target = null;
        String checkValue;
        AppLogger logger;
        String tag;
        int step;
        if (parseInt != 0) {
            step = 13;
            checkValue = "";
            logger = null;
            tag = null;
        } else {
            logger = outerHandler.launcher.logger;
            tag = CardAppLauncher.TAG;
            checkValue = "";
            // Step 3 here leads the next block to key -48 instead of the success key 4.
            step = 3;
        }
        int key;
        if (step != 0) {
            key = -48;
            step = 0;
        } else {
            step += 6;
            key = 1;
            str = checkValue;
        }
        String message;
        if (Integer.parseInt(str) != 0) {
            step += 6;
            message = null;
        } else {
            message = StringDecoder2.decodeString(key, "");
            step += 8;
        }
        if (step != 0) {
            logger.logError(tag, message);
            target = this.handler;
        }
        CardAppLauncher.ProvisioningHandler.access$2300(target, this.listener);
    }
}
