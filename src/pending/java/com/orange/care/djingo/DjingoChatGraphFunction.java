/*
 * Function object that takes a NavOptionsScope and applies the chat graph's navigation options
 * through the DjingoNavigation helper, returning its result.
 */
package com.orange.care.djingo;

import kotlin.jvm.functions.Function1;

import app.nav.NavOptionsScope;

public final class DjingoChatGraphFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return DjingoNavigationKt$DjingoNavigation$1$1.configureChatGraph$lambda$18$lambda$17$lambda$16((NavOptionsScope) obj);
    }
}
