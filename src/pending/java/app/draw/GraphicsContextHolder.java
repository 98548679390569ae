/*
 * AuthException2 that forwards to an optional delegate and records each DrawLayer it hands out.
 * getGraphicsContext fetches a layer from the delegate and appends it to listeners. flushListeners
 * later passes every recorded layer, in order, to addListener and then empties the store.
 */
package app.draw;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.cancel.Assertions;

import store.CivilityScreens;
import store.ElementStore;

import graphics.AuthException2;

import layers.DrawLayer;

public final class GraphicsContextHolder implements AuthException2 {
    @Nullable
    public AuthException2 delegate;
    @Nullable
    public ElementStore<DrawLayer> listeners;

    @Override
    public final void addListener(@NotNull DrawLayer listener) {
        AuthException2 delegate = this.delegate;
        // With no delegate the listener is dropped, so a flush before a delegate is set still
        // clears the recorded layers.
        if (delegate != null) {
            delegate.addListener(listener);
        }
    }

    @Override
    @NotNull
    public final DrawLayer getGraphicsContext() {
        AuthException2 delegate = this.delegate;
        if (delegate == null) {
            Assertions.fail("GraphicsContext not provided");
        }
        DrawLayer context = delegate.getGraphicsContext();

        ElementStore<DrawLayer> existingListeners = listeners;
        if (existingListeners == null) {
            Object[] emptyElements = CivilityScreens.EMPTY;
            // The store is created lazily on the first call and reused after that.
            listeners = new ElementStore<>(1);
            listeners.add(context);
        } else {
            existingListeners.add(context);
        }

        return context;
    }

    public final void flushListeners() {
        ElementStore<DrawLayer> existingListeners = listeners;
        if (existingListeners != null) {
            Object[] array = existingListeners.elements;
            // Iterates up to size, the store's entry count, reading the backing array directly.
            int size = existingListeners.size;

            for (int i = 0; i < size; i++) {
                addListener((DrawLayer) array[i]);
            }

            existingListeners.clear();
        }
    }
}
