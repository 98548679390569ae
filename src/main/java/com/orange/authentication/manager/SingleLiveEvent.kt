/*
 * Wraps a value that is handed out once: the first consume returns it and every later call returns
 * null.
 */
package com.orange.authentication.manager

import java.util.UUID

data class SingleLiveEvent<T>(
    private val content: T,
    private val id: String = UUID.randomUUID().toString()
) {
    private var consumed = false

    fun consume(): T? {
        return if (consumed) {
            null
        } else {
            consumed = true
            content
        }
    }
}
