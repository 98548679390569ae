/*
 * Three-argument Compose item lambda that holds a coroutine scope, the DjingoViewModel and a list
 * scroll state. On each invoke it passes them, with the item scope, Composer and change mask it
 * receives, to ChatScreenKt.renderBotStateItem.
 */
package com.orange.care.djingo.screens;

import androidx.compose.runtime.Composer;

import com.orange.care.djingo.DjingoViewModel;

import lazylist.AndroidKeyStoreManager;
import lazylist.ListScrollState;

import kotlin.jvm.functions.Function3;

import coroutines.CoroutineScope;

public final class ChatScreenLambda implements Function3 {
    public final CoroutineScope scope;
    public final DjingoViewModel viewModel;
    public final ListScrollState listState;

    /**
     * The constructor takes the scope first, but invoke forwards the view model first; keep both
     * orders in mind when changing the signature.
     */
    public ChatScreenLambda(CoroutineScope coroutineScope, DjingoViewModel djingoViewModel, ListScrollState listScrollState) {
        this.viewModel = djingoViewModel;
        this.scope = coroutineScope;
        this.listState = listScrollState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        AndroidKeyStoreManager itemScope = (AndroidKeyStoreManager) obj;
        Composer composer = (Composer) obj2;
        // The third argument is unboxed to int, so a non-Integer makes the cast throw.
        int changed = (Integer) obj3;
        return ChatScreenKt.renderBotStateItem(this.viewModel, this.scope, this.listState, itemScope, composer, changed);
    }
}
