/*
 * Records a home click for the more-apps entry, then starts the intent that the navigation
 * provider builds for the application synthesis screen.
 */
package app.dashboard2;

import android.content.Context;

import app.config4.ProviderRegistry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.DeeplinkIntentFactory;

public final class OpenAppStoreAction implements Function0<Unit> {
    public final Context context;

    public OpenAppStoreAction(Context context) {
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        HomeScreens.trackHomeClick("Plus d'applications");
        // The cast requires the registered navigation provider to be a DeeplinkIntentFactory,
        // otherwise ClassCastException; the intent is built from, and started with, the captured
        // context.
        this.context.startActivity(((DeeplinkIntentFactory) ProviderRegistry.getNavigationProvider()).applicationSynthesis(this.context));
        return Unit.INSTANCE;
    }
}
