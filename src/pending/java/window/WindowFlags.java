/*
 * Value object holding an int flag mask built from focusability, a SecurePolicy and clipping, plus
 * whether the secure setting is inherited. Its focusable, touchable and outsideTouchable fields
 * are always true. equals compares all five fields and hashCode folds in the same five, so equal
 * instances hash alike.
 */
package window;

import androidx.compose.runtime.y0_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import alerting.query.BooleanHashUtils;

public final class WindowFlags {
    public final int flags;
    public final boolean inheritsSecure;
    public final boolean focusable = true;
    public final boolean touchable = true;
    public final boolean outsideTouchable = true;

    public WindowFlags(boolean isFocusable, int i) {
        // Bit 0 of i forces non-focusable; the policy is Inherit and clipping stays on.
        this((i & 1) != 0 ? false : isFocusable, SecurePolicy.Inherit, true);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowFlags)) {
            return false;
        }
        WindowFlags windowFlags = (WindowFlags) obj;
        return this.flags == windowFlags.flags && this.inheritsSecure == windowFlags.inheritsSecure && this.focusable == windowFlags.focusable && this.touchable == windowFlags.touchable && this.outsideTouchable == windowFlags.outsideTouchable;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(false) + BooleanHashUtils.combineBooleanHash(BooleanHashUtils.combineBooleanHash(BooleanHashUtils.combineBooleanHash(BooleanHashUtils.combineBooleanHash(this.flags * 31, 31, this.inheritsSecure), 31, this.focusable), 31, this.touchable), 31, this.outsideTouchable);
    }

    public WindowFlags(boolean isFocusable, @NotNull SecurePolicy securePolicy, boolean clippingEnabled) {
        y0_2 platformDefault = AuthenticationException.platformDefault;
        // The base mask is 262144, or 262152 when not focusable. SecureOn ORs in 8192 and disabled
        // clipping ORs in 512, so non-focusable, SecureOn and unclipped gives 270856.
        int i = isFocusable ? 262144 : 262152;
        if (securePolicy == SecurePolicy.SecureOn) {
            i |= 8192;
        }
        // Only Inherit sets this; any other policy leaves it false, and only SecureOn changes the
        // mask.
        this.inheritsSecure = securePolicy == SecurePolicy.Inherit;
        if (!clippingEnabled) {
            i |= 512;
        }
        this.flags = i;
    }
}
