/*
 * Replacement callback for Kotlin Regex.replace that yields capture group 1 of each match,
 * dropping the rest of the matched text.
 */
package app.util5;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

public final class MatchTextIdentityG implements Function1<MatchResult, CharSequence> {
    /**
     * Devuelve el grupo 1 de la coincidencia.
     */
    @Override
    public final CharSequence invoke(MatchResult match) {
        return (CharSequence) MatchResultKt.getGroupValue(match, "it", 1);
    }
}
