package app.model.holders;

import org.jetbrains.annotations.NotNull;

/**
 * Mutable box for one label string declared not null.
 */
public final class TitleHolder {
    @NotNull
    public String label;
}
