/*
 * Yields capture group 1 of a regex match. ColorBoldTransform uses it for [color] blocks and
 * ColorBoldTransformAlt for [bold] blocks.
 */
package app.util5;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

public final class MatchTextIdentityL implements Function1<MatchResult, CharSequence> {
    /**
     * Devuelve el grupo 1 de la coincidencia.
     */
    @Override
    public final CharSequence invoke(MatchResult match) {
        return (CharSequence) MatchResultKt.getGroupValue(match, "it", 1);
    }
}
