package com.q2.app.modules.ondot_cardhub.models

/** What the card app is launched with for the signed-in user: the subscriber and the sign-on payload. */
class UserConfigLaunchData(val subscriberReferenceId: String?, val ssoPayload: String?)
