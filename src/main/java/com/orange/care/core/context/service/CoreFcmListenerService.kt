package com.orange.care.core.context.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.evdedex.EvdeDexSdk
import app.config4.ProviderRegistry
import app.notification.factory.NotificationBuilderFactory
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.orange.care.core.ui.NotificationTrackingActivity
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.mysosh.R
import notification.TokenRegistrationListener

/**
 * The app's push service (Firebase Cloud Messaging). A new token is stored and subscribed
 * (TokenRegistrationListener). A received push, whose data carries the fields of GCMPayload /
 * GCMPayloadData (title, body, path, cid, code, origin), is shown as a notification; a tap goes
 * through NotificationTrackingActivity to the in-app route of its path, else to the dashboard.
 */
class CoreFcmListenerService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        TokenRegistrationListener(this).onComplete(Tasks.forResult(token))
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // a push of the chat platform (its "message" field) is kept by the chat library, which counts it unread
        EvdeDexSdk.handlePushMessage(this, data)
        val target = data["path"]?.let { LinkCatalog.getInAppIntent(this, it) }
            ?: (ProviderRegistry.navigationProvider as DeeplinkIntentFactory).dashboardWithCid(this, data["cid"])
        val tracked = NotificationTrackingActivity.IntentFactory.createIntent(this, target, data["code"], data["origin"], data["cid"])
        showNotification(
            this,
            false,
            message.notification?.title ?: data["title"],
            message.notification?.body ?: data["body"],
            tracked
        )
    }

    companion object {
        /** The topics every device subscribes to; the first is subscribed with each new token. */
        @JvmField
        val defaultTopics = arrayOf("all")

        /**
         * Shows a notification on the default channel that opens [intent] when tapped; an
         * [ongoing] one stays until the app removes it.
         */
        @JvmStatic
        fun showNotification(context: Context, ongoing: Boolean, title: String?, text: String?, intent: Intent) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val pendingIntent = PendingIntent.getActivity(
                context, System.currentTimeMillis().toInt(), intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val notification = NotificationBuilderFactory.createBuilder(context, context.getString(R.string.notification_channel_id))
                .setSmallIcon(context.applicationInfo.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing)
                .build()
            manager.notify(System.currentTimeMillis().toInt(), notification)
        }
    }
}
