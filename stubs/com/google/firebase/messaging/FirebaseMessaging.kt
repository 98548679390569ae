// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, not served): keeps
// the registration token and the subscribed topics, and hands tokens and messages to the app's own
// FirebaseMessagingService (the service that handles com.google.firebase.MESSAGING_EVENT).
package com.google.firebase.messaging

import android.app.Application
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor(private val context: Context) {
    private val prefs = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)

    /** The token, made once and kept; a new one is handed to the app's service. */
    val token: Task<String>
        get() {
            prefs.getString(KEY_TOKEN, null)?.let { return Tasks.forResult(it) }
            val made = UUID.randomUUID().toString()
            prefs.edit().putString(KEY_TOKEN, made).apply()
            deliver(context, Intent(ACTION_NEW_TOKEN).putExtra("token", made))
            return Tasks.forResult(made)
        }

    val topics: Set<String> get() = prefs.getStringSet(KEY_TOPICS, emptySet())!!

    fun subscribeToTopic(topic: String): Task<Void> {
        prefs.edit().putStringSet(KEY_TOPICS, topics + topic.removePrefix("/topics/")).apply()
        return Tasks.forResult(null)
    }

    companion object {
        const val ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
        const val ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"
        private const val KEY_TOKEN = "token"
        private const val KEY_TOPICS = "topics"
        private var instance: FirebaseMessaging? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseMessaging =
            instance ?: FirebaseMessaging(currentApplication()).also { instance = it }

        private fun deliver(context: Context, intent: Intent) {
            val query = Intent(ACTION_MESSAGING_EVENT).setPackage(context.packageName)
            val service = context.packageManager.queryIntentServices(query, 0).firstOrNull() ?: return
            context.startService(intent.setClassName(context, service.serviceInfo.name))
        }

        internal fun currentApplication(): Application =
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
    }
}

/** The app's messaging service: receives new tokens and messages handed on by [FirebaseMessaging]. */
abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {}
    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            FirebaseMessaging.ACTION_NEW_TOKEN -> intent.getStringExtra("token")?.let { onNewToken(it) }
            FirebaseMessaging.ACTION_MESSAGING_EVENT -> onMessageReceived(RemoteMessage(intent.extras ?: Bundle()))
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }
}

/** A received message: its data is the bundle's string extras. */
class RemoteMessage(private val bundle: Bundle) {
    val data: Map<String, String>
        get() = bundle.keySet().filter { !it.startsWith("google.") && !it.startsWith("gcm.") }
            .mapNotNull { k -> bundle.getString(k)?.let { k to it } }.toMap()
    val notification: Notification?
        get() = if (bundle.containsKey("gcm.notification.title") || bundle.containsKey("gcm.notification.body"))
            Notification(bundle.getString("gcm.notification.title"), bundle.getString("gcm.notification.body")) else null

    class Notification(val title: String?, val body: String?)
}
