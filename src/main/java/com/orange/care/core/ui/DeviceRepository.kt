package com.orange.care.core.ui

/** A screen that ApplicationErrorListener tells about the catalogue: an error to show, or data to reload. */
interface DeviceRepository {
    fun showError(title: String?, description: String?)

    fun reload()
}
