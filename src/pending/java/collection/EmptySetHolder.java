/*
 * EMPTY_SET is one shared ElementSet built with 0. emptySet instead builds a new ElementSet from
 * null on each call.
 */
package collection;

import org.jetbrains.annotations.NotNull;

public final class EmptySetHolder {

    @NotNull
    public static final ElementSet<Object> EMPTY_SET = new ElementSet<>(0);

    @NotNull
    public static final <K> ElementSet<K> emptySet() {
        return new ElementSet<>(null);
    }
}
