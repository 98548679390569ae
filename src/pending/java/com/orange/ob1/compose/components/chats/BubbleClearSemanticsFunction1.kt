/*
 * Kind 0 passes its l2_2 argument to handleBubbleSecondaryResult and returns the result. Every
 * other kind ignores the argument.
 */
package com.orange.ob1.compose.components.chats

import app.text.l2_2

class BubbleClearSemanticsFunction1(@JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> handleBubbleSecondaryResult(p0 as l2_2)
            // Clears the semantics without setting any property.
            else -> Unit
        }
    }
}
