/*
 * Turns bracket tags in a text into HTML markup for display. A null input gives an empty string.
 * The [color] and [prix] tags take one of two fixed colors, chosen by a static theme flag on
 * UrlResolver.
 */
package app.util5;

import app.config4.UrlResolver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BbCodeToHtml {
    /**
     * Convierte etiquetas de texto [bold], [retour], [prix] y [color] a HTML
     */
    @NotNull
    public static String toHtml(@Nullable String text) {
        if (text == null) {
            text = "";
        }

        // Each tag is replaced on its own with no pairing check, so an unclosed tag leaves an open
        // HTML element. For example, "[bold]Hi[/bold]" becomes "<b><big>Hi</big></b>".
        String html = text.replace("[bold]", "<b><big>")
                .replace("[/bold]", "</big></b>")
                .replace("[retour]", "<br>")
                .replace("[color]", "<font color='"+(UrlResolver.useSoshTheme?"#EB0450":"#F15E00")+"'>")
                .replace("[/color]", "</font>")
                .replace("[prix]", "<b><big><big><font color='"+(UrlResolver.useSoshTheme?"#EB0450":"#F15E00")+"'>")
                .replace("[/prix]", "</font></big></big></b>");

        return html;
    }
}
