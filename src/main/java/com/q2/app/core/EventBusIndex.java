/*
 * Builds a fixed lookup table that tells the greenrobot EventBus, for each listed subscriber
 * class, which of its methods receive which event types, so registration can read this metadata
 * instead of scanning the class reflectively. The static block runs once when the class loads and
 * fills the map through putIndex, and getSubscriberInfo then only reads it. Each entry pairs a
 * class with method-name and event-type pairs. The bus resolves these to real methods when an
 * instance of that class registers.
 */
package com.q2.app.core;

import com.q2.app.core.events.core.AnimationEvent;
import com.q2.app.core.events.core.BackButtonPressedEvent;
import com.q2.app.core.events.core.BrowserNavigationBarToggleEvent;
import com.q2.app.core.events.core.ClearFocusEvent;
import com.q2.app.core.events.core.DrawerEvent;
import com.q2.app.core.events.core.FirstPageLoadedEvent;
import com.q2.app.core.events.core.FreezeOnlineEvent;
import com.q2.app.core.events.core.PermissionsResultEvent;
import com.q2.app.core.events.core.RunJavascriptEvent;
import com.q2.app.core.events.core.ShowLoadingEvent;
import com.q2.app.core.events.core.StoreEventBasedJavascriptEvent;
import com.q2.app.core.events.core.ThemeRefreshEvent;
import com.q2.app.core.events.core.UnFreezeOnlineEvent;
import com.q2.app.core.events.core.UpdateUnreadCountEvent;
import com.q2.app.core.events.login.BiometricsAuthenticationErrorEvent;
import com.q2.app.core.events.login.BiometricsAuthenticationSuccessEvent;
import com.q2.app.core.events.login.BiometricsLoginEvent;
import com.q2.app.core.events.login.FailedLoginResponseEvent;
import com.q2.app.core.events.login.LoginEvent;
import com.q2.app.core.events.login.PINLockoutEvent;
import com.q2.app.core.events.login.PINValidatedEvent;
import com.q2.app.core.events.login.PinAccountAuthenticationErrorEvent;
import com.q2.app.core.events.login.PinAccountAuthenticationSuccessEvent;
import com.q2.app.core.events.login.PinLoginFailureEvent;
import com.q2.app.core.events.login.RememberUserEvent;
import com.q2.app.core.events.login.ShowPinCodeKeyboardEvent;
import com.q2.app.core.events.login.ShowStandardLoginEvent;
import com.q2.app.core.events.mrdc.AccountSelectedEvent;
import com.q2.app.core.events.mrdc.AccountsLoadedEvent;
import com.q2.app.core.events.mrdc.ImageProcessingResultEvent;
import com.q2.app.core.events.mrdc.ProceedWithDepositEvent;
import com.q2.app.core.events.mrdc.ProcessBackImage;
import com.q2.app.core.events.mrdc.ProcessFrontImage;
import com.q2.app.core.events.mrdc.RDCCheckImagesReceivedEvent;
import com.q2.app.core.events.mrdc.ShouldLoadDepositHistoryEvent;
import com.q2.app.core.events.nav.CloseSubViewEvent;
import com.q2.app.core.events.nav.ShowSubViewEvent;
import com.q2.app.core.events.network.DownloadEvent;
import com.q2.app.core.events.network.TranslucentStatusBarEvent;
import com.q2.app.core.events.network.WebNavigationEvent;
import com.q2.app.core.events.network.WebViewHistoryChangeEvent;
import com.q2.app.core.managers.NavigationManager;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the index interface EventBus queries when a subscriber registers; an instance has to
 * be added to the bus builder for these entries to be consulted at all.
 */
public class EventBusIndex implements SubscriberInfoIndex {

    /**
     * Keyed by the subscriber's Class object, so a lookup matches only that exact class; a
     * subclass not listed below gets no entry here.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Filled only inside this static block, which finishes as part of class initialization
        // before any caller can reach getSubscriberInfo.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Every entry passes true as the second argument, which tells EventBus to keep examining
        // superclasses after this class. A SubscriberMethodInfo built from only a name and an
        // event type takes the library defaults: delivery on the posting thread, priority zero,
        // not sticky. The name must match a method declared on the class that takes exactly that
        // event type, or resolving the entry throws when an instance registers.
        putIndex(new SimpleSubscriberInfo(com.q2.app.core.online.WebFragment.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onRunJavascriptEvent", RunJavascriptEvent.class),
                        new SubscriberMethodInfo("freezeOnline", FreezeOnlineEvent.class),
                        new SubscriberMethodInfo("unFreezeOnline", UnFreezeOnlineEvent.class),
                        new SubscriberMethodInfo("onBackPressed", BackButtonPressedEvent.class),
                }));

        // The two biometric outcomes arrive as distinct event types, so a given post reaches only
        // one of these two methods on this class.
        putIndex(new SimpleSubscriberInfo(com.q2.app.core.web.KeychainExtension.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onTouchAuthenticationSuccess", BiometricsAuthenticationSuccessEvent.class),
                        new SubscriberMethodInfo("onTouchAuthenticationFailure", BiometricsAuthenticationErrorEvent.class),
                }));

        // Method names are plain strings checked per class, so the capitalized
        // OnBackButtonPressedEvent here must match the declared spelling exactly; renaming the
        // method without changing this string makes registration fail.
        putIndex(new SimpleSubscriberInfo(com.q2.app.core.mrdc.DepositResultsFragment.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("proceedWithErrorsFinished", ProceedWithDepositEvent.class),
                        new SubscriberMethodInfo("handleThemeRefresh", ThemeRefreshEvent.class),
                        new SubscriberMethodInfo("OnBackButtonPressedEvent", BackButtonPressedEvent.class),
                }));

        // BackButtonPressedEvent is also listed for WebFragment and DepositResultsFragment, so one
        // post reaches every registered instance of all three classes.
        putIndex(new SimpleSubscriberInfo(com.q2.app.core.mrdc.MrdcTabsFragment.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("OnBackButtonPressedEvent", BackButtonPressedEvent.class),
                }));

        // LoginEvent is listed twice, under loggedOff and onLoginEvent, so one posted LoginEvent
        // invokes both methods on the same instance.
        putIndex(new SimpleSubscriberInfo(com.q2.app.core.ui.LoginFragment.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("handleThemeRefresh", ThemeRefreshEvent.class),
                        new SubscriberMethodInfo("showStandardLogin", ShowStandardLoginEvent.class),
                        new SubscriberMethodInfo("loggedOff", LoginEvent.class),
                        new SubscriberMethodInfo("onPinLoginFailure", PinLoginFailureEvent.class),
                        new SubscriberMethodInfo("onTouchLoginAfterPasswordChange", BiometricsAuthenticationErrorEvent.class),
                        new SubscriberMethodInfo("onFailedLoginResponseEvent", FailedLoginResponseEvent.class),
                        new SubscriberMethodInfo("onLoginEvent", LoginEvent.class),
                        new SubscriberMethodInfo("onPINValidated", PINValidatedEvent.class),
                }));

        // WebViewHistoryChangeEvent has no other subscriber in this index.
        putIndex(new SimpleSubscriberInfo(com.q2.app.core.online.WebUiClient.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onWebViewHistoryChanged", WebViewHistoryChangeEvent.class),
                }));

        // RememberUserEvent goes only to this class.
        putIndex(new SimpleSubscriberInfo(com.q2.app.core.views.LoginView.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onRememberUserEvent", RememberUserEvent.class),
                }));

        // ShowSubViewEvent and CloseSubViewEvent are also listed for NavigationManager, so a
        // registered instance of each class receives the same post.
        putIndex(new SimpleSubscriberInfo(com.q2.app.core.web.MenuExtension.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", DrawerEvent.class),
                        new SubscriberMethodInfo("onShowSubViewEvent", ShowSubViewEvent.class),
                        new SubscriberMethodInfo("onCloseSubViewEvent", CloseSubViewEvent.class),
                }));

        // The front and back check images arrive as separate event types, so each capture step is
        // delivered to its own method; onEvent here takes WebNavigationEvent.
        putIndex(new SimpleSubscriberInfo(com.q2.app.core.mrdc.MrdcValidator.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", WebNavigationEvent.class),
                        new SubscriberMethodInfo("capturedFrontOfCheck", ProcessFrontImage.class),
                        new SubscriberMethodInfo("capturedBackOfCheck", ProcessBackImage.class),
                }));

        // Like every entry these five handlers use the posting-thread default, so if one of these
        // events is posted off the main thread, the handler runs off it too.
        putIndex(new SimpleSubscriberInfo(com.q2.app.core.mrdc.DepositFragment.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("handleThemeRefresh", ThemeRefreshEvent.class),
                        new SubscriberMethodInfo("onClearFocusEvent", ClearFocusEvent.class),
                        new SubscriberMethodInfo("handleSubmission", ImageProcessingResultEvent.class),
                        new SubscriberMethodInfo("onAccountSelected", AccountSelectedEvent.class),
                        new SubscriberMethodInfo("onRDCCheckImagesReceivedEvent", RDCCheckImagesReceivedEvent.class),
                }));

        // FailedLoginResponseEvent is also listed for LoginFragment, MainActivity and
        // BiometricsCaptureFragment, so one failed login can reach all four classes when they are
        // registered at once.
        putIndex(new SimpleSubscriberInfo(com.q2.app.core.ui.login.PinAccountCaptureFragment.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("errorOnAuthentication", PinAccountAuthenticationErrorEvent.class),
                        new SubscriberMethodInfo("authenticationSuccess", PinAccountAuthenticationSuccessEvent.class),
                        new SubscriberMethodInfo("onFailedLoginResponse", FailedLoginResponseEvent.class),
                        new SubscriberMethodInfo("handleThemeRefresh", ThemeRefreshEvent.class),
                }));

        // ShouldLoadDepositHistoryEvent is delivered only to this nested class.
        putIndex(new SimpleSubscriberInfo(com.q2.app.core.mrdc.DepositHistory.DepositHistoryDrawerFragment.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("handleThemeRefresh", ThemeRefreshEvent.class),
                        new SubscriberMethodInfo("onShouldLoadDepositHistoryEvent", ShouldLoadDepositHistoryEvent.class),
                }));

        // ThemeRefreshEvent is listed for eleven classes, ten under handleThemeRefresh and
        // MainActivity under onThemeRefreshEvent, so one post reaches every registered instance
        // among them.
        putIndex(new SimpleSubscriberInfo(com.q2.app.core.ui.login.BiometricsConfigurationFragment.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("handleThemeRefresh", ThemeRefreshEvent.class),
                }));

        // PermissionsResultEvent reaches only this class in the index.
        putIndex(new SimpleSubscriberInfo(com.q2.app.core.online.Q2WebChromeClient.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("receivedPermissionsEvent", PermissionsResultEvent.class),
                }));

        // These handler names differ from MenuExtension's for the same two event types; names are
        // resolved within each class, so they only need to match their own class.
        putIndex(new SimpleSubscriberInfo(NavigationManager.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("showSubView", ShowSubViewEvent.class),
                        new SubscriberMethodInfo("closeSubView", CloseSubViewEvent.class),
                }));

        // Same single handler as PinCaptureFragment and BiometricsEnrollFragment, yet each class
        // keeps its own entry because lookups never share entries between classes.
        putIndex(new SimpleSubscriberInfo(com.q2.app.core.ui.login.PinEnrollFragment.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("handleThemeRefresh", ThemeRefreshEvent.class),
                }));

        putIndex(new SimpleSubscriberInfo(com.q2.app.core.ui.login.PinCaptureFragment.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("handleThemeRefresh", ThemeRefreshEvent.class),
                }));

        // BiometricsLoginEvent goes only to this class.
        putIndex(new SimpleSubscriberInfo(com.q2.app.core.ui.WebActivity.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onNonNativeTouchLogin", BiometricsLoginEvent.class),
                }));

        // PINLockoutEvent has no other subscriber here; the keyboard event likewise reaches only
        // this view.
        putIndex(new SimpleSubscriberInfo(com.q2.app.core.views.PinCodeView.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("showKeyboard", ShowPinCodeKeyboardEvent.class),
                        new SubscriberMethodInfo("onPinLockoutEvent", PINLockoutEvent.class),
                }));

        // AccountsLoadedEvent is delivered only to this dialog.
        putIndex(new SimpleSubscriberInfo(com.q2.app.core.mrdc.AccountSelectionDialogFragment.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onAccountsLoaded", AccountsLoadedEvent.class),
                }));

        putIndex(new SimpleSubscriberInfo(com.q2.app.core.ui.login.BiometricsEnrollFragment.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("handleThemeRefresh", ThemeRefreshEvent.class),
                }));

        // Thirteen handlers, the most of any entry. Three share the name onEvent and differ only
        // by parameter type, so the event class in each SubscriberMethodInfo selects the overload.
        // DrawerEvent here also reaches MenuExtension.
        putIndex(new SimpleSubscriberInfo(com.q2.app.core.ui.MainActivity.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onShowLoadingEvent", ShowLoadingEvent.class),
                        new SubscriberMethodInfo("onUpdateUnreadCountEvent", UpdateUnreadCountEvent.class),
                        new SubscriberMethodInfo("onDownloadEvent", DownloadEvent.class),
                        new SubscriberMethodInfo("onLoginEvent", LoginEvent.class),
                        new SubscriberMethodInfo("onFailedLoginResponseEvent", FailedLoginResponseEvent.class),
                        new SubscriberMethodInfo("storeJavascriptEvent", StoreEventBasedJavascriptEvent.class),
                        new SubscriberMethodInfo("stopShowingFirstLoadSpinner", FirstPageLoadedEvent.class),
                        new SubscriberMethodInfo("onEvent", WebNavigationEvent.class),
                        new SubscriberMethodInfo("onEvent", TranslucentStatusBarEvent.class),
                        new SubscriberMethodInfo("onEvent", DrawerEvent.class),
                        new SubscriberMethodInfo("onAnimationEvent", AnimationEvent.class),
                        new SubscriberMethodInfo("toggleBrowserNavigationView", BrowserNavigationBarToggleEvent.class),
                        new SubscriberMethodInfo("onThemeRefreshEvent", ThemeRefreshEvent.class),
                }));

        // With MainActivity and LoginFragment, one LoginEvent post reaches four methods across
        // three classes when all are registered.
        putIndex(new SimpleSubscriberInfo(com.q2.app.core.online.LoginStateController.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onLoginEvent", LoginEvent.class),
                }));

        // The success event reaches this class and KeychainExtension; the error event reaches
        // those two plus LoginFragment.
        putIndex(new SimpleSubscriberInfo(com.q2.app.core.ui.login.BiometricsCaptureFragment.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("errorOnAuthentication", BiometricsAuthenticationErrorEvent.class),
                        new SubscriberMethodInfo("onFailedLoginResponse", FailedLoginResponseEvent.class),
                        new SubscriberMethodInfo("onAuthenticationSuccess", BiometricsAuthenticationSuccessEvent.class),
                        new SubscriberMethodInfo("handleThemeRefresh", ThemeRefreshEvent.class),
                }));
    }

    /**
     * Entries are keyed by whatever info.getSubscriberClass() returns. A second call with the same key replaces the
     * earlier entry without warning, so adding a duplicate class to the list silently discards the
     * first one.
     */
    private static void putIndex(SubscriberInfo info) {
        // Called only from the static block, so the map never changes after class loading.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this for each class it inspects while registering a subscriber.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Class uses identity equality, so only the exact class object listed above matches.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // A null result means this index holds nothing for the class; EventBus then tries any
            // other index it was given and otherwise falls back to finding the subscriber methods
            // reflectively.
            return null;
        }
    }
}
