/*
 * Callback for a failed image load that sets the image message's failure flag to true.
 */
package com.orange.care.djingo.screens

import com.orange.care.djingo.models.chat.ImageMessage

internal class ImageFailureHandler(
    private val image: ImageMessage,
) : () -> Unit {
    override fun invoke() {
        image.onFailure.value = true
    }
}
