/*
 * Callback that records a "tester cet emplacement" analytics event and then opens the
 * "wifi_test_position" route on the captured NavController.
 */
package app.fenrara;

import analytics4.AnalyticsTracker;
import androidx.navigation.NavController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class TestLocationAction implements Function0 {
    public final /* synthetic */ NavController navigator;

    public /* synthetic */ TestLocationAction(NavController navController2) {
        this.navigator = navController2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Tracking runs first, so the event is already sent if navigate later throws.
        AnalyticsTracker.trackEvent(496, "instal_rep_formulaire", "tester cet emplacement", "recherche_emplacement", "tester cet emplacement", null, null, null);
        Screen.HOME.getClass();
        this.navigator.navigate("wifi_test_position");
        return Unit.INSTANCE;
    }
}
