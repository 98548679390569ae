/*
 * Immutable value holding four integer paddings, with equality, hash and text all built from those
 * four fields.
 */
package app.ui.layout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import collection.StringBuilderFactory;

import hashing.HashCombiner;

public final class Paddings {
    public final int leading;
    public final int top;
    public final int bottom;
    public final int trailing;

    public Paddings( int leading, int top, int bottom, int trailing) {
        this.leading = leading;
        this.top = top;
        this.bottom = bottom;
        this.trailing = trailing;
    }

    @Override
    public final boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Paddings)) {
            return false;
        }
        Paddings other = (Paddings) object;
        if (this.leading != other.leading) {
            return false;
        }
        if (this.top != other.top) {
            return false;
        }
        if (this.bottom != other.bottom) {
            return false;
        }
        return this.trailing == other.trailing;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order leading, top, bottom, trailing. Each partial result is fed
        // into HashCombiner with factor 31, and trailing is added last. Equal paddings give equal
        // hashes because equals compares the same four fields.
        return Integer.hashCode(this.trailing) + HashCombiner.combine(this.bottom, HashCombiner.combine(this.top, Integer.hashCode(this.leading) * 31, 31), 31);
    }

    @Override
    @NotNull
    public final String toString() {
        int leadingValue = this.leading;
        int topValue = this.top;
        int bottomValue = this.bottom;
        int trailingValue = this.trailing;
        // For paddings 1, 2, 3, 4 the parts yield "Paddings(leading=1, top=2, bottom=3,
        // trailing=4)". The factory builds the text up to "bottom=", and the rest is appended
        // below.
        StringBuilder sb = StringBuilderFactory.create("Paddings(leading=", leadingValue, ", top=", topValue, ", bottom=");
        sb.append(bottomValue);
        sb.append(", trailing=");
        sb.append(trailingValue);
        sb.append(")");
        return sb.toString();
    }
}
