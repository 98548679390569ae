/*
 * Supplier returning the static icons value held by ThemeIconResources on each call.
 */
package app.theme;

import themes.ThemeIconResources;

import kotlin.jvm.functions.Function0;

public final class DefaultThemeProvider implements Function0 {
    @Override
    public final Object invoke() {
        return ThemeIconResources.icons;
    }
}
