/*
 * Holds one mutable BrandParams reference that is declared non-null.
 */
package app.brand;

import org.jetbrains.annotations.NotNull;

public final class EventHolder {
    @NotNull
    public BrandParams handler;
}
