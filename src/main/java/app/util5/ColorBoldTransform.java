package app.util5;



import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class ColorBoldTransform implements Function1<MatchResult, CharSequence> {
    /**
     * Toma el grupo 1 de la coincidencia, reemplaza en él los bloques [color] y [bold]
     * y rodea el resultado con dos espacios a cada lado.
     */
    @Override
    public final CharSequence invoke(MatchResult match) {
        CharSequence sequence = (CharSequence) MatchResultKt.getGroupValue((MatchResult) match, "match", 1);

        // Reemplazar los bloques [color]...[/color],
        String inner = new Regex("\\[color](.*?)\\[/color]")
                .replace(sequence, new MatchTextIdentityL());

        // reemplazar los bloques [bold]...[/bold],
        inner = new Regex("\\[bold](.*?)\\[/bold]")
                .replace((CharSequence) inner, new MatchTextIdentityM());

        // rodear el resultado con espacios.
        return "  " + inner + "  ";
    }
}
