/*
 * Kotlin function that casts its argument to String and passes it, after the prefix
 * "libelle_bouton_", to StringUtils.concat.
 */
package analytics4;

import util.StringUtils;

import kotlin.jvm.functions.Function1;

public final class LabelButtonKeyMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return StringUtils.concat("libelle_bouton_", (String) obj);
    }
}
