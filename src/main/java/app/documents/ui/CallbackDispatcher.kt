/*
 * Acts as a one-argument callback whose behaviour depends on an integer kind. One kind writes an
 * accessibility description for a contract's PDF download link. The other pushes updated
 * picture-in-picture parameters to the hosting activity. The return value is always Unit.
 */
package app.documents.ui

import android.os.Build
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.chat.ui.QuararaFragment
import app.common.Logger
import com.evdedex.infra.messaging_ui.activity.QuararaActivity
import com.orange.care.documents.model.Contract

/**
 * Kind 0 needs a Contract payload and a semantics receiver argument. Any other kind needs a
 * QuararaFragment.MuteStatePoller payload and a Boolean argument, and a mismatch throws
 * ClassCastException at the casts.
 */
class CallbackDispatcher(
    private val payload: Any,
    private val kind: Int,
) : Function1<Any, Any> {
    override fun invoke(arg: Any): Any {
        when (kind) {
            0 -> {
                val contract = payload as Contract
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = "Télécharger votre attestation de contrat " +
                    contract.label + " " + contract.publicNumber + " au format PDF lien"
            }
            else -> {
                val fragment = (payload as QuararaFragment.MuteStatePoller).fragment
                val value = arg as Boolean
                val activity = fragment.activity
                // Nothing happens when the activity is null, is of another type, or has a null
                // dialogId.
                if (activity is QuararaActivity) {
                    // Picture-in-picture params can only be updated from API 26 while in PiP mode
                    if (Build.VERSION.SDK_INT >= 26 && activity.isInPictureInPictureMode) {
                        runCatching {
                            val p = activity.dialogId
                            if (p != null) {
                                try {
                                    // Failures while building or applying the params are logged,
                                    // not thrown.
                                    activity.setPictureInPictureParams(activity.buildPictureInPictureParams(p, value))
                                } catch (e: Throwable) {
                                    Logger.error("QuararaActivity", "Failed to set picture in picture params", e)
                                }
                            }
                        }
                    }
                }
            }
        }
        return Unit
    }
}
