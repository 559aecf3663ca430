// Stand-in for the host app's module API (com.q2.sdk_interfaces, outside code served by no registry):
// the hooks of a module that receives push messages and the intents they open.
package com.q2.sdk_interfaces

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage

interface PushReceiverModule {
    fun willHandleNewIntent(intent: Intent): Boolean
    fun willConsumeNotification(context: Context, remoteMessage: RemoteMessage): Boolean
    fun createNotificationChannel(context: Context, notificationManager: NotificationManager)
    fun onNewToken(token: String)
    fun onPushEnabled()
    fun onPushDisabled()
}
