/*
 * Handles a tap on a vitrine. It first reports a "click" event to AnalyticsTracker with the
 * vitrine's analytics zid, code and adv tracker, then opens the vitrine's own link with fixed
 * recommendation labels, so tracking always precedes navigation.
 */
package app.carousel;

import android.content.Context;

import analytics4.AnalyticsTracker;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.shop.model.Analytics;
import com.orange.care.shop.model.Vitrine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VitrineClickAction implements Function0 {
    /**
     * The Context handed to LinkOpener.open when the vitrine is tapped.
     */
    public final Context modifier;
    public final Vitrine vitrine;

    public VitrineClickAction(Vitrine vitrine, Context context) {
        this.vitrine = vitrine;
        this.modifier = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // getAnalytics() is read anew for each field and null-checked each time, so a vitrine
        // without analytics still tracks a click, with null zid, code and tracker.
        Analytics analytics = this.vitrine.getAnalytics();
        String zid = analytics != null ? analytics.getZid() : null;
        Analytics analytics2 = this.vitrine.getAnalytics();
        String code = analytics2 != null ? analytics2.getCode() : null;
        Analytics analytics3 = this.vitrine.getAnalytics();
        AnalyticsTracker.trackEvent("click", zid, code, null, analytics3 != null ? analytics3.getAdvTracker() : null);
        new LinkOpener(this.vitrine.getLink()).open(this.modifier, "boutique_recommande_pour_vous", "offre_mev", "offre_mev", "hp_boutique", null, null, null, null);
        return Unit.INSTANCE;
    }
}
