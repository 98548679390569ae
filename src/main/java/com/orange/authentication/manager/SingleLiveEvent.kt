package com.orange.authentication.manager

import java.util.UUID

data class SingleLiveEvent(
    private val content: Any?,
    private val id: String = UUID.randomUUID().toString()
) {
    private var consumed = false

    /**
     * Returns the content on the first call only. Later calls return null, which looks the same as
     * null content.
     */
    fun consume(): Any? {
        return if (consumed) {
            null
        } else {
            consumed = true
            content
        }
    }
}
