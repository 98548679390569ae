/*
 * Five colours for a context menu, each kept as a packed long: background, text, icon, and
 * disabled text and icon. equals and hashCode depend only on these five values, so two instances
 * with the same colours compare equal and hash alike. toString prints each colour through the
 * shared colour formatters.
 */
package app.ui.chip;

import androidx.lifecycle.f1_2;

import format.ColorStrings;

import graphics.ColorValue2;

import kotlin.ULong;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ContextMenuColors {
    public final long backgroundColor;
    public final long textColor;
    public final long iconColor;
    public final long disabledTextColor;
    public final long disabledIconColor;

    public ContextMenuColors(long backgroundColor, long textColor, long iconColor, long disabledTextColor, long disabledIconColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.iconColor = iconColor;
        this.disabledTextColor = disabledTextColor;
        this.disabledIconColor = disabledIconColor;
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test already rejects null; any other type returns false.
        if (o == null || !(o instanceof ContextMenuColors)) {
            return false;
        }
        ContextMenuColors contextMenuColors = (ContextMenuColors) o;
        long otherBackgroundColor = contextMenuColors.backgroundColor;
        int stableFlags = ColorValue2.stableFlags;
        // Compares all five colours by their raw long values through ULong.equals_impl0 and stops
        // at the first difference.
        return ULong.equals_impl0(this.backgroundColor, otherBackgroundColor)
                && ULong.equals_impl0(this.textColor, contextMenuColors.textColor)
                && ULong.equals_impl0(this.iconColor, contextMenuColors.iconColor)
                && ULong.equals_impl0(this.disabledTextColor, contextMenuColors.disabledTextColor)
                && ULong.equals_impl0(this.disabledIconColor, contextMenuColors.disabledIconColor);
    }

    @Override
    public final int hashCode() {
        int stableFlags = ColorValue2.stableFlags;
        // Starts from the background hash times 31, then folds textColor, iconColor and
        // disabledTextColor in order through f1_2.a with multiplier 31. Changing the order changes
        // the hash.
        int hash = f1_2.a(f1_2.a(f1_2.a(ULong.hashCode_impl(this.backgroundColor) * 31, 31, this.textColor), 31, this.iconColor), 31, this.disabledTextColor);
        // The disabled icon colour's hash is added last instead of being folded in.
        return ULong.hashCode_impl(this.disabledIconColor) + hash;
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder builder = new StringBuilder("ContextMenuColors(backgroundColor=");
        // Each append writes one colour followed by the label of the next field, so the calls must
        // stay in field order.
        ColorStrings.append(this.backgroundColor, ", textColor=", builder);
        ColorStrings.append(this.textColor, ", iconColor=", builder);
        ColorStrings.append(this.iconColor, ", disabledTextColor=", builder);
        ColorStrings.append(this.disabledTextColor, ", disabledIconColor=", builder);
        // The last colour has no following label, so it is formatted directly and the closing
        // parenthesis is added after it.
        builder.append((Object) ColorValue2.format(this.disabledIconColor));
        builder.append(')');
        return builder.toString();
    }
}
