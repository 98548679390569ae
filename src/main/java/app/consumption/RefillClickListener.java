/*
 * Click handler for a refill entry: logs a rechargement analytics event, then opens
 * ConsumptionUserActivityActivity in the "refill" section with the bundle, family and label.
 * Unlike the other consumption listeners, the type is not stored but read from the equipment at
 * click time.
 */
package app.consumption;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.orange.care.conso.model.ConsumptionBundle;
import com.orange.care.conso.model.Equipment;
import com.orange.care.conso.model.Family;
import com.orange.care.conso.ui.ConsumptionUserActivityActivity;

import analytics4.AnalyticsTracker;

public final class RefillClickListener implements View.OnClickListener {
    public final String $msisdn;
    public final Context $context;
    public final Equipment $equipment;
    public final ConsumptionBundle $bundle;
    public final Family $family;
    public final String $label;

    /**
     * Takes a FragmentActivity and keeps it as a plain Context; the equipment is kept whole rather
     * than just its type.
     */
    public RefillClickListener(String str, FragmentActivity fragmentActivity, Equipment equipment, ConsumptionBundle consumptionBundle, Family family, String str2) {
        this.$msisdn = str;
        this.$context = fragmentActivity;
        this.$equipment = equipment;
        this.$bundle = consumptionBundle;
        this.$family = family;
        this.$label = str2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String msisdn = this.$msisdn;
        AnalyticsTracker.track(432, "rechargement", "voir le detail", "suivi_conso", "suivi_conso", msisdn, null, null);
        int tabIndex = ConsumptionUserActivityActivity.DEFAULT_TAB_INDEX;
        // The type is read on each click, so later changes to the equipment show up; a null
        // equipment fails here, after the event has already been logged.
        String type = this.$equipment.getType();
        Context context = this.$context;
        context.startActivity(ConsumptionUserActivityActivity.ConsumptionUserActivityLauncher.INSTANCE.createIntent(context, msisdn, type, this.$bundle, this.$family, "refill", this.$label, null));
    }
}
