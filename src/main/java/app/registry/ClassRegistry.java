/*
 * Keeps one shared, insertion-ordered, untyped set in a static field for process-wide use.
 */
package app.registry;

import java.util.LinkedHashSet;

import org.jetbrains.annotations.NotNull;

public final class ClassRegistry {
    @NotNull
    public static final LinkedHashSet items = new LinkedHashSet();
}
