/*
 * Supplier returning the static lightScheme from ThemeColorSchemes on each call.
 */
package app.theme;

import themes.ThemeColorSchemes;

import kotlin.jvm.functions.Function0;

public final class AltThemeProvider implements Function0 {
    @Override
    public final Object invoke() {
        return ThemeColorSchemes.lightScheme;
    }
}
