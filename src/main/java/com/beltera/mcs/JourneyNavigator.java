package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.manager.JourneyType;
import com.beltera.mcs.dcs.cardissuance.views.activity.cardselection.CardSelectionActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.completion.JourneyCompletionActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.dynamicform.DynamicFormActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance.IssuanceProcessingActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance.dualcard.InstantIssuanceDualCardActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance.singlecard.InstantIssuanceSingleCardActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.journey.JourneyScreenNavigator$IOException;
import com.beltera.mcs.dcs.cardissuance.views.activity.pushprovisioning.DcsPushProvisioningActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.resumemenu.ResumeMenuActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.signature.SignatureActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.termsandconditions.TermsAndConditionsActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.useracceptance.dualcard.UserAcceptanceDualCardActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.useracceptance.singlecard.UserAcceptanceSingleCardActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.useridentification.UserIdentificationActivity;
import com.beltera.mcs.dcs.cardissuance.views.constants.DcsUiConstants;
import com.beltera.mcs.views.LandingPageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Responsible for starting and navigating through the screens of the different journeys
 */
public class JourneyNavigator {

    /**
     * Start a new journey
     * @param context - The context used to start the journey activity
     * @param journeyActivity - The activity, on which the journey calls are being made
     * @param currentJourney - The journey type path to be navigated
     * @param journeyRequestCodes - The request codes to handle
     * @param navigateInProgressJourney - Whether a journey already in progress is navigated; the boolean extra is set to its negation
     */
    public static void startJourney(final Context context, Activity journeyActivity, JourneyType currentJourney, List<Integer> journeyRequestCodes, final boolean navigateInProgressJourney) {
        if (currentJourney != null) {
            Class<?> journeyActivityClass = getActivityClass(currentJourney);
            if (journeyActivityClass != null) {
                Intent intent = new Intent(context, journeyActivityClass);
                intent.putExtra(StringDecoder.decode(5, ""), !navigateInProgressJourney);
                intent.putExtra(StringDecoder.decode(4, ""), (ArrayList)journeyRequestCodes);
                context.startActivity(intent);
                finishJourneyActivity(journeyActivity);
            }
        }
    }

    /**
     * Finish the current journey activity, i.e. the one which is participating in the overall journey
     * e.g. User Identification, Signature etc., after the next screen has been started.
     * An activity whose intent carries the boolean flag extra is kept, unless it is the resume menu
     * or the user identification screen
     */
    public static void finishJourneyActivity(final Activity activity) {
        try {
            if ((activity != null) && (activity.getIntent() != null) && activity.getIntent().getBooleanExtra(StringDecoder.decode(943, ""), false)) {
                if ((activity instanceof ResumeMenuActivity) || (activity instanceof UserIdentificationActivity)) {
                    finishActivity(activity);
                }
            } else {
                finishActivity(activity);
            }
        } catch (JourneyScreenNavigator$IOException e) { }
    }

    /**
     * Get the activity class for the given journey
     * @param journey - the given journey to be navigated
     * @return - the activity class representing the screen for the journey to be navigated
     */
    public static Class<?> getActivityClass(final JourneyType journey) {
        Class<?> journeyActivityClass = null;
        try {
            switch (journey) {
                case USER_IDENTIFICATION:
                    journeyActivityClass = UserIdentificationActivity.class;
                    break;
                case CARD_SELECTION:
                    journeyActivityClass = CardSelectionActivity.class;
                    break;
                case DYNAMIC_FORM:
                    journeyActivityClass = DynamicFormActivity.class;
                    break;
                case TERMS_AND_CONDITIONS:
                    journeyActivityClass = TermsAndConditionsActivity.class;
                    break;
                case SIGNATURE:
                    journeyActivityClass = SignatureActivity.class;
                    break;
                case PUSH_PROVISIONING:
                    journeyActivityClass = DcsPushProvisioningActivity.class;
                    break;
                case ISSUANCE_PROCESSING:
                    journeyActivityClass = IssuanceProcessingActivity.class;
                    break;
                case COMPLETION:
                    journeyActivityClass = JourneyCompletionActivity.class;
                    break;
            }
        } catch (JourneyScreenNavigator$IOException e) { }
        return journeyActivityClass;
    }

    /**
     * Start the user acceptance screen for the given card issuance policy
     * @param journeyActivity - the activity, from which the user acceptance is being called
     * @param cardPolicy - the card issuance policy (single/dual card)
     */
    public static void startUserAcceptance(final Activity journeyActivity, final DcsUiConstants.CARD_ISSUANCE_POLICY cardPolicy) {
        String userAcceptanceText = journeyActivity.getString(cardPolicy == DcsUiConstants.CARD_ISSUANCE_POLICY.DUAL_CARD ? R.string.dcs_instant_issuance_screen_title_dual : R.string.dcs_instant_issuance_screen_title_single);
        Intent intent = null;
        if (cardPolicy == DcsUiConstants.CARD_ISSUANCE_POLICY.SINGLE_CARD) {
            intent = new Intent(journeyActivity, UserAcceptanceSingleCardActivity.class);
        } else if (cardPolicy == DcsUiConstants.CARD_ISSUANCE_POLICY.DUAL_CARD) {
            intent = new Intent(journeyActivity, UserAcceptanceDualCardActivity.class);
        }
        if (intent != null) {
            intent.putExtra(TextDecoder.decode("", 3), userAcceptanceText);
            journeyActivity.startActivity(intent);
            finishJourneyActivity(journeyActivity);
        }
    }

    /**
     * End the current journey, and navigate to the appropriate screen based on the user type (guest/logged-in)
     * @param context - the context used to start the next activity
     * @param currentActivity - the current activity on which the journey is being called
     * @param currentUserTypeBeforeNavigation - the user type of the user at the start of the journey
     */
    public static void navigateForUserType(final Context context, final Activity currentActivity, final DcsManager.USER_TYPE currentUserTypeBeforeNavigation) {
        try {
            DcsManager.getInstance().setJourneyFinished(true);
            if (currentUserTypeBeforeNavigation == DcsManager.USER_TYPE.GUEST) {
                startLandingPage(context, currentActivity);
            } else if (currentUserTypeBeforeNavigation == DcsManager.USER_TYPE.LOGGED_IN) {
                finishActivityIfPresent(currentActivity);
            }
        } catch (JourneyScreenNavigator$IOException e) { }
    }

    /**
     * Start the landing page activity in a new, cleared task and finish the given activity
     */
    public static void startLandingPage(final Context context, final Activity activity) {
        Intent intent = new Intent(context, LandingPageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(StringDecoder.decode(561, ""), true);
        context.startActivity(intent);
        finishActivity(activity);
    }

    /**
     * Finish the given activity if it's not null
     * @param activity - the activity to be finished
     */
    public static void finishActivity(final Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Start the instant issuance journey
     * @param journeyActivity - the activity on which this call occurs
     * @param cardPolicy - the card issuance policy (single/dual card)
     */
    public static void startInstantIssuance(final Activity journeyActivity, final DcsUiConstants.CARD_ISSUANCE_POLICY cardPolicy) {
        String instantIssuanceText = journeyActivity.getString(cardPolicy == DcsUiConstants.CARD_ISSUANCE_POLICY.DUAL_CARD ? R.string.dcs_instant_issuance_screen_title_dual : R.string.dcs_instant_issuance_screen_title_single);
        Intent intent = null;
        if (cardPolicy == DcsUiConstants.CARD_ISSUANCE_POLICY.SINGLE_CARD) {
            intent = new Intent(journeyActivity, InstantIssuanceSingleCardActivity.class);
        } else if (cardPolicy == DcsUiConstants.CARD_ISSUANCE_POLICY.DUAL_CARD) {
            intent = new Intent(journeyActivity, InstantIssuanceDualCardActivity.class);
        }
        if (intent != null) {
            intent.putExtra(StringDecoder.decode(23, ""), instantIssuanceText);
            journeyActivity.startActivity(intent);
            finishJourneyActivity(journeyActivity);
        }
    }

    /**
     * Exit the current journey, i.e. mark it as finished and finish the given activity
     * @param activity - the activity to be finished
     */
    public static void exitJourney(final Activity activity) {
        endJourneyAndFinish(activity);
    }

    /**
     * Finish the given activity only if it's not null
     * @param currentActivity - the activity to be finished
     */
    public static void finishActivityIfPresent(final Activity currentActivity) {
        if (currentActivity != null) {
            finishActivity(currentActivity);
        }
    }

    /**
     * Mark the journey as finished, and finish the given activity
     * @param activity - the activity to be finished
     */
    private static void endJourneyAndFinish(final Activity activity) {
        try {
            DcsManager.getInstance().setJourneyFinished(true);
            finishJourneyActivity(activity);
        } catch (JourneyScreenNavigator$IOException e) { }
    }

}
