/*
 * Shows the card-issuance journey's alert and confirmation dialogs on a caller's Activity and
 * sends button presses back to the caller. Plain messages go through the shared dialog utility.
 * The exit, discard, card-setup and info dialogs instead cast the Activity to BaseActivity and
 * call its showDialog with a title, a message and up to three button labels. Button handlers call
 * the supplied ScreenCallback (onDismiss, onAction or onReset), finish the Activity, or tell the
 * issuance manager that the journey is hidden. Which buttons the save/exit and discard dialogs
 * offer depends on the exit-options list held by the DcsManager singleton. Most helpers swallow
 * DcsDialogUtils$Exception, so a failed dialog does not reach the calling screen.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;

import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.utils.DcsDialogUtils$Exception;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.BaseActivity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds no state: every method is static and takes the hosting Activity, which also supplies the
 * string resources for titles and labels.
 */
public class CardIssuanceDialogs {
    /**
     * Shows a title and message with no button handling; a DcsDialogUtils$Exception from the
     * utility is dropped without any log or retry.
     */
    public static void showMessage(final Activity activity, String title, String message) {
        try {
            OnDotDialogUtils.showAlert((Context) activity, title, message);
        } catch (DcsDialogUtils$Exception ignored) {
        }
    }

    /**
     * Only the positive button has an effect. The negative and neutral handlers are empty, so
     * those buttons just close the dialog.
     */
    public static void showActionDialog(final Activity activity, String title, String message) {
        try {
            OnDotDialogUtils.showAlertWithCallback(activity, title, message, new DialogCallback() {
                @Override
                public void onPositiveClick() {
                    try {
                        // Tells the CardIssuanceManager singleton that the journey is hidden for
                        // this activity, passing null as the second argument; a
                        // DcsDialogUtils$Exception here is swallowed inside the click handler.
                        CardIssuanceManager.getInstance().onJourneyHidden(activity, null);
                    } catch (DcsDialogUtils$Exception ignored) {
                    }
                }

                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onNeutralClick() {
                }
            });
        } catch (DcsDialogUtils$Exception ignored) {
        }
    }

    /**
     * Returns without showing anything when the message is null or empty, since
     * StringUtils.isEmpty covers both cases.
     */
    public static void showAppMessage(Activity activity, String exceptionMsg) {
        try {
            if (!StringUtils.isEmpty(exceptionMsg)) {
                // Single-button dialog titled with the app name, whose OK label sits in the
                // positive slot; every handler is empty, so pressing OK only closes it.
                OnDotDialogUtils.showDialog(activity, new DialogCallback() {
                    @Override
                    public void onPositiveClick() {
                    }

                    @Override
                    public void onNegativeClick() {
                    }

                    @Override
                    public void onNeutralClick() {
                    }
                }, activity.getString(R.string.app_appName_value), exceptionMsg, activity.getString(R.string.app_global_ok_text), null, null);
            }
        } catch (DcsDialogUtils$Exception ignored) {
        }
    }

    /**
     * Exit dialog whose buttons depend on the journey's exit options. Positive is save-and-leave,
     * negative is discard, and a cancel label is always passed.
     */
    public static void showSaveOrExitDialog(final Activity activity, final ScreenCallback screenCallback) {
        try {
            String flag;
            int step;
            List<String> exitOptions = DcsManager.getInstance().getExitOptions();
            String title = null;
            String message = null;
            // Integer.parseInt("0") is 0, so the else branch always runs: the title is loaded,
            // flag is "37" and step is 12.
            if (Integer.parseInt("0") != 0) {
                step = 9;
                flag = "0";
                exitOptions = null;
            } else {
                title = activity.getString(R.string.dcs_exit_application_text);
                flag = "37";
                step = 12;
            }
            // step is 12 here, so the exit message is loaded and flag is reset to "0". As a
            // result, the test below never clears the message.
            if (step != 0) {
                message = activity.getString(R.string.dcs_exit_application_msg);
                flag = "0";
            }
            if (Integer.parseInt(flag) != 0) {
                message = null;
            }
            String cancelText = activity.getString(R.string.dcs_cancel_text);
            String positiveText = null;
            String negativeText = null;
            // A null options list leaves both labels null, so only the cancel text is passed. The
            // first branch needs two codes at once and keeps the generic exit message. The later
            // branches each match a single code and swap in a save-only or discard-only message
            // with just that one button.
            if (exitOptions != null) {
                if (exitOptions.contains(StringDecoder.decodeString("PESC", 3)) && exitOptions.contains(StringDecoder.decodeString("", 3))) {
                    positiveText = activity.getString(R.string.dcs_save_and_return_later_text);
                    negativeText = activity.getString(R.string.dcs_discard_my_application_text);
                } else if (exitOptions.contains(StringDecoder.decodeString("", 4))) {
                    message = activity.getString(R.string.dcs_save_application_msg);
                    positiveText = activity.getString(R.string.dcs_save_text);
                } else if (exitOptions.contains(StringDecoder.decodeString("DDFFMEE", 2597))) {
                    message = activity.getString(R.string.dcs_discard_application_msg);
                    negativeText = activity.getString(R.string.dcs_discard_text);
                }
            }
            // Maps the positive slot to leaving (dismiss or finish) and the negative slot to the
            // caller's discard action; neutral, the cancel label, does nothing.
            DialogCallback dialogCallback = new DialogCallback() {
                @Override
                public void onPositiveClick() {
                    // With no ScreenCallback, the positive button finishes the activity itself;
                    // with one, the caller decides through onDismiss.
                    ScreenCallback callback = screenCallback;
                    if (callback != null) {
                        callback.onDismiss();
                    } else {
                        activity.finish();
                    }
                }

                @Override
                public void onNegativeClick() {
                    ScreenCallback callback = screenCallback;
                    if (callback != null) {
                        callback.onAction();
                    }
                }

                @Override
                public void onNeutralClick() {
                }
            };
            // The condition is always false, so baseActivity is the cast activity and the callback
            // is kept. A non-BaseActivity throws ClassCastException, which the
            // DcsDialogUtils$Exception catch does not handle.
            BaseActivity baseActivity = Integer.parseInt("0") != 0 ? null : (BaseActivity) activity;
            if (Integer.parseInt("0") != 0) {
                dialogCallback = null;
            }
            // Argument order is callback, title, message, positive label, negative label, then the
            // cancel label last.
            baseActivity.showDialog(dialogCallback, title, message, positiveText, negativeText, cancelText);
        } catch (DcsDialogUtils$Exception ignored) {
        }
    }

    /**
     * Discard confirmation with a cancel button and, only when the exit options contain the
     * matching code, a discard button. There is no try here, so exceptions from the lookups or the
     * cast reach the caller.
     */
    public static void showDiscardDialog(final Activity activity, final ScreenCallback screenCallback) {
        String text;
        String flag;
        int step;
        List<String> exitOptions = DcsManager.getInstance().getExitOptions();
        String title = null;
        // The condition is always false, so text gets the exit-application heading, flag is "40"
        // and step is 6.
        if (Integer.parseInt("0") != 0) {
            step = 11;
            flag = "0";
            exitOptions = null;
            text = null;
        } else {
            text = activity.getString(R.string.dcs_exit_application_text);
            flag = "40";
            step = 6;
        }
        // With step 6, the heading moves into title and text becomes the discard message. flag
        // becomes "0", so the next check leaves text intact.
        if (step != 0) {
            String discardMessage = activity.getString(R.string.dcs_discard_application_msg);
            flag = "0";
            title = text;
            text = discardMessage;
        }
        if (Integer.parseInt(flag) != 0) {
            text = null;
        }
        String cancelText = activity.getString(R.string.dcs_cancel_text);
        String discardText = null;
        // A null list or a missing code leaves discardText null, so only the cancel label is
        // passed alongside the null positive label.
        if (exitOptions != null) {
            if (exitOptions.contains(StringDecoder.decodeString("", 765))) {
                discardText = activity.getString(R.string.dcs_discard_text);
            }
        }
        DialogCallback dialogCallback = new DialogCallback() {
            @Override
            public void onPositiveClick() {
            }

            @Override
            public void onNegativeClick() {
                // Discard runs the caller's onAction; with a null callback, pressing it only
                // closes the dialog.
                ScreenCallback callback = screenCallback;
                if (callback != null) {
                    callback.onAction();
                }
            }

            @Override
            public void onNeutralClick() {
            }
        };
        BaseActivity baseActivity = Integer.parseInt("0") != 0 ? null : (BaseActivity) activity;
        if (Integer.parseInt("0") != 0) {
            dialogCallback = null;
        }
        // Passes null as the positive label and puts discard in the negative slot.
        baseActivity.showDialog(dialogCallback, title, text, null, discardText, cancelText);
    }

    /**
     * Informational popup about instant issuance. OK sits in the negative slot, and every handler
     * is empty, so any press only closes it.
     */
    public static void showInstantIssuanceInfo(final Activity activity) {
        try {
            DialogCallback dialogCallback = new DialogCallback() {
                @Override
                public void onPositiveClick() {
                }

                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onNeutralClick() {
                }
            };
            BaseActivity baseActivity = Integer.parseInt("0") != 0 ? null : (BaseActivity) activity;
            if (Integer.parseInt("0") != 0) {
                dialogCallback = null;
            }
            baseActivity.showDialog(dialogCallback, activity.getString(R.string.dcs_instant_issuance_info_popup_title), activity.getString(R.string.dcs_instant_issuance_info_popup_msg), null, activity.getString(R.string.app_global_ok_text), null);
        } catch (DcsDialogUtils$Exception ignored) {
        }
    }

    /**
     * Confirms leaving while issuance is processing. Exit is the positive label and finishes the
     * activity; Cancel does nothing. Nothing is caught here.
     */
    public static void showProcessingExitDialog(final Activity activity) {
        BaseActivity baseActivity;
        DialogCallback dialogCallback = new DialogCallback() {
            @Override
            public void onPositiveClick() {
                Activity target = activity;
                if (target != null) {
                    target.finish();
                }
            }

            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onNeutralClick() {
            }
        };
        // Always false, so the activity is cast to BaseActivity and the callback is kept.
        if (Integer.parseInt("0") != 0) {
            dialogCallback = null;
            baseActivity = null;
        } else {
            baseActivity = (BaseActivity) activity;
        }
        baseActivity.showDialog(dialogCallback, activity.getString(R.string.dcs_exit_application_text), activity.getString(R.string.dcs_issuance_processing_exit_popup_msg), activity.getString(R.string.dcs_exit_text), activity.getString(R.string.app_global_cancel_text), null);
    }

    /**
     * Asks whether to leave card setup: title and message come from the card-setup strings, Exit
     * is the negative button and cancel is the last label. Exit calls the caller's onReset.
     */
    public static void showCardSetupExitDialog(final Activity activity, final ScreenCallback screenCallback) {
        BaseActivity baseActivity;
        String flag;
        String title;
        int step;
        DialogCallback dialogCallback;
        String text = activity.getString(R.string.dcs_exit_card_setup_text);
        String nextFlag = "0";
        String message = null;
        String exitText = null;
        // Always false, so the else branch runs: title takes the card-setup heading, text holds
        // the setup message, flag is "31" and step is 6.
        if (Integer.parseInt("0") != 0) {
            flag = "0";
            step = 9;
            title = null;
        } else {
            String setupMessage = activity.getString(R.string.dcs_exit_card_setup_msg);
            flag = "31";
            title = text;
            text = setupMessage;
            step = 6;
        }
        // step is 6, so message takes the setup message, text becomes the Exit label and nextFlag
        // stays "0".
        if (step != 0) {
            String exitLabel = activity.getString(R.string.dcs_exit_text);
            nextFlag = "0";
            message = text;
            text = exitLabel;
        }
        // nextFlag is "0", so exitText takes the Exit label, text is reused for the cancel label,
        // and flag becomes "0" so the callback below is built.
        if (Integer.parseInt(nextFlag) != 0) {
            text = null;
        } else {
            exitText = text;
            text = activity.getString(R.string.dcs_cancel_text);
            flag = nextFlag;
        }
        if (Integer.parseInt(flag) != 0) {
            dialogCallback = null;
            baseActivity = null;
        } else {
            baseActivity = (BaseActivity) activity;
            dialogCallback = new DialogCallback() {
                @Override
                public void onPositiveClick() {
                }

                @Override
                public void onNegativeClick() {
                    ScreenCallback callback = screenCallback;
                    if (callback != null) {
                        // onReset rather than onAction is the caller's hook for leaving setup; a
                        // null callback makes Exit only close the dialog.
                        callback.onReset();
                    }
                }

                @Override
                public void onNeutralClick() {
                }
            };
        }
        // The positive label is null, exitText goes in the negative slot and the cancel label
        // comes last.
        baseActivity.showDialog(dialogCallback, title, message, null, exitText, text);
    }

    /**
     * Delete confirmation: the positive Delete button runs the caller's onAction, and Cancel in
     * the negative slot does nothing.
     */
    public static void showDeleteDialog(final Activity activity, final ScreenCallback screenCallback) {
        try {
            OnDotDialogUtils.showDialog(activity, new DialogCallback() {
                @Override
                public void onPositiveClick() {
                    ScreenCallback callback = screenCallback;
                    if (callback != null) {
                        callback.onAction();
                    }
                }

                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onNeutralClick() {
                }
            }, activity.getString(R.string.dcs_delete_application_question), activity.getString(R.string.dcs_delete_application_info), activity.getString(R.string.app_global_delete_text), activity.getString(R.string.app_global_cancel_text), null);
        } catch (DcsDialogUtils$Exception ignored) {
        }
    }

    /**
     * Confirms declining the e-signature: the positive Decline button runs onAction, and Cancel
     * only closes the dialog.
     */
    public static void showESignatureDeclineDialog(final Activity activity, final ScreenCallback screenCallback) {
        try {
            OnDotDialogUtils.showDialog(activity, new DialogCallback() {
                @Override
                public void onPositiveClick() {
                    ScreenCallback callback = screenCallback;
                    if (callback != null) {
                        callback.onAction();
                    }
                }

                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onNeutralClick() {
                }
            }, activity.getString(R.string.dcs_esignature_decline_question), activity.getString(R.string.dcs_esignature_decline_info), activity.getString(R.string.app_global_decline_text), activity.getString(R.string.app_global_cancel_text), null);
        } catch (DcsDialogUtils$Exception ignored) {
        }
    }

    /**
     * Confirms declining the terms, with the same button layout and handling as the e-signature
     * decline dialog.
     */
    public static void showTermsDeclineDialog(final Activity activity, final ScreenCallback screenCallback) {
        try {
            OnDotDialogUtils.showDialog(activity, new DialogCallback() {
                @Override
                public void onPositiveClick() {
                    ScreenCallback callback = screenCallback;
                    if (callback != null) {
                        callback.onAction();
                    }
                }

                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onNeutralClick() {
                }
            }, activity.getString(R.string.dcs_terms_decline_question), activity.getString(R.string.dcs_terms_decline_info), activity.getString(R.string.app_global_decline_text), activity.getString(R.string.app_global_cancel_text), null);
        } catch (DcsDialogUtils$Exception ignored) {
        }
    }
}
