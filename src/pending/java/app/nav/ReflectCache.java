/*
 * Shared static reflection helpers: a parameter-type array holding only Bundle, and a map from
 * KClass of ScreenArgs types to Method objects.
 */
package app.nav;

import android.os.Bundle;

import collections.ArrayMap;

import java.lang.reflect.Method;

import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;

public final class ReflectCache {
    @NotNull
    @SuppressWarnings("unchecked")
    public static final Class<Bundle>[] bundleParamTypes = new Class[]{Bundle.class};

    @NotNull
    public static final ArrayMap<KClass<? extends ScreenArgs>, Method> methodCache = new ArrayMap<>();
}
