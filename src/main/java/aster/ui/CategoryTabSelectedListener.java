/*
 * Handles tab selection in a category tab layout. It first sends analytics events labelled with
 * the selected category's name. It then shows only the view at the tab's position in the host's
 * item list and passes that position to host.setMode. A null tab is treated as position 0.
 * Unselect and reselect do nothing.
 */
package aster.ui;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.orange.care.aster.model.Aster;
import com.orange.care.aster.model.AsterCategory;

import java.util.ArrayList;
import java.util.List;

import analytics4.AnalyticsTracker;
import app.config4.UrlResolver;

public final class CategoryTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final AsterDetailFragment host;
    public final Aster aster;

    public CategoryTabSelectedListener(Aster aster, AsterDetailFragment host) {
        this.aster = aster;
        this.host = host;
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        // The host's view list is indexed by tab position, so its order must match the tab order.
        final List<View> selectedItems = host.getSelectedItems();
        if (tab != null) {
            tab.getPosition();
        }

        int tabPosition = tab != null ? tab.getPosition() : 0;

        Aster aster = this.aster;

        List<AsterCategory> categories = aster.getCategories();
        // When getCategories returns null, or its entry at this position is null, this stays null
        // and each concatenated label ends in the text "null".
        String categoryAnalytics = null;
        if (categories != null) {
            AsterCategory category = categories.get(tabPosition);
            if (category != null) categoryAnalytics = category.getName();
        }
        AnalyticsTracker.trackEvent(432, "onglet_" + categoryAnalytics, "choix_onglet_" + categoryAnalytics, "maitriser_vos_usages_" + categoryAnalytics, "choix_onglet_" + categoryAnalytics, host.getContractId(), null, null);

        String tabName = null;
        List<AsterCategory> cats = aster.getCategories();
        if (cats != null) {
            AsterCategory cat = cats.get(tabPosition);
            if (cat != null) {
                tabName = cat.getName();
            }
        }
        // The label sent with the event depends only on the UrlResolver.useSoshTheme flag.
        // rawLabel2 on the next line is chosen the same way.
        String rawLabel = UrlResolver.useSoshTheme ? "NDgyUqsI" : "TkuDv1j0";
        AnalyticsTracker.trackAction(312, "accueil_acte", "maitriser_vos_usages_" + tabName, "usages", null, host.getContractId(), rawLabel, null);
        String rawLabel2 = UrlResolver.useSoshTheme ? "Ntlu8ISc" : "VLkOADiR";

        // The alert event is sent only when the aster model has warning info.
        if (aster.getWarningInfo() != null) {
            AnalyticsTracker.trackAction(312, "alerte_plafond_dsp2", "maitriser_vos_usages_atteinte_plafond_dsp2", "usages", null, host.getContractId(), rawLabel2, null);
        }

        // All analytics events above are sent before this check, so they fire even when the
        // position has no matching view. Returning here leaves visibility and mode unchanged.
        if (tabPosition < 0 || tabPosition >= selectedItems.size()) return;

        // hide every view, then show the one of the selected tab
        for (View view : selectedItems) {
            view.setVisibility(View.GONE);
        }
        selectedItems.get(tabPosition).setVisibility(View.VISIBLE);

        // The mode is set only after the visibility change and takes the same position used to
        // pick the view.
        host.setMode(tabPosition);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
