/*
 * Turns a PanelActivity into a no-argument callback: each call runs finish() on the activity
 * captured at construction and returns Unit, so it can be passed wherever a Function0 is expected.
 */
package app.panel;

import com.orange.care.panel.ui.PanelActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FinishActivityAction implements Function0 {
    public final PanelActivity $activity;

    public FinishActivityAction(PanelActivity panelActivity) {
        this.$activity = panelActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.$activity.finish();
        return Unit.INSTANCE;
    }
}
