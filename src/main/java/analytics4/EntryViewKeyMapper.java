/*
 * Kotlin function that casts its argument to String and passes it, after the prefix "vue_entree_",
 * to StringUtils.concat.
 */
package analytics4;

import util.StringUtils;

import kotlin.jvm.functions.Function1;

public final class EntryViewKeyMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return StringUtils.concat("vue_entree_", (String) obj);
    }
}
