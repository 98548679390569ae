/*
 * Handles completion of an FCM token request. On success it stores the token and, when
 * registration is enabled, registers it for push with the selected contract. It then subscribes to
 * the first default topic and posts a RegistrationEvent. On failure it does nothing.
 */
package notification

import app.annotation.Events
import app.contract2.RegistrationEvent
import app.util5.putString2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.orange.care.core.context.service.CoreFcmListenerService
import session.AppSession
import session.getContractsViewModel
import session.pushRegistration

internal class TokenRegistrationListener(private val service: CoreFcmListenerService) : OnCompleteListener<String?> {

    override fun onComplete(task: Task<String?>) {
        if (!task.isSuccessful) {
            task.exception
            return
        }
        // A successful task with a null result throws here.
        val t = task.result!!
        service.putString2("registrationId", t)
        if (AppSession.pushRegistration().isEnabled()) {
            val cid = AppSession.getContractsViewModel().selectedCid
            if (cid != null) {
                AppSession.pushRegistration().register(t, cid)
            }
        }
        // Requires defaultTopics to hold at least one entry; only the first one is subscribed.
        val defaultTopic = CoreFcmListenerService.defaultTopics[0]
        FirebaseMessaging.getInstance().subscribeToTopic("/topics/$defaultTopic")
        Events.post(RegistrationEvent())
    }
}
