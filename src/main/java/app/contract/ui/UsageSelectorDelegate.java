/*
 * Configures ContractSelectorAdapter for choosing equipment by usage. It supplies the usage title
 * and footer string resources and records an AnalyticsTracker event for attach and logout clicks.
 */
package app.contract.ui;

import android.content.Context;

import app.contract.ui.ContractSelectorFragment.LogoutDeeplinkAction;
import app.contract.ui.ContractSelectorFragment.SelectorItemClickHandler;

import analytics4.AnalyticsTracker;

import com.orange.mysosh.R;

public final class UsageSelectorDelegate extends ContractSelectorAdapter {

    public UsageSelectorDelegate(SelectorItemClickHandler handler,
                                 Context context,
                                 LogoutDeeplinkAction logoutDeeplinkAction) {
        super(handler, context, logoutDeeplinkAction);
    }

    @Override
    public final int getTitleResId() {
        return R.string.usage_selector_choose_equipment;
    }

    @Override
    public final int getAttachContractTextResId() {
        return R.string.usage_selector_footer_title;
    }

    @Override
    public final void onAttachClick() {
        // Unlike the contract selector, both usage events pass selecteur_usage as the page strings
        // and an empty fifth argument. Only the second string tells attach from logout.
        AnalyticsTracker.trackEvent(496,
            "selecteur_usage", "rattacher_contrat", "selecteur_usage",
            "", null, null, null);
    }

    @Override
    public final void onLogoutClick() {
        AnalyticsTracker.trackEvent(496,
            "selecteur_usage", "identification_autre_compte", "selecteur_usage",
            "", null, null, null);
    }
}
