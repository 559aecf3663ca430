/*
 * Connects the host app's lifecycle, push and UI module interfaces to the card SDK. After login it
 * fetches the full card configuration, initializes the SDK, and then launches the card UI on user
 * request, for notification intents, or to renew a session. Every launch first builds a per-user
 * configuration (subscriber reference id and SSO payload) through getCardAppUserConfiguration and
 * then passes it to the SDK. Shared state lives in companion flags: whether the user is
 * authenticated, whether init is running or done, and a pending launch, intent or session-renew
 * callback. Work that arrives before authentication or before init finishes is parked in these
 * fields and replayed from the initialization success listener.
 */
package com.q2.app.modules.ondot_cardhub

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.ProcessLifecycleOwner
import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Bugsnag
import com.google.firebase.messaging.RemoteMessage
import com.beltera.mcs.CardAppActivityLifeCycleCallback
import com.beltera.mcs.CardAppLifeCycleOwner
import com.beltera.mcs.sdk.CardAppConfiguration
import com.beltera.mcs.sdk.CardAppDeploymentConfiguration
import com.beltera.mcs.sdk.CardAppDeviceConfiguration
import com.beltera.mcs.sdk.CardAppError
import com.beltera.mcs.sdk.CardAppNotificationData
import com.beltera.mcs.sdk.CardAppSDK
import com.beltera.mcs.sdk.CardAppServerConfiguration
import com.beltera.mcs.sdk.CardAppUserConfiguration
import com.beltera.mcs.sdk.exception.CardAppNotInitializedException
import com.beltera.mcs.utils.OnDotDialogUtils
import com.q2.app.modules.ondot_cardhub.error.CardHubException
import com.q2.app.modules.ondot_cardhub.error.CardHubLaunchException
import com.q2.app.modules.ondot_cardhub.error.CardhubErrorDialog
import com.q2.app.modules.ondot_cardhub.models.Q2CardAppAllConfiguration
import com.q2.app.modules.ondot_cardhub.models.Q2CardAppDeviceConfiguration
import com.q2.app.modules.ondot_cardhub.models.UserConfigLaunchData
import com.q2.app.modules.ondot_cardhub.network.repositories.CardHubMainRepository
import com.q2.app.modules.ondot_cardhub.network.repositories.CardHubNetworkResult
import com.q2.app.modules.ondot_cardhub.network.repositories.CardHubRepository
import com.q2.sdk_interfaces.LifecycleModule
import com.q2.sdk_interfaces.PushReceiverModule
import com.q2.sdk_interfaces.SdkUtils
import com.q2.sdk_interfaces.UIModule
import java.nio.charset.StandardCharsets
import java.util.UUID
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber

/**
 * Implements three host module interfaces, so one instance receives lifecycle, push and UI-launch
 * events. State lives in the companion object, so every instance and every handler sees the same
 * flags.
 */
class EntryPoint(private val sdkUtils: SdkUtils) : PushReceiverModule, LifecycleModule, UIModule {

    /**
     * Supplies both the full card configuration read once at init and the per-user SSO
     * configuration read at each launch or session renewal.
     */
    private val mainRepository = CardHubMainRepository(
        sdkUtils.applicationContext,
        sdkUtils
    )
    /**
     * Attached to the post-login coroutine, so any exception thrown there, such as the one for a
     * non-Success configuration result, is logged and reported rather than crashing the process.
     * It does not hide the loading view.
     */
    private val cardAppInitExceptionHandler = CoroutineExceptionHandler { _, e ->
        Timber.tag("CardHubModule")
            .e("caught exception $e: ${e.message}")
        Bugsnag.notify(e)
    }

    /**
     * Replays a notification intent that willHandleNewIntent stored while the user was not
     * authenticated. It is called from the init success listener, so the SDK has just reported
     * itself ready. If nothing is cached it does nothing.
     */
    fun checkForCachedNotification() {
        if (CACHED_INTENT != null) {
            Timber.tag("CardHubModule")
                .d("Cached Intent Found. Launching CardAppSDK")

            // The payload is read now because CACHED_INTENT is cleared below before either
            // callback runs.
            val notificationData =
                CACHED_INTENT?.getSerializableExtra("cardAppNotificationData") as CardAppNotificationData?

            sdkUtils.showLoadingView()
            // On error the loading view is hidden here and also inside
            // getCardAppUserConfiguration. On success it stays up until the SDK launch listener
            // reports completion or failure.
            getCardAppUserConfiguration(object : CardAppConfigurationCallback {
                override fun onError(exception: CardHubException) {
                    Bugsnag.notify(exception)
                    sdkUtils.hideLoadingView()
                    showLaunchError(sdkUtils.applicationContext)
                }

                override fun onSuccess(configuration: CardAppUserConfiguration) {
                    try {
                        Timber.tag("CardHubModule")
                            .d("launching cardapp SDK for notification")
                        CardAppSDK.getInstance()
                            .launchForNotification(
                                sdkUtils.applicationContext,
                                configuration,
                                notificationData!!
                            )
                    } catch (cardAppNotInitializedException: CardAppNotInitializedException) {
                        // On this path an uninitialized SDK only leaves a breadcrumb and a stack
                        // trace. No dialog is shown, unlike the same case in willHandleNewIntent.
                        Bugsnag.leaveBreadcrumb("CardAPPSDK Failed to Initialized: " + cardAppNotInitializedException.message)
                        cardAppNotInitializedException.printStackTrace()
                    }
                }
            })

            // Cleared as soon as the request starts, not inside a callback, so a later init
            // success cannot replay the same intent.
            CACHED_INTENT = null
        }
    }

    /**
     * Completes a session renewal that the SDK requested while the user was logged out.
     * renewSession stored the callback in CACHED_RENEW_SESSION_CALLBACK.
     */
    fun checkForCachedRenewSession() {
        if (CACHED_RENEW_SESSION_CALLBACK != null) {
            // Copied into a local because the field is set to null below, before the asynchronous
            // callback runs.
            val callback = CACHED_RENEW_SESSION_CALLBACK!!
            getCardAppUserConfiguration(object : CardAppConfigurationCallback {
                override fun onError(exception: CardHubException) {
                    sdkUtils.hideLoadingView()
                    Bugsnag.notify(exception)
                    showLaunchError(sdkUtils.applicationContext)
                }

                override fun onSuccess(configuration: CardAppUserConfiguration) {
                    // Returns fresh SSO credentials to the SDK so it can continue the session it
                    // asked to renew.
                    callback.onSessionCreated(configuration)
                }
            })
            CACHED_RENEW_SESSION_CALLBACK = null
        }
    }

    /**
     * Launches the main card UI. While init is running, the launch is only flagged and the loading
     * view shown here stays up. The init listener then either calls this method again or, on
     * failure, hides the view and shows the error dialog.
     */
    internal fun startCardHub(context: Context) {
        Timber.tag("CardHubModule").d("Getting SSO Payload")
        sdkUtils.showLoadingView()

        if (IS_SDK_INITIALIZING) {
            Timber.tag("CardHubModule")
                .d("Init not complete: should launch after Init.")
            Bugsnag.leaveBreadcrumb("Attempted to launch cardapp sdk before init. Should launch after init.")
            SHOULD_LAUNCH_AFTER_INIT = true
        } else {
            getCardAppUserConfiguration(object : CardAppConfigurationCallback {
                override fun onSuccess(configuration: CardAppUserConfiguration) {
                    try {
                        Timber.tag("CardHubModule").d("Starting cardhub UI")
                        // The SDK always receives the application context. The passed context is
                        // used only to build the error dialog.
                        CardAppSDK.getInstance().launch(sdkUtils.applicationContext, configuration)
                    } catch (e: CardAppNotInitializedException) {
                        Timber.tag("CardHubModule").e(e)
                        e.printStackTrace()
                        Bugsnag.notify(e)
                        showLaunchError(context)
                        sdkUtils.hideLoadingView()
                    }
                }

                override fun onError(exception: CardHubException) {
                    sdkUtils.hideLoadingView()
                    Bugsnag.notify(exception)
                    // Passes the exception's end-user message. showLaunchError falls back to the
                    // generic text when that message is null or empty.
                    showLaunchError(context, exception.endUserMessage)
                }
            })
        }
    }

    /**
     * Asynchronous result of building a user configuration. getCardAppUserConfiguration forwards
     * repository success to onSuccess and repository failure to onError.
     */
    interface CardAppConfigurationCallback {
        fun onSuccess(configuration: CardAppUserConfiguration)
        fun onError(exception: CardHubException)
    }

    /**
     * Sends the current hashed device id and push token to the SDK. The function is declared to
     * throw CardAppNotInitializedException, so callers outside the init listener wrap it in
     * try/catch. The result arrives asynchronously and is only logged, or reported on failure; the
     * user never sees it.
     */
    @Throws(CardAppNotInitializedException::class)
    internal fun updateDevice() {
        val deviceConfiguration = getCardAppDeviceConfiguration()

        Timber.tag("CardHubModule")
            .d(
                "Updating Device Configuration:\n\tDeviceUniqueId: %s\n\tPush Notification Token: %s",
                deviceConfiguration.deviceUniqueId,
                deviceConfiguration.pushNotificationToken
            )

        CardAppSDK.getInstance()
            .updateDevice(
                sdkUtils.applicationContext,
                deviceConfiguration
            ) { cardAppResult ->
                if (cardAppResult.isSuccess) {
                    Timber.tag("CardHubModule").d("Update Device Successful")
                } else {
                    // A failed update is turned into a CardHubException only so it can be
                    // reported. Nothing is retried.
                    val error = "Update Device Failed:\\n\\tError Code:${cardAppResult.error.errorCode}" +
                            "\\n\\tError Message:${cardAppResult.error.message}"
                    Timber.tag("CardHubModule").e(error)
                    Bugsnag.notify(CardHubException(error))
                }
            }
    }

    /**
     * Shows the shared error dialog through the host. The title and button text are always the
     * generic strings; only the message can be overridden by the caller.
     */
    private fun showLaunchError(context: Context, errorMessage: String? = null) {
        val title = context.getString(R.string._t_mob_modules_cardhub_module_not_found_title)
        val message = if (errorMessage.isNullOrEmpty())
            context.getString(R.string._t_mob_modules_cardhub_module_not_found_message)
        else errorMessage
        val buttonText = context.getString(R.string._t_mob_modules_cardhub_module_not_found_button)

        sdkUtils.showDialogFragment(
            CardhubErrorDialog.newInstance(
                title,
                message,
                buttonText
            )
        )
    }

    /**
     * Copies the four deployment values from the fetched configuration into the SDK builder one to
     * one, logging them first.
     */
    private fun getCardAppDeploymentConfiguration(configuration: Q2CardAppAllConfiguration): CardAppDeploymentConfiguration {
        Timber.tag("CardHubModule").d(
            "Deployment Configuration:\n\tApp Token: %s\n\tFi Token: %s\n\tDeployment Token: %s\n\tGoogle API Key %s",
            configuration.appToken, configuration.fiToken,
            configuration.deploymentToken, configuration.googlePlacesApiKey
        )

        return CardAppDeploymentConfiguration
            .builder()
            .appToken(configuration.appToken)
            .fiToken(configuration.fiToken)
            .deploymentToken(configuration.deploymentToken)
            .googleAPIKey(configuration.googlePlacesApiKey)
            .build()
    }

    /**
     * Chooses the key by the isProd flag. Only an explicit true selects the first string; false or
     * null both select the second.
     */
    private fun getCardAppServerConfiguration(configuration: Q2CardAppAllConfiguration): CardAppServerConfiguration {
        val publicKey =
            if (configuration.isProd == true) "TkhKQUppQk1DZmxwaWpqRjp2MUFCUEZFQkBQQkJQOUBOSEpBRGZMQkJQRkB2eWdNT015NmI3bnhiSURzVG1ZLlNxcGdEZmpNOlFtVHpldkgzLlB0OWlySWxTeTU2cHRGSGx3T3NCNG5ZZmxqU0txaG5tOFZwNWkqNUVTMEpAWHJWS2ZiWndxck5Ne2BJd253Mnc4ZDBjZ2Z6NFRDTzU4ckkvT040V3RyMXExdHFSMGpyYWpzUHNUWXFLWms3WXVxQkZEUlpPOk9KVGxYOjFmUHIxRkZvSDB4dnRuLzdZSnhiNll5VyppY0g3M0xJYHZVQ0lXSTl5VnNtdE9JY2MyMjUudUlUNlRyV1Bmb2s0WHl1QlA2VUYyRTlPYm90b1Z2dU8yTFdYeG1Ua2RUZ0hMY3tXUFIxd1tKQ2Z6TFZNSE9JZm4qRzVJbEpiczhoKlZQd0hQa0RyU21MT1t5R0FSOFNtY0Npd1RJSlNTTXN2OkVFSltJcGFyNm9MWHdOM05vaVBKQ0JQQkE="
            else "TkhKQUppQk1DZmxwaWpqRjp2MUFCUEZFQkBQQkJQOUBOSEpBRGZMQkJQRkB0bWpAZGJxMzJkT3dzL2ZAVkdTOGNza1dqR2MvblZrMlhCR2YsV1REQlIsckJoM0YxNUNDZmo3eHFNQjF2Zkgqa2N1SHpAZFdPansvOG5oaXl5OHFPLlgwSGVpSWJLRWQyNm0xUEEyZ29wVSpoaWJrNlRxVjZEWWcsZTMvR3VxLzNvemFPU2x1LHFCZlZAW3Jmc0RAdHBjNHMqeUdIWDpQUEBnYnBuZDRYT2o1MmBvNFRGZHZtdDdUZkU2dWpgT1F4Q0RGW3BHRVtxcVQ3NVFDbGVtSDRPMFE3Q0JzZ1IyL2RDWVdqQlUyb3JTWWNxdXlpd2d4TmpabnZEUTV1dzNwenFVeG94Uk5NVHcyZFV5ZGJlMHBtUE1LUEhydFZDaXUzLnRzWmd3RXl3NlQ1V2dmWzdoT29IZGkyaTpASkc5ZmhMVEBVQzU2S0JiTkNKNnJucmpwRVBKQ0JQQkE="
        Timber.tag("CardHubModule").d("Using production SSL key: ${configuration.isProd}")

        // disableSSL becomes false when the fetched value is null. The single chosen key is
        // wrapped in a one-element array.
        val serverConfiguration = CardAppServerConfiguration
            .builder()
            .endPoint(configuration.endPoint)
            .disableSSL(configuration.disableSSL ?: false)
            .publicKeys(arrayOf(publicKey))
            .build()

        Timber.tag("CardHubModule").d(
            "CardAppServerConfiguration\n\tEnd Point: %s\n\tDisable SSL: %s\n\tSSL Keys:",
            serverConfiguration.endPoint, serverConfiguration.isDisableSSL
        )
        // Logs each configured key on its own line under the header above.
        for (key in serverConfiguration.publicKeys) {
            Timber.tag("CardHubModule").d("\t\t$key")
        }

        return serverConfiguration
    }

    /**
     * Builds the device section from host data: a drawable for the app icon, the host device id
     * and the current push registration token. The token is read at each call, so every
     * updateDevice sends the latest one.
     */
    private fun getCardAppDeviceConfiguration(): CardAppDeviceConfiguration {
        val deviceConfig = Q2CardAppDeviceConfiguration(
            R.drawable.alert_icon, sdkUtils.deviceID,
            sdkUtils.sdkPushUtils.pushRegistrationToken
        )

        // The raw device id is never sent. It is hashed into a name-based (version 3) UUID of its
        // UTF-8 bytes, so the same device id always maps to the same UUID string across runs.
        val uuid = UUID.nameUUIDFromBytes(
            deviceConfig.deviceUniqueId.toByteArray(
                StandardCharsets.UTF_8
            )
        )

        Timber.tag("CardHubModule").d(
            "Device Configuration Requested:\n\tApp Icon: %s\n\tDevice Unique Id: %s\n\tPush Notification Token: %s",
            deviceConfig.appIcon, uuid.toString(),
            deviceConfig.pushNotificationToken
        )

        return CardAppDeviceConfiguration.builder()
            .appIcon(deviceConfig.appIcon)
            .deviceUniqueId(uuid.toString())
            .pushNotificationToken(deviceConfig.pushNotificationToken)
            .build()
    }

    /**
     * The single source of per-user credentials for every launch path. It asks the repository for
     * the subscriber reference id and SSO payload and wraps them in the SDK's user configuration.
     * On failure it hides the loading view before calling onError.
     */
    fun getCardAppUserConfiguration(callback: CardAppConfigurationCallback) {
        Timber.tag("CardHubModule").d("getCardAppUserConfiguration")

        mainRepository.getUserConfiguration(object : CardHubRepository.GetUserConfigurationCallback {
            override fun onSuccess(data: UserConfigLaunchData) {
                Timber.tag("CardHubModule").d("SSO Payload Success")
                val config = CardAppUserConfiguration
                    .builder()
                    .subscriberReferenceId(data.subscriberReferenceId)
                    .ssoPayload(data.ssoPayload)
                    .build()
                callback.onSuccess(config)
            }

            override fun onFailure(exception: CardHubException) {
                sdkUtils.hideLoadingView()
                callback.onError(exception)
            }
        })
    }

    /**
     * Ends the SDK session and marks the SDK as not initialized, so onNewToken skips device
     * updates until the next successful init. If the SDK throws because it is not initialized, the
     * exception is only logged and the flag keeps its value.
     */
    private fun clearCardAppSession() {
        try {
            Timber.tag("CardHubModule").d("Clearing CardAppSDK Session")
            Bugsnag.leaveBreadcrumb("Clearing CardAppSDK Session")
            CardAppSDK.getInstance().clearCardAppSession()
            IS_CARD_APP_INIT = false
        } catch (cardAppInitializationException: CardAppNotInitializedException) {
            Timber.tag("CardHubModule").e(cardAppInitializationException)
        }
    }

    /**
     * Registers the SDK's activity lifecycle callbacks on the application and its observer on the
     * process lifecycle, each time the host creates the module.
     */
    override fun onCreate() {
        sdkUtils.getApplication()
            .registerActivityLifecycleCallbacks(CardAppActivityLifeCycleCallback())
        ProcessLifecycleOwner.get()
            .lifecycle
            .addObserver(CardAppLifeCycleOwner())
    }

    override fun onPause() {}

    override fun onStop() {}

    /**
     * Host destruction ends the card session in the same way as logout, but leaves the
     * authentication flag untouched.
     */
    override fun onDestroy() {
        Timber.tag("CardHubModule")
            .d("onDestroy: clearing card app session")
        clearCardAppSession()
    }

    override fun onResume() {}

    override fun onStart() {}

    /**
     * Clears authentication before the session, so notification intents and renew requests that
     * arrive afterwards are cached until onUserAuthSuccess instead of launching.
     */
    override fun onLogout() {
        IS_UXX_USER_AUTHENTICATED = false
        Timber.tag("CardHubModule")
            .d("onLogout: clearing card app session")
        clearCardAppSession()
    }

    /**
     * Claims any intent carrying the notification extra and returns true even when the user is
     * logged out. In that case the intent is cached for checkForCachedNotification, replacing any
     * earlier cached intent. Intents without the extra are left to the host by returning false.
     */
    override fun willHandleNewIntent(intent: Intent): Boolean {
        return if (!intent.hasExtra("cardAppNotificationData")) {
            Timber.tag("CardHubModule").d("Cardhub will not handle intent")
            false
        } else {
            Timber.tag("CardHubModule").d("handling cardhub intent.")

            if (IS_UXX_USER_AUTHENTICATED) {
                Timber.tag("CardHubModule")
                    .d("User Authenticated. Launching CardAppSDK")

                val notificationData =
                    intent.getSerializableExtra("cardAppNotificationData") as CardAppNotificationData?

                sdkUtils.showLoadingView()
                // Follows the same flow as checkForCachedNotification. Here, however, an
                // uninitialized SDK also hides the loading view and shows the error dialog.
                getCardAppUserConfiguration(object : CardAppConfigurationCallback {
                    override fun onError(exception: CardHubException) {
                        Timber.tag("CardHubModule").e(exception)
                        sdkUtils.hideLoadingView()
                        Bugsnag.notify(exception)
                        showLaunchError(sdkUtils.applicationContext)
                    }

                    override fun onSuccess(configuration: CardAppUserConfiguration) {
                        try {
                            Timber.tag("CardHubModule")
                                .d("launching cardapp SDK for notification")
                            Timber.tag("CardHubModule")
                                .d("Configuration: $configuration\n\tNotification Data: $notificationData")

                            CardAppSDK.getInstance()
                                .launchForNotification(
                                    sdkUtils.applicationContext,
                                    configuration,
                                    notificationData!!
                                )
                        } catch (cardAppNotInitializedException: CardAppNotInitializedException) {
                            Timber.tag("CardHubModule")
                                .e(cardAppNotInitializedException)
                            cardAppNotInitializedException.printStackTrace()
                            sdkUtils.hideLoadingView()
                            showLaunchError(sdkUtils.applicationContext)
                        }
                    }
                })
            } else {
                Timber.tag("CardHubModule")
                    .d("User not authenticated. Caching Intent...")
                CACHED_INTENT = intent
            }
            true
        }
    }

    /**
     * Returns true only for card-sender messages that the SDK accepted. Returning false lets the
     * host handle the message, including a card message that arrives while the SDK is not
     * initialized.
     */
    override fun willConsumeNotification(
        context: Context,
        remoteMessage: RemoteMessage
    ): Boolean {
        return if (isCardAppPushNotification(remoteMessage)) {
            Timber.tag("CardHubModule").d("Consuming Notification")

            try {
                // The host launch intent is passed along with the message. The lambda receives a
                // button type and the notification data. It shows the loading view only for the
                // positive button when the user is logged in, then forwards both values to
                // launchForInAppNotificationAction.
                CardAppSDK.getInstance()
                    .onNotificationReceived(
                        context,
                        sdkUtils.launchIntent,
                        remoteMessage
                    ) { type, notificationData ->
                        if (type == OnDotDialogUtils.DialogButtonType.POSITIVE && IS_UXX_USER_AUTHENTICATED) sdkUtils.showLoadingView()
                        CardAppSDK.getInstance()
                            .launchForInAppNotificationAction(type, notificationData)
                    }
            } catch (cardAppNotInitializedException: CardAppNotInitializedException) {
                cardAppNotInitializedException.printStackTrace()
                return false
            }

            true
        } else {
            false
        }
    }

    /**
     * A message counts as a card notification only when its data map has a sender entry equal to
     * the literal compared below, in any letter case. An empty data map is never one.
     */
    private fun isCardAppPushNotification(remoteMessage: RemoteMessage): Boolean {
        return if (remoteMessage.data.isEmpty()) {
            false
        } else
            remoteMessage.data.containsKey("sender") &&
                    "Ondot".equals(remoteMessage.data["sender"], ignoreCase = true)
    }

    override fun createNotificationChannel(
        context: Context,
        notificationManager: NotificationManager
    ) {
    }

    /**
     * Runs the SDK setup after login, in this order: fetch configuration, build the SDK
     * configuration, install the launch listener, initialize, then install the step-up and session
     * listeners. It runs on the main dispatcher, and any exception escaping the coroutine goes to
     * cardAppInitExceptionHandler.
     */
    override fun onPostLoginTransition() {
        Timber.tag("CardHubModule").d("onLandingPageReached")

        CoroutineScope(Dispatchers.Main).launch(
            cardAppInitExceptionHandler
        ) {
            val cardAppAllConfiguration = mainRepository.getCardAppAllConfiguration()

            // A failed fetch aborts the whole setup. IS_SDK_INITIALIZING has not been set yet, so
            // a later startCardHub call skips deferral and goes straight to the user-configuration
            // path.
            if (cardAppAllConfiguration !is CardHubNetworkResult.Success) {
                throw Exception("GetCardAppAllConfiguration Failed.")
            }

            // Multi-user mode is turned off. The device section is built at this moment, so it
            // carries the push token current at init.
            val configuration = CardAppConfiguration
                .builder(sdkUtils.applicationContext)
                .deploymentConfiguration(getCardAppDeploymentConfiguration(cardAppAllConfiguration.data))
                .serverConfiguration(getCardAppServerConfiguration(cardAppAllConfiguration.data))
                .deviceConfiguration(getCardAppDeviceConfiguration())
                .isMultiUserModeEnabled(false)
                .build()

            // Installed before initialize, so every later launch, including the deferred one from
            // SHOULD_LAUNCH_AFTER_INIT, reports here. This is where a successful launch path
            // finally hides its loading view.
            CardAppSDK.setCardAppLaunchListener(object : CardAppSDK.CardAppLaunchListener {
                override fun onCardAppLaunchCompleted() {
                    sdkUtils.hideLoadingView()
                    Timber.tag("CardHubModule").d("onCardAppLaunchCompleted")
                }

                override fun onCardAppLaunchFailed(cardAppError: CardAppError) {
                    sdkUtils.hideLoadingView()
                    showLaunchError(sdkUtils.applicationContext)
                    val ex = CardHubLaunchException(
                        "Error Code: " + cardAppError.errorCode + ", Message: " + cardAppError
                            .message
                    )
                    Bugsnag.notify(ex)
                    Timber.tag("CardHubModule").e(ex)
                }

                override fun exitFromCardApp() {
                    Timber.tag("CardHubModule").d("exitFromCardApp")
                }
            })

            try {
                Timber.tag("CardHubModule").d("Initializing Card App SDK")
                Bugsnag.leaveBreadcrumb("Starting CardAppSDK Initialization")
                // Set just before initialize, so startCardHub defers launches until a listener
                // callback or the catch below resets it.
                IS_SDK_INITIALIZING = true
                CardAppSDK.initialize(
                    sdkUtils.applicationContext,
                    configuration,
                    object : CardAppSDK.CardAppInitializationListener {
                        override fun onCardAppInitialized(cardAppSDK: CardAppSDK) {
                            Timber.tag("CardHubModule").d("CardAppSDK Initialized Success")
                            Bugsnag.leaveBreadcrumb("CardAppSDK Initialized Success")
                            // IS_SDK_INITIALIZING must be false before startCardHub is called at
                            // the end, otherwise the deferred launch would only be flagged again.
                            // The cached notification and renew callback are replayed before the
                            // deferred launch.
                            IS_CARD_APP_INIT = true
                            IS_SDK_INITIALIZING = false
                            updateDevice()
                            checkForCachedNotification()
                            checkForCachedRenewSession()

                            if (SHOULD_LAUNCH_AFTER_INIT) {
                                Timber.tag("CardHubModule")
                                    .d("Launching Cardhub after init.")
                                Bugsnag.leaveBreadcrumb("Launching Cardhub after init.")
                                SHOULD_LAUNCH_AFTER_INIT = false
                                startCardHub(sdkUtils.applicationContext)
                            }
                        }

                        // On failure, a pending launch is resolved by hiding the loading view and
                        // showing the error dialog. A cached intent or renew callback stays
                        // stored.
                        override fun onCardAppInitializationFailed(cardAppError: CardAppError) {
                            IS_SDK_INITIALIZING = false
                            if (SHOULD_LAUNCH_AFTER_INIT) {
                                SHOULD_LAUNCH_AFTER_INIT = false
                                sdkUtils.hideLoadingView()
                                showLaunchError(sdkUtils.applicationContext)
                            }

                            Bugsnag.leaveBreadcrumb(
                                "CardAppSdk failed to initialize",
                                mapOf(
                                    "CardAppError Message" to cardAppError.message,
                                    "CardAppError Code" to cardAppError.errorCode
                                ),
                                BreadcrumbType.ERROR
                            )


                            Timber.tag("CardHubModule").e(
                                "Card App SDK Initialization failed:\n\tError Code: %s\n\tError Message: %s",
                                cardAppError.errorCode,
                                cardAppError.message
                            )
                        }
                    })
            } catch (cardAppNotInitializedException: CardAppNotInitializedException) {
                // Clears the in-progress flag and reports the exception with its cause and message
                // as breadcrumb metadata.
                IS_SDK_INITIALIZING = false
                Timber.tag("CardHubModule").e(cardAppNotInitializedException)
                cardAppNotInitializedException.printStackTrace()
                Bugsnag.leaveBreadcrumb(
                    "CardAppSDK threw exception during initialization",
                    mapOf(
                        "Cause" to cardAppNotInitializedException.cause.toString(),
                        "Message" to cardAppNotInitializedException.message
                    ),
                    BreadcrumbType.ERROR
                )
                Bugsnag.notify(cardAppNotInitializedException)
            }

            // This call sits outside every try block, so if getInstance throws here the exception
            // goes to the coroutine exception handler.
            CardAppSDK.getInstance().setCardAppStepUpAuthenticationListener { callback ->
                // forced return success without prompting 2FA option.
                callback.onStepUpAuthenticationCompleted(true, "")
            }

            try {
                CardAppSDK.getInstance()
                    .setSessionListener(object : CardAppSDK.CardAppSessionListener {
                        override fun onSessionTimeout() {
                            Timber.d("onSessionTimeout")
                        }

                        // Supplies new SSO credentials when the SDK asks for a renewal. When the
                        // user is logged out, the callback is parked in
                        // CACHED_RENEW_SESSION_CALLBACK, replacing any earlier one, and a sign-in
                        // toast is shown. checkForCachedRenewSession completes it after the next
                        // init success.
                        override fun renewSession(
                            onCardAppSessionCreationCallback: CardAppSDK.OnCardAppSessionCreationCallback
                        ) {
                            Timber.tag("CardHubModule").d("renew session")
                            if (IS_UXX_USER_AUTHENTICATED) {
                                getCardAppUserConfiguration(object : CardAppConfigurationCallback {
                                    override fun onError(exception: CardHubException) {
                                        sdkUtils.hideLoadingView()
                                        Bugsnag.notify(exception)
                                        showLaunchError(sdkUtils.applicationContext)
                                    }

                                    override fun onSuccess(configuration: CardAppUserConfiguration) {
                                        onCardAppSessionCreationCallback.onSessionCreated(
                                            configuration
                                        )
                                    }
                                })
                            } else {
                                CACHED_RENEW_SESSION_CALLBACK = onCardAppSessionCreationCallback

                                Toast.makeText(
                                    sdkUtils.applicationContext,
                                    sdkUtils.applicationContext
                                        .getText(R.string._t_mob_login_deep_link_please_sign_in),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }

                        override fun updateHostAppSessionTime() {
                            Timber.d("updateHostAppSessionTime")
                        }
                    })
            } catch (cardAppNotInitializedException: CardAppNotInitializedException) {
                cardAppNotInitializedException.printStackTrace()
            }
        }
    }

    /**
     * Before the first successful init the token is not sent. The init listener's updateDevice
     * sends it later, because getCardAppDeviceConfiguration reads the current token.
     */
    override fun onNewToken(token: String) {
        Timber.tag("CardHubModule")
            .d("New Push Token Generated: $token")

        if (!IS_CARD_APP_INIT) {
            Timber.tag("CardHubModule")
                .d("CardAppSDK not initialized. Waiting for CardAppSDK initialization to update device configuration.")
            return
        }

        try {
            updateDevice()
        } catch (cardAppNotInitializedException: CardAppNotInitializedException) {
            Timber.tag("CardHubModule")
                .e("onNewToken::CardAppSDK.updateDeviceFailed: " + cardAppNotInitializedException.message)
            cardAppNotInitializedException.printStackTrace()
        }
    }

    /**
     * Only sets the flag. Cached notifications and renew callbacks are replayed on init success,
     * not here.
     */
    override fun onUserAuthSuccess() {
        IS_UXX_USER_AUTHENTICATED = true
    }

    override fun onUserAuthFailed(errorMessage: String) {}

    /**
     * Enabling push resends the whole device configuration, which reads the token from the host at
     * call time.
     */
    override fun onPushEnabled() {
        Timber.tag("CardHubModule").d("Push Enabled")
        try {
            updateDevice()
        } catch (cardAppInitializationException: CardAppNotInitializedException) {
            Timber.tag("CardHubModule").e(
                cardAppInitializationException,
                "CardAppInitializationException while push enabled:"
            )
        }
    }

    /**
     * Disabling push resends the same device configuration as enabling does. Only the log text
     * differs.
     */
    override fun onPushDisabled() {
        Timber.tag("CardHubModule").d("Push Disabled")
        try {
            updateDevice()
        } catch (cardAppInitializationException: CardAppNotInitializedException) {
            Timber.tag("CardHubModule").e(
                cardAppInitializationException,
                "CardAppInitializationException while push disabled"
            )
        }
    }

    override fun onUUXLoaded() {}

    /**
     * UI entry point called by the host. The activity must not be null; startCardHub uses it only
     * as the context for the error dialog.
     */
    override fun start(activity: Activity?, activityIntent: JSONObject?, ss: Int) {
        Timber.tag("CardHubModule").d("starting cardhub module.")
        Bugsnag.leaveBreadcrumb("User initiated CardAppSDK UIModule")
        startCardHub(activity!!)
    }

    override fun stop() {}

    /**
     * Process-wide state shared by all instances and by every callback. The usual sequence is:
     * onUserAuthSuccess sets authentication, onPostLoginTransition sets IS_SDK_INITIALIZING, and
     * init success sets IS_CARD_APP_INIT and replays cached work. Logout or destroy clears
     * IS_CARD_APP_INIT again.
     */
    companion object {
        /**
         * Holds at most one notification intent awaiting authentication. A later intent overwrites
         * an earlier one.
         */
        private var CACHED_INTENT: Intent? = null
        /**
         * Holds at most one pending session-renewal callback. It is cleared by
         * checkForCachedRenewSession after the request starts.
         */
        private var CACHED_RENEW_SESSION_CALLBACK: CardAppSDK.OnCardAppSessionCreationCallback? = null
        var IS_CARD_APP_INIT: Boolean = false
        var IS_UXX_USER_AUTHENTICATED: Boolean = false
        var IS_SDK_INITIALIZING: Boolean = false
        /**
         * Set when startCardHub runs during init and reset by either init outcome. On success it
         * triggers a launch; on failure it triggers the error dialog.
         */
        var SHOULD_LAUNCH_AFTER_INIT: Boolean = false
    }
}
