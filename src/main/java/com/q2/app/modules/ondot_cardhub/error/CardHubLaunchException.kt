/*
 * Exception for a launch failure that carries only its message.
 */
package com.q2.app.modules.ondot_cardhub.error

class CardHubLaunchException(message: String) : Exception(message)
