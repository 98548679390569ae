/*
 * Serializable description of one permission: name, hint and required flag are fixed at
 * construction, while enabled can be changed later.
 */
package app.permission;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public final class PermissionState implements Serializable {
    public final boolean required;
    public boolean enabled;
    @Nullable
    public final String name;
    @Nullable
    public final String hint;

    /**
     * Defaults to no name or hint, not required, and enabled.
     */
    public PermissionState() {
        this(null, false, null, true);
    }

    public PermissionState(@Nullable String name, boolean required, @Nullable String hint, boolean enabled) {
        this.name = name;
        this.required = required;
        this.hint = hint;
        this.enabled = enabled;
    }
}
