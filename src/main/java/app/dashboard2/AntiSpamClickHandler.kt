/*
 * Implements one click callback that does one of two things, chosen by the kind set in its
 * constructor: kind 0 collapses a stored Dp state to zero, and any other kind opens the anti-spam
 * share page in a webview and logs the click.
 */
package app.dashboard2

import android.content.Context
import androidx.compose.runtime.MutableState
import antispam.AntispamHomeFragment
import app.config4.RemoteConfig
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R
import session.AppSession
import session.getContractsViewModel
import androidx.compose.ui.unit.Dp

/**
 * Shared click handler: kind 0 resets the expansion state, kind 1 opens the anti-spam share page.
 */
class AntiSpamClickHandler private constructor(val kind: Int, val target: Any) : (Any) -> Unit {

    /**
     * Pairs kind 0 with the expansion state, which becomes the target.
     */
    constructor(expState: MutableState<Dp>, btnText: String) : this(0, expState)

    constructor(fragment: AntispamHomeFragment) : this(1, fragment)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(listener: Any) {
        when (kind) {
            0 -> {
                // The unchecked cast holds because only the state constructor pairs kind 0 with a
                // MutableState<Dp>.
                val expState = target as MutableState<Dp>
                expState.value = Dp(0f)
            }
            else -> {
                // Reached for kind 1; the cast holds because only the fragment constructor sets
                // that kind.
                val fragment = target as AntispamHomeFragment
                val shareUrl = RemoteConfig.getString("antispam_shareable_url")
                val title = fragment.getString(R.string.antispam_share_webview_title)
                val webview = Webview(shareUrl, title)
                val link = Link(webview = webview)
                val linkOpener = LinkOpener(link)
                // requireContext throws IllegalStateException if the fragment is not attached to a
                // context at click time.
                val context: Context = fragment.requireContext()
                // The analytics action is the share button's current label, and the contract id is
                // the one selected in the session at click time.
                linkOpener.open(context = context,
                    category = "partage_invitation",
                    action = fragment.viewBinding.shareButton.text.toString(),
                    label = "anti_spam_appels",
                    detail = "anti_spam_appels_accueil",
                    contractId = AppSession.getContractsViewModel().selectedCid)
            }
        }
    }
}
