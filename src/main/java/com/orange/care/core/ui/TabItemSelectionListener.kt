package com.orange.care.core.ui

/**
 * A bottom-navigation screen that reacts to a click on a tab: [scrollUp] returns true when it
 * handled the click itself (its own tab: back to the top), false to let the tab open its screen.
 */
interface TabItemSelectionListener {
    fun scrollUp(tabIndex: Int): Boolean
}
