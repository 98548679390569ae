package app.model.holders;

import org.jetbrains.annotations.NotNull;

/**
 * Mutable box for one text value declared not null.
 */
public final class TextHolder {
    @NotNull
    public String text;
}
