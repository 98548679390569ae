/*
 * Configures ContractSelectorAdapter for choosing an offer. It supplies the title and footer
 * string resources and records an AnalyticsTracker event when the attach or logout action is
 * clicked.
 */
package app.contract.ui;

import android.content.Context;

import app.contract.ui.ContractSelectorFragment.LogoutDeeplinkAction;
import app.contract.ui.ContractSelectorFragment.SelectorItemClickHandler;

import analytics4.AnalyticsTracker;

import com.orange.mysosh.R;

public final class ContractSelectorDelegate extends ContractSelectorAdapter {

    public ContractSelectorDelegate(SelectorItemClickHandler handler,
                                    Context context,
                                    LogoutDeeplinkAction logoutDeeplinkAction) {
        super(handler, context, logoutDeeplinkAction);
    }

    @Override
    public final int getTitleResId() {
        return R.string.contract_selector_choose_offer;
    }

    @Override
    public final int getAttachContractTextResId() {
        return R.string.contract_selector_footer_title;
    }

    @Override
    public final void onAttachClick() {
        // Both click events pass 496 first, consulter_autre_contrat second to last, and
        // selecteur_contrat, with the last three arguments null. They differ only in the second
        // and fifth strings.
        AnalyticsTracker.trackEvent(496,
            "consulter_autre_contrat", "rattacher_contrat", "selecteur_contrat",
            "rattacher_contrat", null, null, null);
    }

    @Override
    public final void onLogoutClick() {
        AnalyticsTracker.trackEvent(496,
            "consulter_autre_contrat", "deconnecter", "selecteur_contrat",
            "deconnecter", null, null, null);
    }
}
