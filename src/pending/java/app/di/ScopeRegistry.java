/*
 * An abstract registry that looks up factories, instances and resolved types by KClass, with a
 * hook for adding a listener and an enabled flag. The static get helper resolves a type by calling
 * resolve with an empty list.
 */
package app.di;

import d80.c_2;
import d80.d_2;
import d80.r_2;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ScopeRegistry {

    /**
     * The namespace may be null; the result is null when nothing matches.
     */
    @Nullable
    public abstract c_2 findFactory(@Nullable String namespace, @NotNull KClass type);


    /**
     * Looks up by a supertype of T together with an owner value, and may return null.
     */
    @Nullable
    public abstract <T> r_2<T> findInstance(@NotNull KClass<? super T> type, @NotNull T owner);


    // Resolves the type without type arguments
    public static d_2 get(ScopeRegistry scopeRegistry, KClass kClass) {
        // Passes an empty list, so resolve receives no nested entries; the result may be null.
        return scopeRegistry.resolve(kClass, CollectionsKt.emptyList());
    }

    @Nullable
    public abstract <T> d_2<T> resolve(@NotNull KClass<T> parent, @NotNull List<? extends d_2<?>> factory);

    public abstract void addListener(@NotNull BeneficiaryViewModel listener);

    public abstract boolean isEnabled();

}
