/*
 * Regex replacement lambda yielding capture group 1. ColorBoldTransformAlt uses it to unwrap each
 * [color] block to its inner text.
 */
package app.util5;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

public final class MatchTextIdentityI implements Function1<MatchResult, CharSequence> {
    /**
     * Devuelve el grupo 1 de la coincidencia.
     */
    @Override
    public final CharSequence invoke(MatchResult match) {
        return (CharSequence) MatchResultKt.getGroupValue(match, "it", 1);
    }
}
