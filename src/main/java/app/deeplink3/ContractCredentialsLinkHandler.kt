/*
 * Chooses between the contract credentials screen and an error screen, depending on whether the
 * session's contracts view model holds contracts. The error Intent is built by IntentHelper with
 * the message extra and then gets a title extra; both texts come from string resources. Otherwise
 * a plain explicit Intent for ContractCredentialsActivity is returned.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import session.AppSession
import session.getContractsViewModel
import appointment2.IntentHelper
import com.orange.care.core.ui.ErrorActivity
import com.orange.care.portfolio.ui.add.ContractCredentialsActivity
import com.orange.mysosh.R

object ContractCredentialsLinkHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragment: String?, rawUrl: String): Any? {
        // While the contracts could not be loaded, an error screen with a title and a message replaces the
        // credentials screen. Link parameters are never read.
        if (AppSession.getContractsViewModel().contracts == null) {
            val intent =
                    IntentHelper.createIntentWithExtra(
                            context,
                            ErrorActivity::class.java,
                            "extra_message",
                            context.getString(R.string.portfolio_add_contract_deeplink_error_desc))
            // The title is added as a second step because createIntentWithExtra, as called here,
            // takes only one key and value.
            intent.putExtra(
                    "extra_title", context.getString(R.string.portfolio_add_contract_deeplink_error_title))
            return intent
        }

        // Any non-null contracts value leads here.
        return Intent(context, ContractCredentialsActivity::class.java)
    }
}
