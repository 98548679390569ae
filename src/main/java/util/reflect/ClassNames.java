/*
 * Returns a Kotlin class's qualified name, or null for a null class or one without such a name.
 */
package util.reflect;

import kotlin.reflect.KClass;

import org.jetbrains.annotations.Nullable;

public final class ClassNames {

    @Nullable
    public static final String qualifiedNameOf(@Nullable KClass<?> kClass) {
        if (kClass != null) {
            return kClass.getQualifiedName();
        }
        return null;
    }
}
