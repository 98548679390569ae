/*
 * Records a fixed troubleshooting event under the main-action category, then sets the shared
 * visibility state to true. This is the opposite of the SIM handlers, which set it to false.
 */
package app.equipment4;

import androidx.compose.runtime.MutableState;

import analytics4.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TroubleshootAction implements Function0 {
    public final String trackingTag;
    public final MutableState visibleState;

    public TroubleshootAction(MutableState mutableState, String str) {
        this.trackingTag = str;
        this.visibleState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        AnalyticsTracker.track(432, "care_mobile_action_principale", "depanner_votre_mobile", "equip_mobile", "depanner_votre_mobile", this.trackingTag, null, null);
        // Tracking runs first. Setting the state to TRUE shows whatever observes it.
        this.visibleState.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
