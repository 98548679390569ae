/*
 * Metadata carrying one text string, fixed at construction.
 */
package app.image;

import org.jetbrains.annotations.NotNull;

public final class StringSource extends ImageSource.Metadata {
    @NotNull
    public final String text;

    public StringSource(@NotNull String str) {
        this.text = str;
    }
}
