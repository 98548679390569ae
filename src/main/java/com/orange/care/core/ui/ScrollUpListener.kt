package com.orange.care.core.ui

/** A screen whose content scrolls back to the top when its bottom-navigation tab is clicked again. */
interface ScrollUpListener {
    fun scrollUp(tabIndex: Int): Boolean
}
