package com.orange.care.core.ui

/**
 * A screen that can drop what it shows and load it again, once its caches have been invalidated.
 */
interface ReloadUIData {
    fun resetState()
    fun reloadData()
}
