/*
 * Same behaviour as LayoutResultSetter: each received BubbleMessageModel overwrites the value held
 * in the given mutable state.
 */
package com.orange.care.djingo.screens

import androidx.compose.runtime.MutableState
import app.text.BubbleMessageModel

internal class LayoutResultSetterAlt(
    private val layoutResult: MutableState<BubbleMessageModel?>,
) : (BubbleMessageModel) -> Unit {
    override fun invoke(p1: BubbleMessageModel) {
        layoutResult.value = p1
    }
}
