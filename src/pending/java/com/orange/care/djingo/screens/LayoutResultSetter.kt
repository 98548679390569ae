/*
 * Callback that stores each BubbleMessageModel it receives in the given mutable state, replacing
 * the previous value.
 */
package com.orange.care.djingo.screens

import androidx.compose.runtime.MutableState
import app.text.BubbleMessageModel

internal class LayoutResultSetter(
    private val layoutResult: MutableState<BubbleMessageModel?>,
) : (BubbleMessageModel) -> Unit {
    override fun invoke(p1: BubbleMessageModel) {
        layoutResult.value = p1
    }
}
