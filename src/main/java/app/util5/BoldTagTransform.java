package app.util5;


import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class BoldTagTransform implements Function1<MatchResult, CharSequence> {
    /**
     * Toma el grupo 1 de la coincidencia y reemplaza en él los bloques [color] y [bold].
     */
    @Override
    public final CharSequence invoke(MatchResult match) {
        // As in ColorBoldTransformAlt, color blocks are reduced to their content, but no spaces
        // are added around the result.
        CharSequence sequence = (CharSequence) MatchResultKt.getGroupValue((MatchResult) match, "match", 1);

        // Sustituir [color]...[/color] por su contenido
        String inner = new Regex("\\[color](.*?)\\[/color]")
                .replace(sequence, new MatchTextIdentityK());
        // reemplazar los bloques [bold]...[/bold]
        return new Regex("\\[bold](.*?)\\[/bold]")
                .replace((CharSequence) inner, new MatchTextIdentityM());
    }
}
