/*
 * Function2 that replays PanelBody on a PanelActivity using arguments captured at construction, so
 * the same call can be run again later against a new Composer. The stored modifier, state, colors,
 * enabled flag, six callbacks and two change masks pass through unchanged, except that the first
 * mask is altered.
 */
package app.panel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;

import com.orange.care.panel.ui.PanelActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StoryPanelRebuilder implements Function2 {
    public final long $backgroundColor;
    public final int $changed;
    public final int $changed1;
    public final boolean $enabled;
    public final p1.j_2 $modifier;
    public final Function0 $onClose;
    public final Function0 $onNext;
    public final Function0 $onPause;
    public final Function0 $onPrevious;
    public final Function0 $onResume;
    public final Function0 $onRestart;
    public final PanelUiState $state;
    public final long $textColor;
    public final PanelActivity $activity;

    public StoryPanelRebuilder(PanelActivity panelActivity, p1.j_2 modifier, PanelUiState panelUiState, long j, long j2, boolean z, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, int i, int i2) {
        this.$activity = panelActivity;
        this.$modifier = modifier;
        this.$state = panelUiState;
        this.$textColor = j;
        this.$backgroundColor = j2;
        this.$enabled = z;
        // The callbacks are stored in constructor order as previous, next, pause, resume, restart
        // and close, and PanelBody receives them in that same order.
        this.$onPrevious = function0;
        this.$onNext = function02;
        this.$onPause = function03;
        this.$onResume = function04;
        this.$onRestart = function05;
        this.$onClose = function06;
        this.$changed = i;
        this.$changed1 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The first mask is ORed with 1 before the call, so its lowest bit is always set: 6
        // becomes 7, and 7 stays 7. The second mask is passed as stored, and both come from the
        // fields rather than from the invocation's arguments.
        this.$activity.PanelBody(this.$modifier, this.$state, this.$textColor, this.$backgroundColor, this.$enabled, this.$onPrevious, this.$onNext, this.$onPause, this.$onResume, this.$onRestart, this.$onClose, composer, a3_2.a(this.$changed | 1), a3_2.a(this.$changed1));
        return Unit.INSTANCE;
    }
}
