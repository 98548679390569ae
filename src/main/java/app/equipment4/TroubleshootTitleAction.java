/*
 * Records a main-action event labelled with the given title and the tracking tag, then sets the
 * shared visibility state to true so that the element observing it is shown.
 */
package app.equipment4;

import androidx.compose.runtime.MutableState;

import analytics4.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TroubleshootTitleAction implements Function0 {
    public final String title;
    public final String trackingTag;
    public final MutableState visibleState;

    public TroubleshootTitleAction(MutableState mutableState, String str, String str2) {
        this.title = str;
        this.trackingTag = str2;
        this.visibleState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String str = this.title;
        // The title fills both label slots, so a null title is sent as null in both.
        AnalyticsTracker.track(432, "care_mobile_action_principale", str, "equip_mobile", str, this.trackingTag, null, null);
        this.visibleState.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
