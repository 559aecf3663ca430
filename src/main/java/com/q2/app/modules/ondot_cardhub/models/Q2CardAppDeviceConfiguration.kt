package com.q2.app.modules.ondot_cardhub.models

/** The device as the card app knows it: the notification icon, the host's device id and the push token. */
class Q2CardAppDeviceConfiguration(val appIcon: Int, val deviceUniqueId: String, val pushNotificationToken: String?)
