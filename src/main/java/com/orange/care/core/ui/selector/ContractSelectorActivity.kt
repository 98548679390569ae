/*
 * Opens the contract selection pane as a selector activity. Its factory routes every option
 * through the shared SelectorExtras helper. The activity hides the search menu entry and records a
 * page view each time it resumes.
 */
package com.orange.care.core.ui.selector

import android.content.Context
import android.content.Intent
import android.view.Menu
import androidx.fragment.app.Fragment
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import app.contract.ui.ContractSelectionFragment
import com.orange.care.core.model.link.Link
import com.orange.care.shop.model.StoreDepartmentLink
import com.orange.mysosh.R
import java.util.ArrayList
import java.util.Objects

class ContractSelectorActivity : BaseSelectorActivity() {

    override fun onCreatePane(): Fragment {
        return ContractSelectionFragment()
    }

    object IntentFactory {
        /**
         * status and universe have no default, so every caller must pass them explicitly, even as
         * null. The footer defaults to shown, and startForResult and closeAfterChoice default to
         * false.
         */
        fun createIntent(
                context: Context,
                deeplink: String? = null,
                marque: String? = null,
                status: String?,
                verticale: String? = null,
                universe: String?,
                marketType: String? = null,
                rawUrl: String? = null,
                link: Link? = null,
                links: ArrayList<StoreDepartmentLink>? = null,
                footer: Boolean? = true,
                startForResult: Boolean? = false,
                closeAfterChoice: Boolean? = false,
                options: String? = null,
                activityTitle: String? = null,
                telcoStateFilter: String? = null
        ): Intent {

            Objects.toString(link)
            val intent = Intent(context, ContractSelectorActivity::class.java)
            // Passes null for usagesColor, so no "usages" key is set. continueIfOneChoice is fixed
            // to true here.
            SelectorExtras.putSelectorExtras(intent, deeplink, marque, status, verticale, universe, marketType,
                    rawUrl, link, links, footer, startForResult, closeAfterChoice, null, options, true, activityTitle, telcoStateFilter);
            return intent
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuActivityCreated = super.onCreateOptionsMenu(menu)
        // If the inherited menu has no search item, findItem returns null and nothing is hidden.
        menu.findItem(R.id.menu_search)?.let { it.setVisible(false) }
        return menuActivityCreated
    }

    /**
     * Tracking runs on every resume, so coming back to this screen records the page again.
     */
    public override fun onResume() {
        super.onResume()
        // The seventh argument depends on UrlResolver.useSoshTheme, choosing one of two
        // identifiers.
        AnalyticsTracker.trackPage(376, "selecteur", "selecteur_contrat", "selecteur_contrat", null, null,
                if (UrlResolver.useSoshTheme) "SXN2RirY" else "HPdA6uGO", null)
    }
}
