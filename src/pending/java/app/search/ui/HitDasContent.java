/*
 * Composer-taking lambda that shows the filter sheet through FilterSheetKt.showFilterSheet,
 * passing the captured text, HitDas and shared state.
 */
package app.search.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.search.model.HitDas;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HitDasContent implements Function2 {
    public final String text;
    public final HitDas hitDas;
    public final MutableState state;

    /**
     * The trailing int is discarded, and each call passes the fixed value 385 through
     * updateChangedFlags instead of stored flags.
     */
    public HitDasContent(String str, HitDas hitDas, MutableState mutableState, int i) {
        this.text = str;
        this.hitDas = hitDas;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = RecomposeScopeImplKt.updateChangedFlags(385);
        FilterSheetKt.showFilterSheet(this.text, this.hitDas, this.state, composer, flags);
        return Unit.INSTANCE;
    }
}
