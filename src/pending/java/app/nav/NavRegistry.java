/*
 * Builds a static Module once at class load, binding the Kotlin class of SerializableRoute to a
 * SemanticsSpacing4Function created with argument 1.
 */
package app.nav;

import branerix.perso.ui.SemanticsSpacing4Function;

import kotlin.jvm.internal.Reflection;

import modules.Module;
import modules.ModuleBuilder;

import org.jetbrains.annotations.NotNull;

public final class NavRegistry {
    @NotNull
    public static final Module registry;

    static {
        ModuleBuilder builder = new ModuleBuilder();
        builder.bind(Reflection.getOrCreateKotlinClass(SerializableRoute.class), new SemanticsSpacing4Function(1));
        registry = builder.build();
    }
}
