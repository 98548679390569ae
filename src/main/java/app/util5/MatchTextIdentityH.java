/*
 * Regex.replace transform returning only capture group 1 of each match, so surrounding delimiters
 * in the pattern are removed.
 */
package app.util5;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

public final class MatchTextIdentityH implements Function1<MatchResult, CharSequence> {
    /**
     * Devuelve el grupo 1 de la coincidencia.
     */
    @Override
    public final CharSequence invoke(MatchResult match) {
        return (CharSequence) MatchResultKt.getGroupValue(match, "it", 1);
    }
}
