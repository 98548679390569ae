/*
 * Wraps HitDeclinations.childSerializer1() in a Kotlin Function0 so that callers obtain its result
 * on demand.
 */
package search;

import com.orange.care.search.model.HitDeclinations;

import kotlin.jvm.functions.Function0;

public final class HitDeclinationsSecondFactory implements Function0 {
    @Override
    public final Object invoke() {
        return HitDeclinations.childSerializer1();
    }
}
