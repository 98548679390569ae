/*
 * Takes a Composer and an int mask and calls StatusComposables.showSurveyDialog again with the
 * callback, survey and state captured at construction, using the stored change mask instead of the
 * incoming one.
 */
package app.ui.status;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.core.model.Survey;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import p1.j_2;

import w1.x0_2;

public final class SurveyComposable implements Function2 {
    public final j_2 $callback;
    public final Survey $survey;
    public final x0_2 $state;
    /**
     * Change mask from the original call, reused unchanged on every invoke.
     */
    public final int $$changed;

    public SurveyComposable(j_2 callback, Survey survey, x0_2 state, int i) {
        this.$callback = callback;
        this.$survey = survey;
        this.$state = state;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // OR-ing in 1 sets the lowest bit before updateChangedFlags adjusts the mask; a stored 6
        // becomes 7, and a stored 7 stays 7.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        StatusComposables.showSurveyDialog(this.$callback, this.$survey, this.$state, composer, flags);
        return Unit.INSTANCE;
    }
}
