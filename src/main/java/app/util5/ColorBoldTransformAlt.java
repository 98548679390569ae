package app.util5;


import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.Regex;


public final class ColorBoldTransformAlt implements Function1<MatchResult, CharSequence> {
    /**
     * Toma el grupo 1 de la coincidencia, reemplaza en él los bloques [color] y [bold]
     * y rodea el resultado con dos espacios a cada lado.
     */
    @Override
    public final CharSequence invoke(MatchResult match) {
        CharSequence sequence = (CharSequence) MatchResultKt.getGroupValue((MatchResult) match, "match", 1);

        // Sustituir [color]...[/color] por su contenido
        String inner = new Regex("\\[color](.*?)\\[/color]")
                .replace(sequence, new MatchTextIdentityI());

        // reemplazar los bloques [bold]...[/bold]
        inner = new Regex("\\[bold](.*?)\\[/bold]")
                .replace((CharSequence) inner, new MatchTextIdentityL());

        // Rodear el resultado con espacios.
        return "  " + inner + "  ";
    }
}
