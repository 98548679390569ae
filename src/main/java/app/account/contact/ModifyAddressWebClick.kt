/*
 * A click handler that opens the address-change page as a webview link. The URL is read from the
 * remote config key "modify_address_url" and the title from the change_address_title string, and
 * both are opened with the account screen's tracking labels.
 */
package app.account.contact

import android.view.View
import app.config4.RemoteConfig
import com.orange.care.account.ui.account.AccountFragment
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R

internal class ModifyAddressWebClick(
    private val fragment: AccountFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val title = fragment.getString(R.string.change_address_title)
        val url = RemoteConfig.getText("modify_address_url")
        LinkOpener(Link(webview = Webview(url, title))).open(
            fragment.requireActivity(),
            "vos_adresses_postales",
            "modifier_adresse_postale",
            "modifier_adresse_postale",
            "infos_de_contact")
    }
}
