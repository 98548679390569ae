package account.authentication

import android.widget.TextView
import analytics4.AnalyticsTracker
import app.appointment4.ReasonChoiceFragment
import app.auth2.AuthenticationManager
import com.orange.care.core.ui.IcsProgressFragment
import androidx.activity.result.ActivityResultLauncher
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean
import com.orange.mysosh.R

// Kind 0 starts the AOM activation from the discover entry; any other kind looks up the comment error view.
class AomDiscoverAction(
    private val source: Any,
    private val kind: Int,
) : () -> Any? {
    /**
     * source is cast according to kind: 0 needs the means launcher, any other kind a
     * ReasonChoiceFragment. A mismatched source throws ClassCastException.
     */
    override operator fun invoke(): Any? = when (kind) {
        0 -> {
            @Suppress("UNCHECKED_CAST") val listener = source as ActivityResultLauncher<ManageAuthMean.AuthMeansActivation>
            AnalyticsTracker.trackEvent(496, "gerer_securite", "decouvrir_aom", "securite_aom_desactive", "decouvrir_aom", null, null, null)
            val manager = AuthenticationManager.instance
                ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
            manager.getCurrentIdentity()?.let { identity ->
                listener.launch(ManageAuthMean.AuthMeansActivation(identity, ManageAuthMean.AuthMeansAction.ACTIVATE_AOM))
            }
            // Unit keeps the result type Any?. The other branch returns the TextView, or null when
            // the id is not found.
            Unit
        }
        else -> {
            // The base fragment's content (ReasonChoiceFragment's own contentView is another, private view).
            val fragment: IcsProgressFragment = source as ReasonChoiceFragment
            fragment.contentView?.findViewById<TextView>(R.id.appointment_edit_motif_fragment_oli_comment_error_design)
        }
    }
}
