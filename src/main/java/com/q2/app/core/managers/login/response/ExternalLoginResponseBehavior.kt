/*
 * Handles the outcomes of an external login request. A failure is only reported to analytics. A
 * success notifies SDK modules, reports the user and device model, and posts a sticky SUCCESS
 * event that carries the session data. A reauthentication after a password change leaves a
 * crash-report breadcrumb and posts FAILED. It also saves the last login method in default shared
 * preferences and the last username in secure storage.
 */
package com.q2.app.core.managers.login.response

import analytics.ReportBuilder
import android.content.Context
import android.os.Build
import android.preference.PreferenceManager
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.BreadcrumbType
import com.q2.app.core.events.ObserverBus
import com.q2.app.core.events.login.LoginEvent
import com.q2.app.core.utils.SecureStorage
import com.q2.app.core.utils.StorageKeys
import com.q2.app.core.utils.login.LoginHelper
import com.q2.app.q2_modules.SdkModuleStore
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

class ExternalLoginResponseBehavior(private val mContext: Context) : LoginResponse(), LoginResponseBehavior {
  override fun onFailure(call: Call<ResponseBody?>, throwable: Throwable) {
    // Here no login event is posted, unlike the other outcomes.
    ReportBuilder()
      .success(false)
      .loginMethod("standard")
      .errorMessage(throwable.message)
      .send()
  }

  override fun onLoginSuccess(
    jsonBody: JSONObject,
    tokensUntilNext: Int,
    maxTokenLength: Int,
    q2Token: String,
    cookies: String,
    userName: String,
  ) {
    val userID = getUserID(jsonBody)
    val dataMap = hashMapOf<String, Any?>("method" to "externalAuth")
    putAppSettings(dataMap, mContext)

    SdkModuleStore.lifeCycleModuleOnUserAuthSuccess()

    ReportBuilder()
      .loginMethod("externalAuth")
      .success(true)
      .userId(userID.toString())
      .attribute("deviceModel", Build.MODEL)
      .send()

    // This is the only event in this class posted through postStickyToDefault; the others use
    // postToDefault.
    ObserverBus.getInstance().postStickyToDefault(
      LoginEvent(
        LoginEvent.LoginAction.SUCCESS,
        jsonBody,
        tokensUntilNext,
        maxTokenLength,
        q2Token,
        cookies,
        userName,
      )
    )
  }

  override fun reauthenticateCredentialsAfterPasswordChange(errorMessage: String) {
    // An anonymous HashMap subclass whose init block loads the single entry attached to the
    // breadcrumb.
    val metadata = object : HashMap<String, Any>() {
      init {
        put("errorMessage", errorMessage)
      }
    }
    Bugsnag.leaveBreadcrumb(
      "External reauthenticateCredentialsAfterPasswordChange",
      metadata,
      BreadcrumbType.STATE
    )

    ObserverBus.getInstance().postToDefault(LoginEvent(LoginEvent.LoginAction.FAILED))
  }

  override fun setLastLoginMethodUsed() {
    // apply commits the edit in the background; the stored value is the enum constant's toString
    // form.
    PreferenceManager.getDefaultSharedPreferences(mContext)
      .edit()
      .putString(StorageKeys.LOGIN_LAST_USED, LoginHelper.LOGINOPTIONS.LOGIN_EXTERNAL.toString())
      .apply()
  }

  override fun setLastUserName(username: String) {
    // A new SecureStorage is built from the held context on each call.
    SecureStorage(mContext).save(StorageKeys.LAST_USERNAME, username)
  }

  companion object {
    private const val TAG = "ExternalLoginResponse"
  }
}
