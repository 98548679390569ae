/*
 * Result that carries only a state; the shared UNSET instance uses state -1.
 */
package app.datastore;

import org.jetbrains.annotations.NotNull;

public final class UnsetSize extends ResultBase<Object> {
    @NotNull
    public static final UnsetSize UNSET = new UnsetSize(-1);

    public UnsetSize(int state) {
        super(state);
    }
}
