/*
 * Function object that passes a FlagPair to the DjingoNavigation helper to mark the chat as ready.
 */
package com.orange.care.djingo;

import kotlin.jvm.functions.Function1;

import app.nav.FlagPair;

public final class DjingoChatReadyFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return DjingoNavigationKt$DjingoNavigation$1$1.markChatReady$lambda$21((FlagPair) obj);
    }
}
