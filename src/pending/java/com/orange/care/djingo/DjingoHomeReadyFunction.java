/*
 * Function object that passes a FlagPair to the DjingoNavigation helper to mark the home screen as
 * ready.
 */
package com.orange.care.djingo;

import kotlin.jvm.functions.Function1;

import app.nav.FlagPair;

public final class DjingoHomeReadyFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return DjingoNavigationKt$DjingoNavigation$1$1.markHomeReady$lambda$19((FlagPair) obj);
    }
}
