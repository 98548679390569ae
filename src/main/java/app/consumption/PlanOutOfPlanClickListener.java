/*
 * Click handler for the out-of-plan entry: logs a detail event under the hors_forfait category,
 * then opens ConsumptionUserActivityActivity in the "outofplan" section, forwarding the stored
 * type, bundle, family and label.
 */
package app.consumption;

import android.content.Context;
import android.view.View;

import com.orange.care.conso.model.ConsumptionBundle;
import com.orange.care.conso.model.Family;
import com.orange.care.conso.ui.ConsumptionUserActivityActivity;

import analytics4.AnalyticsTracker;

public final class PlanOutOfPlanClickListener implements View.OnClickListener {
    public final String $msisdn;
    public final Context $context;
    public final String $type;
    public final ConsumptionBundle $bundle;
    public final Family $family;
    public final String $label;

    /**
     * Parameter order is msisdn, context, type, bundle, family, label, unlike
     * CommunicationClickListener where context comes first.
     */
    public PlanOutOfPlanClickListener(String str, Context context, String str2, ConsumptionBundle consumptionBundle, Family family, String str3) {
        this.$msisdn = str;
        this.$context = context;
        this.$type = str2;
        this.$bundle = consumptionBundle;
        this.$family = family;
        this.$label = str3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String msisdn = this.$msisdn;
        // The analytics category hors_forfait and the section literal outofplan sent below are
        // separate strings, so renaming one leaves the other as is.
        AnalyticsTracker.track(432, "detail", "voir le detail du hors forfait", "hors_forfait", "suivi_conso", msisdn, null, null);
        int tabIndex = ConsumptionUserActivityActivity.DEFAULT_TAB_INDEX;
        Context context = this.$context;
        // Bundle and family reach createIntent exactly as stored, nulls included.
        context.startActivity(ConsumptionUserActivityActivity.ConsumptionUserActivityLauncher.INSTANCE.createIntent(context, msisdn, this.$type, this.$bundle, this.$family, "outofplan", this.$label, null));
    }
}
