// Stand-in for the host app's module API (com.q2.sdk_interfaces, outside code served by no registry):
// what the host hands its modules. The host's own server (configuration and sign-on) is at serverUrl, a
// setting the host gives at start; the rest is the host's device id, push token, launch intent, loading
// view and dialogs, shown over the host screen that is in front.
package com.q2.sdk_interfaces

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

open class SdkUtils(
    private val application: Application,
    /** Address of the host's server, for example "http://host:port". */
    val serverUrl: String,
    val deviceID: String
) : Parcelable {

    class SdkPushUtils {
        var pushRegistrationToken: String? = null
    }

    val sdkPushUtils = SdkPushUtils()

    var isLoadingViewShown = false
        private set

    private var frontActivity: FragmentActivity? = null

    init {
        current = this
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                frontActivity = activity as? FragmentActivity
            }
            override fun onActivityPaused(activity: Activity) {
                if (frontActivity === activity) frontActivity = null
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    val applicationContext: Context
        get() = application.applicationContext

    fun getApplication(): Application = application

    val launchIntent: Intent?
        get() = application.packageManager.getLaunchIntentForPackage(application.packageName)

    fun showLoadingView() {
        isLoadingViewShown = true
    }

    fun hideLoadingView() {
        isLoadingViewShown = false
    }

    fun showDialogFragment(dialogFragment: DialogFragment) {
        frontActivity?.let { dialogFragment.show(it.supportFragmentManager, dialogFragment.javaClass.simpleName) }
    }

    // The host's object lives as long as the app: a parcel carries only a reference to it.
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    override fun describeContents() = 0

    companion object {
        private var current: SdkUtils? = null

        @JvmField
        val CREATOR = object : Parcelable.Creator<SdkUtils> {
            override fun createFromParcel(source: Parcel): SdkUtils = current!!
            override fun newArray(size: Int): Array<SdkUtils?> = arrayOfNulls(size)
        }
    }
}
