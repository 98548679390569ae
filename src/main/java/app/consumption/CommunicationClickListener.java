/*
 * Click handler that logs an analytics event for the communications detail, then opens
 * ConsumptionUserActivityActivity for the stored line number and type in the "communication"
 * section with the stored label, passing no bundle or family.
 */
package app.consumption;

import android.content.Context;
import android.view.View;

import com.orange.care.conso.ui.ConsumptionUserActivityActivity;

import analytics4.AnalyticsTracker;

public final class CommunicationClickListener implements View.OnClickListener {
    public final String $msisdn;
    public final Context $context;
    public final String $type;
    public final String $label;

    /**
     * Arguments arrive as context, msisdn, type, label; the three strings share one type, so
     * swapping them still compiles.
     */
    public CommunicationClickListener(Context context, String str, String str2, String str3) {
        this.$msisdn = str;
        this.$context = context;
        this.$type = str2;
        this.$label = str3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String msisdn = this.$msisdn;
        // The event is sent before the activity starts, so it is recorded even if the launch
        // throws.
        AnalyticsTracker.track(432, "detail_de_vos_communications", "voir le detail", "suivi_conso", "suivi_conso", msisdn, null, null);
        int tabIndex = ConsumptionUserActivityActivity.DEFAULT_TAB_INDEX;
        Context context = this.$context;
        context.startActivity(ConsumptionUserActivityActivity.ConsumptionUserActivityLauncher.INSTANCE.createIntent(context, msisdn, this.$type, null, null, "communication", this.$label, null));
    }
}
