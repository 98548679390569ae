/*
 * Composable-content lambda with two renderings chosen by kind. Kind 0 shows MileStoneScreen with
 * target as its no-argument callback, and any other kind calls Content on target as a
 * SurveyPresentationDelegate. Both read the Composer from the first invoke argument.
 */
package app.fenrara;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import survey.SurveyPresentationDelegate;

public final class ComposableDelegateAction implements Function2 {
    public final int kind;
    public final Object target;

    /**
     * kind must match target's type: 0 expects a Function0, anything else a
     * SurveyPresentationDelegate, or invoke throws ClassCastException.
     */
    public ComposableDelegateAction(int i, int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    Function0 callback = (Function0) this.target;
                    Composer composer = (Composer) obj;
                    MileStoneScreenKt.MileStoneScreen(callback, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return Unit.INSTANCE;
                }
            default:
                {
                    SurveyPresentationDelegate delegate = (SurveyPresentationDelegate) this.target;
                    Composer composer = (Composer) obj;
                    delegate.Content(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return Unit.INSTANCE;
                }
        }
    }
}
