/*
 * Holds one non-null OptionSet.Holder, created along with the object.
 */
package app.nav;

import org.jetbrains.annotations.NotNull;

public final class HolderState {
    @NotNull
    public final OptionSet.Holder state = new OptionSet.Holder();
}
