/*
 * Metadata pairing a name string with an integer length, both fixed at construction.
 */
package app.image;

import org.jetbrains.annotations.NotNull;

public final class NamedSource extends ImageSource.Metadata {
    public final int length;
    @NotNull
    public final String name;

    public NamedSource(@NotNull String str, int len) {
        this.name = str;
        this.length = len;
    }
}
