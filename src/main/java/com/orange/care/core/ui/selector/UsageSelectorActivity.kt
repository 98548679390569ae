/*
 * Opens the usage selection pane as a selector activity and records its page view once per
 * creation. Its factory builds the launch Intent through the shared SelectorExtras helper.
 */
package com.orange.care.core.ui.selector

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import analytics4.AnalyticsTracker
import app.contract.ui.UsageSelectorFragment
import com.orange.care.core.model.link.Link
import java.util.ArrayList

class UsageSelectorActivity : BaseSelectorActivity() {

    public override fun onCreate(intent: Bundle?) {
        super.onCreate(intent)
        // Tracked in onCreate, not onResume, so returning to an existing instance records nothing.
        AnalyticsTracker.trackPage(504, "selecteur_usage", "selecteur_usage", "selecteur_usage", null, null, null, null);
    }

    override fun onCreatePane(): Fragment {
        return UsageSelectorFragment()
    }

    object UsageIntentFactory {
        fun createIntent(
                context: Context,
                deeplink: String? = null,
                marque: String? = null,
                status: String? = null,
                verticale: String? = null,
                universe: String? = null,
                marketType: String? = null,
                rawUrl: String? = null,
                link: Link? = null,
                closeAfterChoice: Boolean? = false,
                usages: ArrayList<String>? = null
        ): Intent {

            val intent = Intent(context, UsageSelectorActivity::class.java)
            // Always sends no store links, footer true and startForResult false. usages becomes
            // the "usages" extra. options, title and telco filter stay unset, and
            // continueIfOneChoice keeps its default of true.
            SelectorExtras.putSelectorExtras(intent, deeplink, marque, status, verticale, universe, marketType,
                    rawUrl, link, null, true, false, closeAfterChoice, usages);
            return intent
        }
    }

}
