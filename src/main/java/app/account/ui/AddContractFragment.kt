/*
 * Builds the add-contract screen from two sources: the contract count in the session's contracts
 * view model, and the identification data in the shared IdentificationApiController cache, which
 * is created here if absent. The count and the presence of a deleteAccount entry decide the title,
 * the description and the remove button. The add and remove buttons are bound to
 * AttachContractClick and RemoveContractClickHandler. The content is then shown and a screen view
 * is tracked.
 */
package app.account.ui

import analytics4.AnalyticsTracker
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.navigation.links.AppConfig
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import app.util5.ClickBinder
import app.config4.ProviderRegistry
import app.config4.UrlResolver
import app.identification2.IdentificationApiController
import identification.cache.IdentificationCache
import app.billing.ApiClientFactory
import session.AppSession
import session.getContractsViewModel

class AddContractFragment : IcsProgressFragment() {

    override fun onResume() {
        super.onResume()

        // Setup runs only while no content view is set, so a later resume with the view in place
        // neither rebinds the buttons nor tracks the screen again.
        if (this.contentView == null) {
            setContentView(R.layout.fragment_profile_add_contract)
            val newContractButton = contentView!!.findViewById<Button>(R.id.fragment_profile_add_contract_bt_add_contract)
            val removeContractButton = contentView!!.findViewById<Button>(R.id.fragment_profile_add_contract_bt_remove_contract)
            val titleTextView = contentView!!.findViewById<TextView>(R.id.fragment_profile_add_contract_tv_title)
            val descriptionTextView = contentView!!.findViewById<TextView>(R.id.fragment_profile_add_contract_tv_description)
            // A missing contracts object or item list counts as zero contracts.
            val lineItemsCount = AppSession.getContractsViewModel().contracts?.contractItems?.size ?: 0
            // Create the shared identification cache on first use
            if (IdentificationApiController.api == null) {
                val context = ProviderRegistry.contextProvider.getContext()
                val apiClientFactory = ApiClientFactory(context, AppConfig.baseUrl, true)
                val identificationCache = IdentificationCache(context, apiClientFactory)
                identificationCache.initManagerCache()
                IdentificationApiController.api = identificationCache
            }
            // The identification may be null; a null response, identity or identityMason leaves
            // the flag below false.
            val identificationResponse = IdentificationApiController.api!!.identification
            // True only when a deleteAccount value is present; with exactly one contract this is
            // what allows the remove button.
            val myAccountCreatedWithPasswordAndCannotModifyInfow = identificationResponse?.identity?.identityMason?.deleteAccount != null
            descriptionTextView.text = "Ajoutez à votre Espace client tous les contrats dont vous êtes titulaire.\n\n" +
                    "Pour gérer un contrat qui ne vous appartient pas, le titulaire devra vous donner procuration depuis son Espace client."
            // With no contracts the title and remove button are hidden, and the first-contract
            // text replaces the description set just above.
            if (lineItemsCount == 0)
            {
                titleTextView.visibility = View.GONE
                removeContractButton.visibility = View.GONE
                descriptionTextView.text = "Vous voulez ajouter une offre à laquelle vous avez souscrit ? C’est simple.\n" +
                        "Rattachez-là à votre profil ou à celui d’un de vos proches. Et hop !"
            }
            // Example: 2 contracts show the button; 1 contract shows it only when the
            // deleteAccount flag is true; 0 hides it, agreeing with the branch above.
            removeContractButton!!.visibility = if(lineItemsCount > 1 || (lineItemsCount == 1 && myAccountCreatedWithPasswordAndCannotModifyInfow) ) View.VISIBLE else View.GONE
            ClickBinder.bind(newContractButton!!, AttachContractClick(lineItemsCount,this))
            ClickBinder.bind(removeContractButton!!, RemoveContractClickHandler(this))

            setContentShown(true, true)
            val contractsCount = AppSession.getContractsViewModel().contracts?.contractItems?.size ?: 0
            // The screen name depends on whether any contract exists, and the page tag depends on
            // both the theme flag and the count. For example, the themed build with zero contracts
            // uses the first tag of the first pair.
            AnalyticsTracker.trackScreen(376, "hp_rubrique",
                if (lineItemsCount == 0) "rattacher_contrat_nsru" else "rattacher_contrat",
                "rattacher_contrat", null, null,
                if (UrlResolver.useSoshTheme) {
                    if (contractsCount == 0) "Qj92gbHU" else "B8rKWHu3"
                } else {
                    if (contractsCount == 0) "Wzn7xkyH" else "TpWcbHCf"
                }, null)
        }
    }
}
