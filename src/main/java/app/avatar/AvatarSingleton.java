/*
 * Holds one shared instance, created eagerly when the class is first initialized.
 */
package app.avatar;

import org.jetbrains.annotations.NotNull;

public final class AvatarSingleton {
    @NotNull
    public static final AvatarSingleton INSTANCE;

    static {
        INSTANCE = new AvatarSingleton();
    }
}
