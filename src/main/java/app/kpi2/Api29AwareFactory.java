/*
 * From SDK level 29 on, the default subscription is always the unknown SIM and nothing is
 * resolved; below 29 the inherited SubscriptionResolver lookup answers.
 */
package app.kpi2;

import android.content.Context;
import android.os.Build;

import app.sim.SimIdentifier;
import privacy.anonymous.AnonymousFilter2;

public final class Api29AwareFactory extends SubscriptionResolver {

    public Api29AwareFactory(Context context, AnonymousFilter2 anonymousFilter) {
        super(context, anonymousFilter);
    }

    @Override
    public final OptionalValue getDefaultSubscription() {
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            return new OptionalValue(SimIdentifier.UNKNOWN_SIM);
        } else {
            return super.getDefaultSubscription();
        }
    }
}
