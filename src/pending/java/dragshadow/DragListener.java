/*
 * Drag target contract: accepts decides whether an Analytics2 event is wanted. The enter, exit,
 * hover, leave and reset hooks default to doing nothing, so implementers override only the hooks
 * they need.
 */
package dragshadow;

import org.jetbrains.annotations.NotNull;

public interface DragListener {
    boolean accepts(@NotNull Analytics2 event);

    default void onEnter(@NotNull Analytics2 event) {
    }

    default void onExit(@NotNull Analytics2 event) {
    }

    default void onHover(@NotNull Analytics2 event) {
    }

    default void onLeave(@NotNull Analytics2 event) {
    }

    default void onReset(@NotNull Analytics2 event) {
    }
}
