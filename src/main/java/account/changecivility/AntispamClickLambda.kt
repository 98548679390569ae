/*
 * A callback whose kind picks the branch. Kind 0 treats target as a Context and sets the
 * receiver's content description to the step-one text. Any other kind treats target as an antispam
 * fragment, asks the contracts view model to reload, and opens the shared-service web page with
 * tracking labels.
 */
package account.changecivility

import android.content.Context
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import antispam.AntispamHomeFragment
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R
import app.config4.RemoteConfig
import session.AppSession
import session.getContractsViewModel
import unnamed.CallProtectionUtils

class AntispamClickLambda(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // The casts are unchecked, so kind must match the runtime type of target and arg,
                // or a ClassCastException is thrown.
                val context = target as Context
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = context.getString(R.string.changecivility_modif_motif_step_1_content_desc)
            }
            else -> {
                val fragment = target as AntispamHomeFragment
                AppSession.getContractsViewModel().mustReload()
                LinkOpener(Link(webview = Webview(RemoteConfig.getString("antispam_shared_url"), fragment.getString(R.string.antispam_shared_webview_title)))).open(
                    fragment.requireContext(),
                    if (CallProtectionUtils.isBlockingEnabled(fragment.requireContext())) "service_partage_active" else "service_partage_desactive",
                    fragment.viewBinding.title.text.toString(),
                    "anti_spam_appels",
                    "anti_spam_appels_accueil",
                    contractId = AppSession.getContractsViewModel().selectedCid
                )
            }
        }
    }
}
