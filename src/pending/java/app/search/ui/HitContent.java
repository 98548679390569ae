/*
 * Composer-taking lambda that draws a hit through HitCard.showHitWithTheme with the captured hit
 * and position.
 */
package app.search.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.search.model.Hit;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HitContent implements Function2 {
    public final Hit hit;
    public final Integer position;

    /**
     * The int argument is not stored, so the call always uses updateChangedFlags(1) instead of any
     * original flags.
     */
    public HitContent(Hit hit, Integer num, int i) {
        this.hit = hit;
        this.position = num;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        HitCard.showHitWithTheme(this.hit, this.position, composer, flags);
        return Unit.INSTANCE;
    }
}
