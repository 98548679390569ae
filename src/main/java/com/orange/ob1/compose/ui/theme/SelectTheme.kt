package com.orange.ob1.compose.ui.theme

/**
 * Used to check which theme is selected.
 */
enum class SelectTheme {
    /**
     * Adding a value makes OB1Theme's else branches pick OEM, but Sosh shapes.
     */
    OEM,
    SOSH
}
