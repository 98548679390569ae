/*
 * Click handler for a shop showcase offer, matching VitrineOfferInfoAction except for its labels.
 * It reports a "click" event with the showcase's analytics zid, code and adv tracker. It then
 * opens the showcase link with fixed tracking labels ending in "offre_get_m".
 */
package app.carousel;

import android.content.Context;

import analytics4.AnalyticsTracker;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.shop.model.Analytics;
import com.orange.care.shop.model.Vitrine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VitrineOfferMoreAction implements Function0 {
    public final Context $context;
    public final Vitrine $vitrine;

    public VitrineOfferMoreAction(Vitrine vitrine, Context context) {
        this.$vitrine = vitrine;
        this.$context = context;
    }

    @Override
    public final Object invoke() {
        // Each analytics field falls back to null when getAnalytics returns null, because every
        // read is null-checked separately.
        Analytics analytics = this.$vitrine.getAnalytics();
        String zid = analytics != null ? analytics.getZid() : null;
        Analytics analytics2 = this.$vitrine.getAnalytics();
        String code = analytics2 != null ? analytics2.getCode() : null;
        Analytics analytics3 = this.$vitrine.getAnalytics();
        AnalyticsTracker.track("click", zid, code, null, analytics3 != null ? analytics3.getAdvTracker() : null);
        (new LinkOpener(this.$vitrine.getLink())).open(this.$context, "boutique_ajouter_une_nouvelle_offre", "offre_get_m", "offre_get_m", "hp_boutique", null, null, null, null);
        return Unit.INSTANCE;
    }
}
