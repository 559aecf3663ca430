/*
 * Turns JSON response strings into app models with Gson. getSSOPayload keeps the subscriber
 * reference id and the payload from the form's data block. toQ2AppAllConfiguration returns only
 * the data block of the configuration form. Each call creates a new Gson instance.
 */
package com.q2.app.modules.ondot_cardhub.mappers

import com.google.gson.Gson
import com.q2.app.modules.ondot_cardhub.models.Q2CardAppAllConfiguration
import com.q2.app.modules.ondot_cardhub.models.Q2CardAppAllConfigurationForms
import com.q2.app.modules.ondot_cardhub.models.UserConfigLaunchData
import com.q2.app.modules.ondot_cardhub.models.response.ssopayload.SSOPayloadForm

fun getSSOPayload(jsonString: String): UserConfigLaunchData {
    // If the JSON has no data object, data stays null and the reads below throw.
    val ssoPayloadForm = Gson().fromJson<SSOPayloadForm>(jsonString, SSOPayloadForm::class.java)
    return UserConfigLaunchData(
        ssoPayloadForm.data.subscriberReferenceId,
        ssoPayloadForm.data.payload
    )
}

fun toQ2AppAllConfiguration(jsonString: String): Q2CardAppAllConfiguration {
    val myCardAppAllConfigurationForms = Gson().fromJson<Q2CardAppAllConfigurationForms>(
        jsonString,
        Q2CardAppAllConfigurationForms::class.java
    )
    return myCardAppAllConfigurationForms.data
}
