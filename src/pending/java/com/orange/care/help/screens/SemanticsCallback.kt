/*
 * Turns an integer variant into a semantics block: variant 0 hands the receiver to
 * applyHelpScreenSemantics, others do nothing.
 */
package com.orange.care.help.screens

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class SemanticsCallback(val variant: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (variant) {
            0 -> applyHelpScreenSemantics(receiver)
            else -> {}
        }
    }
}
