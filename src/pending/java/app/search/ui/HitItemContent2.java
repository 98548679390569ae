/*
 * Composer-taking lambda that draws a hit item through HitCard.showHitItem with the captured hit,
 * position, tag and index type on the composer it receives.
 */
package app.search.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.search.model.Hit;
import com.orange.care.search.model.IndexType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HitItemContent2 implements Function2 {
    public final Hit hit;
    public final Integer position;
    public final String tag;
    public final IndexType indexType;

    /**
     * The last int is dropped, so every call passes updateChangedFlags(1) whatever flags the first
     * call used.
     */
    public HitItemContent2(Hit hit, Integer num, String tag, IndexType indexType, int i) {
        this.hit = hit;
        this.position = num;
        this.tag = tag;
        this.indexType = indexType;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        HitCard.showHitItem(this.hit, this.position, this.tag, this.indexType, composer, flags);
        return Unit.INSTANCE;
    }
}
