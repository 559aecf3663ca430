/*
 * Exception carrying an internal message plus an optional message for the end user, which is null
 * when it is omitted.
 */
package com.q2.app.modules.ondot_cardhub.error

class CardHubException(
    message: String,
    val endUserMessage: String?
) : Exception(message) {
    constructor(message: String) : this(message, null)
}
