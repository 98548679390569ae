/*
 * Insets policy backed by two Compose mutable states for one window insets type: the current
 * Insets, starting at Insets.NONE, and a visibility flag, starting true. update copies values from
 * a WindowInsetsCompat into those states. The four getters read the stored Insets fields directly
 * as pixels. Identity is the type alone, so equals and hashCode ignore the name and the current
 * values.
 */
package app.layout.insets;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.n4_2;
import androidx.compose.runtime.p4_2;
import androidx.core.view.WindowInsetsCompat;

import graphics.Insets;

import collection.AppendHelper;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WindowInsetsHolder implements PlatformPolicy {
    public final int type;
    @NotNull
    public final String name;
    @NotNull
    public final MutableState insetsState;
    @NotNull
    public final MutableState visibleState;

    public WindowInsetsHolder(int type, @NotNull String name) {
        this.type = type;
        this.name = name;
        this.insetsState = p4_2.g(Insets.NONE);
        Boolean visible = Boolean.TRUE;
        this.visibleState = p4_2.g(visible);
    }

    @Override
    public int getLeft(@NotNull Density density, @NotNull LayoutDirection layoutDirection) {
        // Values come straight from the stored Insets, with no density scaling and no left/right
        // swap for direction.
        return getInsets().left;
    }

    @Override
    public int getBottom(@NotNull Density density) {
        return getInsets().bottom;
    }

    @Override
    public int getRight(@NotNull Density density, @NotNull LayoutDirection layoutDirection) {
        return getInsets().right;
    }

    @Override
    public int getTop(@NotNull Density density) {
        return getInsets().top;
    }

    @NotNull
    public final Insets getInsets() {
        return (Insets) ((n4_2) this.insetsState).getValue();
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WindowInsetsHolder)) {
            return false;
        }
        return this.type == ((WindowInsetsHolder) other).type;
    }

    public final void update(@NotNull WindowInsetsCompat windowInsets, int typeMask) {
        // A typeMask of 0 updates unconditionally; otherwise the type must share a bit with the
        // mask, e.g. type 2 with mask 3 updates, while mask 4 returns early.
        if (typeMask != 0 && (this.type & typeMask) == 0) {
            return;
        }
        // Both states are written from the same WindowInsetsCompat, the insets first and the
        // visibility second.
        Insets insetsCompat = windowInsets.a.g(this.type);

        ((n4_2) this.insetsState).setValue(insetsCompat);

        Boolean isVisible = windowInsets.a.q(this.type);
        ((n4_2) this.visibleState).setValue(isVisible);
    }

    @Override
    public int hashCode() {
        return this.type;
    }

    @Override
    @NotNull
    public String toString() {
        // Calls getInsets() once per field, e.g. name bars with insets 0, 24, 0, 0 prints bars(0,
        // 24, 0, 0).
        return AppendHelper.appendIntAndChar(new StringBuilder().append(this.name).append('(').append(getInsets().left)
                .append(", ").append(getInsets().top).append(", ").append(getInsets().right).append(", "),
                getInsets().bottom, ')');
    }

}
