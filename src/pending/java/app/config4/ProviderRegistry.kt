package app.config4

import app.BaseEntityHolder
import app.IntTriple
import app.context.AppContextHolder

object ProviderRegistry {
    /**
     * Reading any of these lateinit properties before it is assigned throws
     * UninitializedPropertyAccessException. themeProvider must be set before onCreate reaches
     * ThemeHelper.applyTheme.
     */
    lateinit var contextProvider: AppContextHolder

    /**
     * Mutable theme-resource triple.
     * first  = mainThemeRes
     * second = floatingThemeRes
     * third  = dialogThemeRes
     * Mutated by [CoreApplication.ThemeHelper.applyTheme].
     */
    lateinit var themeProvider: IntTriple

    lateinit var navigationProvider: BaseEntityHolder
}
