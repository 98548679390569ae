package com.orange.ob1.compose.components.chats

import app.text.l2_2

/**
 * Only kind 0 casts p0. Other kinds accept any value.
 */
class BubbleSemanticsFunction1(@JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> handleBubbleResult(p0 as l2_2)
            // Clears the semantics without setting any property.
            else -> Unit
        }
    }
}
