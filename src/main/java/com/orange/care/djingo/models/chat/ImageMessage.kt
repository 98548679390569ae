/*
 * Pairs an image URL with two Compose state flags, each new instance starting both at false.
 */
package com.orange.care.djingo.models.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class ImageMessage(
    val url: String,
    var onSuccess: MutableState<Boolean> = mutableStateOf(false),
    var onFailure: MutableState<Boolean> = mutableStateOf(false)
)
