/*
 * Process-wide registry of late-initialized providers for app context, theme-resource triple and
 * navigation; reading any of them before assignment throws UninitializedPropertyAccessException.
 * Each Java getter pair returns the same object.
 */
package app.config4

import app.BaseEntityHolder
import app.IntTriple
import app.context.AppContextHolder

object ProviderRegistry {
    /**
     * The property getter is renamed for the JVM so it does not clash with the explicit
     * getContextProvider below, which would otherwise have the same signature.
     */
    @JvmStatic
    @get:JvmName("contextProviderValue")
    lateinit var contextProvider: AppContextHolder

    @JvmStatic
    fun getContextProvider(): AppContextHolder = contextProvider

    @JvmStatic
    fun getProvider(): AppContextHolder = contextProvider

    /**
     * Mutable theme-resource triple.
     * first  = mainThemeRes
     * second = floatingThemeRes
     * third  = dialogThemeRes
     * Mutated by [CoreApplication.ThemeHelper.applyTheme].
     */
    lateinit var themeProvider: IntTriple

    @JvmStatic
    @get:JvmName("navigationProviderValue")
    lateinit var navigationProvider: BaseEntityHolder

    @JvmStatic
    fun getNavigationProvider(): BaseEntityHolder = navigationProvider

    @JvmStatic
    fun getNavigation(): BaseEntityHolder = navigationProvider
}
