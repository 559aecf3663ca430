package com.q2.app.modules.ondot_cardhub.models

/** The card app's configuration that the host's server keeps for this institution (deployment and server). */
class Q2CardAppAllConfiguration(
    val appToken: String?,
    val fiToken: String?,
    val deploymentToken: String?,
    val googlePlacesApiKey: String?,
    val endPoint: String?,
    val isProd: Boolean?,
    val disableSSL: Boolean?
)
