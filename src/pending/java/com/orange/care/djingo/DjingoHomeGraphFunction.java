/*
 * Function object that takes a NavOptionsScope and applies the home graph's navigation options
 * through the DjingoNavigation helper, returning its result.
 */
package com.orange.care.djingo;

import kotlin.jvm.functions.Function1;

import app.nav.NavOptionsScope;

public final class DjingoHomeGraphFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return DjingoNavigationKt$DjingoNavigation$1$1.configureHomeGraph$lambda$15$lambda$14$lambda$13((NavOptionsScope) obj);
    }
}
