/*
 * Dialog window options with value equality. Dismiss on back, dismiss on outside click and
 * platform-default width come from the constructor. decorFitsSystemWindows is always true,
 * securePolicy is always Inherit and tag is fixed. equals and hashCode cover the same five option
 * fields and leave tag out.
 */
package window;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import alerting.query.BooleanHashUtils;

public final class WindowProperties {
    public final boolean dismissOnBack;
    public final boolean dismissOnClickOutside;
    public final boolean decorFitsSystemWindows = true;
    @NotNull
    public final SecurePolicy securePolicy = SecurePolicy.Inherit;
    public final boolean usePlatformDefaultWidth;
    @NotNull
    public final String tag = "";

    /**
     * Bit 0 of i sets dismissOnBack and bit 1 sets dismissOnClickOutside, with platform-default
     * width on; so 2 gives false, true, true and 3 gives all true.
     */
    public WindowProperties(int i) {
        this((i & 1) != 0, (i & 2) != 0, true);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowProperties)) {
            return false;
        }
        WindowProperties windowProperties = (WindowProperties) obj;
        if (this.dismissOnBack != windowProperties.dismissOnBack || this.dismissOnClickOutside != windowProperties.dismissOnClickOutside || this.securePolicy != windowProperties.securePolicy || this.usePlatformDefaultWidth != windowProperties.usePlatformDefaultWidth || this.decorFitsSystemWindows != windowProperties.decorFitsSystemWindows) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The fields are folded in a fixed order, so the hash depends on which option holds which
        // value, not just on how many are true.
        int iC = BooleanHashUtils.combineBooleanHash(Boolean.hashCode(this.dismissOnBack) * 31, 31, this.dismissOnClickOutside);
        return Boolean.hashCode(this.decorFitsSystemWindows) + BooleanHashUtils.combineBooleanHash((this.securePolicy.hashCode() + iC) * 31, 31, this.usePlatformDefaultWidth);
    }

    public WindowProperties(boolean dismissOnBack, boolean dismissOnClickOutside, boolean usePlatformDefaultWidth) {
        // The fixed default mask 0x20 leaves every argument as passed.
        this.dismissOnBack = (0x20 & 1) != 0 ? true : dismissOnBack;
        this.dismissOnClickOutside = (0x20 & 2) != 0 ? true : dismissOnClickOutside;
        this.usePlatformDefaultWidth = (0x20 & 8) != 0 ? true : usePlatformDefaultWidth;
    }
}
