/*
 * Dispatches one command, received with a value through DynamicLinkJavaScriptInterface, to the
 * matching DynamicLinkController operation. run() compares the command, ignoring case, against
 * strings produced by StringDecoder2.decodeString from numeric codes. The tests run in a fixed
 * order and the first match wins; a null or unmatched command does nothing. Most branches hand the
 * value straight to the controller singleton. The open-link branches also pass a title decoded
 * from a computed code. The owner supplies the Android context and presenter that some controller
 * calls need.
 */
package com.beltera.mcs.views.dynamiclink;

import android.content.Context;

import com.beltera.mcs.StringDecoder2;

class JavaScriptCommandRunnable implements Runnable
{
    /**
     * Command name as sent from the page; may be null, so every comparison either checks for null
     * first or passes command as the argument of equalsIgnoreCase.
     */
    final String command;
    /**
     * Payload forwarded unchanged to whichever controller method the command selects.
     */
    final String value;
    /**
     * Bridge that created this runnable; it is read only for its context and presenter fields.
     */
    final DynamicLinkJavaScriptInterface owner;

    @Override
    public void run() {
        // Only one branch runs per call, so these locals are shared starting values for the code
        // arithmetic, not state carried between branches.
        int step = 4;
        int code = 1;
        String digits = "";
        int base = 10;
        int steps = 9;
        String spare = "";
        int offset = 0;
        String label = null;
        // Each test checks command for null first, and equalsIgnoreCase makes the match
        // case-insensitive; this branch forwards the value together with the owner's context.
        if (this.command != null && this.command.equalsIgnoreCase(StringDecoder2.decodeString((Integer.parseInt("") != 0) ? 1 : 4, ""))) {
            DynamicLinkController.getInstance().sendPostRequest(this.owner.context, this.value);
        }
        else if (this.command != null && this.command.equalsIgnoreCase(StringDecoder2.decodeString((Integer.parseInt("") != 0) ? 1 : 6, ""))) {
            // Both the context and the presenter come from the owner; runnable just points back at
            // this object for the presenter lookup.
            final DynamicLinkController instance = DynamicLinkController.getInstance();
            Context context = null;
            JavaScriptCommandRunnable runnable;
            if (Integer.parseInt("") != 0) {
                runnable = null;
            }
            else {
                context = this.owner.context;
                runnable = this;
            }
            instance.handleNotification(context, runnable.owner.presenter, this.value);
        }
        else if (this.command != null && this.command.equalsIgnoreCase(StringDecoder2.decodeString((Integer.parseInt("") != 0) ? 1 : 226, ""))) {
            DynamicLinkController.getInstance().storeLink(this.value);
        }
        else if (this.command != null && this.command.equalsIgnoreCase(StringDecoder2.decodeString((Integer.parseInt("") != 0) ? 1 : 10, ""))) {
            DynamicLinkController.getInstance().parseLinkJson(this.value);
        }
        else if (this.command != null && this.command.equalsIgnoreCase(StringDecoder2.decodeString((Integer.parseInt("") != 0) ? 1 : 154, ""))) {
            final DynamicLinkController instance2 = DynamicLinkController.getInstance();
            String value;
            if (Integer.parseInt("") != 0) {
                steps = 12;
                spare = "";
                value = null;
                base = 0;
            }
            else {
                value = this.value;
            }
            String seed;
            if (steps != 0) {
                // With base still at its initial 10, the title code is 10 + 79 = 89.
                code = base + 79;
                seed = "";
            }
            else {
                seed = null;
                digits = spare;
            }
            String title;
            String extra;
            if (Integer.parseInt(digits) != 0) {
                title = null;
                extra = null;
            }
            else {
                title = StringDecoder2.decodeString(code, seed);
                extra = "";
            }
            // Every open-link call in this method passes true as the first argument and null as
            // the last, varying only the value and the decoded title.
            instance2.openLink(true, value, title, extra, null);
        }
        else {
            if (this.command != null) {
                int first;
                int second;
                if (Integer.parseInt("") != 0) {
                    first = 0;
                    second = 0;
                }
                else {
                    // The command code matched here is 111 + 112 = 223; on a match the method
                    // returns straight after opening the link.
                    first = 112;
                    second = 111;
                }
                if (this.command.equalsIgnoreCase(StringDecoder2.decodeString(second + first, ""))) {
                    final DynamicLinkController instance3 = DynamicLinkController.getInstance();
                    String value3;
                    if (Integer.parseInt("") != 0) {
                        value3 = null;
                    }
                    else {
                        value3 = this.value;
                        offset = 47;
                    }
                    // With offset set to 47 in the branch above, the title code is 47 * 21 = 987.
                    final int product = offset * 21;
                    String title;
                    String extra;
                    if (Integer.parseInt("") != 0) {
                        title = null;
                        extra = null;
                    }
                    else {
                        title = StringDecoder2.decodeString(product, "");
                        extra = "";
                    }
                    instance3.openLink(true, value3, title, extra, null);
                    return;
                }
            }
            // Here the decoded string is the receiver and command is the argument, so a null
            // command just yields false without a separate null check.
            if (((Integer.parseInt("") != 0) ? null : StringDecoder2.decodeString(154, "")).equalsIgnoreCase(this.command)) {
                final DynamicLinkController instance4 = DynamicLinkController.getInstance();
                String value4;
                if (Integer.parseInt("") != 0) {
                    spare = "";
                    value4 = null;
                    step = 9;
                }
                else {
                    value4 = this.value;
                    offset = 66;
                }
                String seed;
                if (step != 0) {
                    // offset 66 gives a title code of 66 - 64 = 2.
                    code = offset - 64;
                    seed = "";
                }
                else {
                    seed = null;
                    digits = spare;
                }
                String title;
                String extra;
                if (Integer.parseInt(digits) != 0) {
                    title = null;
                    extra = null;
                }
                else {
                    title = StringDecoder2.decodeString(code, seed);
                    extra = "";
                }
                instance4.openLink(true, value4, title, extra, null);
            }
            else {
                if (this.command != null) {
                    final int parsed = Integer.parseInt("");
                    int stage = 5;
                    if (this.command.equalsIgnoreCase(StringDecoder2.decodeString((parsed != 0) ? 1 : 5, ""))) {
                        final DynamicLinkController instance5 = DynamicLinkController.getInstance();
                        int dividend;
                        String value5;
                        if (Integer.parseInt("") != 0) {
                            dividend = 256;
                            spare = "";
                            value5 = null;
                        }
                        else {
                            value5 = this.value;
                            stage = 11;
                            dividend = 1114;
                        }
                        String seed;
                        if (stage != 0) {
                            // Integer division: 1114 / 233 = 4 (233 * 4 = 932, remainder 182), so
                            // the title code is 4.
                            code = dividend / 233;
                            seed = "";
                        }
                        else {
                            seed = null;
                            digits = spare;
                        }
                        String title;
                        String extra;
                        if (Integer.parseInt(digits) != 0) {
                            title = null;
                            extra = null;
                        }
                        else {
                            title = StringDecoder2.decodeString(code, seed);
                            extra = "";
                        }
                        instance5.openLink(true, value5, title, extra, null);
                        return;
                    }
                }
                if (this.command != null) {
                    final int parsed = Integer.parseInt("");
                    int stage = 3;
                    // Three alternative command codes share one open-link call; the inner tests
                    // below only choose which decoded label becomes the title.
                    if (this.command.equalsIgnoreCase(StringDecoder2.decodeString((parsed != 0) ? 1 : 3, "")) || this.command.equalsIgnoreCase(StringDecoder2.decodeString((Integer.parseInt("") != 0) ? 1 : 3135, "")) || this.command.equalsIgnoreCase(StringDecoder2.decodeString((Integer.parseInt("") != 0) ? 1 : -109, ""))) {
                        String candidate;
                        int factor;
                        if (Integer.parseInt("") != 0) {
                            stage = 13;
                            candidate = null;
                            factor = 0;
                        }
                        else {
                            candidate = this.command;
                            factor = 51;
                        }
                        int product;
                        String seed;
                        if (stage != 0) {
                            // With factor 51, the code compared against the command is 51 * 53 =
                            // 2703.
                            product = factor * 53;
                            seed = "";
                        }
                        else {
                            product = 1;
                            seed = null;
                        }
                        if (candidate.equalsIgnoreCase(StringDecoder2.decodeString(product, seed))) {
                            label = StringDecoder2.decodeString(13, "");
                        }
                        else {
                            int increment;
                            if (Integer.parseInt("") != 0) {
                                increment = 0;
                            }
                            else {
                                offset = 59;
                                increment = 72;
                            }
                            // The code for the second label test is 59 + 72 = 131.
                            if (this.command.equalsIgnoreCase(StringDecoder2.decodeString(offset + increment, ""))) {
                                label = StringDecoder2.decodeString(-10, "");
                            }
                            else if (this.command.equalsIgnoreCase(StringDecoder2.decodeString((Integer.parseInt("") == 0) ? 2107 : code, ""))) {
                                label = StringDecoder2.decodeString(119, "");
                            }
                        }
                        // label keeps its initial null when no inner test matches, and openLink
                        // then receives a null title.
                        DynamicLinkController.getInstance().openLink(true, this.value, label, "", null);
                    }
                }
            }
        }
    }
    
    /**
     * Stores the arguments as given without checks; a null command is accepted and later matches
     * no branch.
     */
    JavaScriptCommandRunnable(final DynamicLinkJavaScriptInterface owner, final String command, final String value) {
        this.owner = owner;
        this.command = command;
        this.value = value;
    }
}
