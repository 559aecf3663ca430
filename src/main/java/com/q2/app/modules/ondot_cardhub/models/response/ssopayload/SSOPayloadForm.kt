package com.q2.app.modules.ondot_cardhub.models.response.ssopayload

/** The host server's answer to the sign-on request: the subscriber and the payload in its data object. */
class SSOPayloadForm(val data: Data) {
    class Data(val subscriberReferenceId: String?, val payload: String?)
}
