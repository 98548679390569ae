package app.push.api

import account.api.RetrofitFactory
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import app.net2.RetrofitProvider
import app.util5.getBoolean2
import app.util5.getStringOrNull
import com.orange.care.pushnotif.model.SubscriptionPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit

/**
 * This device's push subscription on the push server ([PushApi]): its FCM registration id (pref
 * "registrationId") is subscribed while notifications are on (pref "notifications", by default
 * whether the system lets the app notify), refreshed, and removed when they are turned off.
 * The calls run in the background.
 */
class PushRegistration(context: Context, retrofitProvider: RetrofitProvider) : AbstractCacheManager<PushApi>(context, retrofitProvider) {

    fun isEnabled(): Boolean =
        context.getBoolean2("notifications", NotificationManagerCompat.from(context).areNotificationsEnabled())

    fun getRegistrationId(): String? = context.getStringOrNull("registrationId")

    /** Subscribes [registrationId] for the signed-in user, once a contract ([cid]) is known. */
    fun register(registrationId: String?, cid: String?) {
        if (registrationId.isNullOrEmpty() || cid == null) return
        send { api.subscribe(subscription(registrationId)).execute() }
    }

    fun unregister(registrationId: String) {
        send { api.unsubscribe(registrationId).execute() }
    }

    /** Sends the current subscription again (e.g. after a change of settings). */
    fun refreshRegistration() {
        val registrationId = getRegistrationId() ?: return
        if (isEnabled()) {
            send { api.refreshSubscriptions(subscription(registrationId)).execute() }
        }
    }

    private fun subscription(registrationId: String) =
        ApiUtils.json.encodeToString(SubscriptionPayload.serializer(), SubscriptionPayload(registrationId, null))
            .toRequestBody(JSON)

    private fun send(call: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                call()
            } catch (e: Exception) {
                // no network or no server: the subscription is sent again with the next token or refresh
            }
        }
    }

    override fun createApi(builder: Retrofit.Builder): PushApi =
        RetrofitFactory.createService(MediaType.Companion, "application/json; charset=UTF8", ApiUtils.json, builder, PushApi::class.java)

    override fun inject(): Interceptor? = null

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
