/*
 * Holds two value holders, both starting at null: the current store item and a predicate over
 * store items.
 */
package app.statestore;

import holder.ValueHolder;

import item.StoreItem;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class StateStore {
    @NotNull
    public final ValueHolder<StoreItem> items = new ValueHolder<>(null);
    @NotNull
    public final ValueHolder<Function1<StoreItem, Boolean>> filters = new ValueHolder<>(null);
}
