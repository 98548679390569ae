/*
 * Yields capture group 1 of a regex match. BoldTagTransform and ColorBoldTransform both use it to
 * strip [bold]...[/bold] wrappers.
 */
package app.util5;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

public final class MatchTextIdentityM implements Function1<MatchResult, CharSequence> {
    /**
     * Devuelve el grupo 1 de la coincidencia.
     */
    @Override
    public final CharSequence invoke(MatchResult match) {
        return (CharSequence) MatchResultKt.getGroupValue(match, "it", 1);
    }
}
