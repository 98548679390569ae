/*
 * Kotlin Regex.replace transform whose result is capture group 1 of the match, so each match is
 * replaced by its inner captured text.
 */
package app.util5;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

public final class MatchToCharSequence implements Function1<MatchResult, CharSequence> {
    /**
     * Devuelve el grupo 1 de la coincidencia.
     */
    @Override
    public final CharSequence invoke(MatchResult match) {
        return (CharSequence) MatchResultKt.getGroupValue(match, "it", 1);
    }
}
