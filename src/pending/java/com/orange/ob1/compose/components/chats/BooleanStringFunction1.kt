/*
 * For kind 0, passes a Boolean to onCarrouselToggled. Any other kind puts two tabs in front of a
 * String.
 */
package com.orange.ob1.compose.components.chats

class BooleanStringFunction1(@JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> onCarrouselToggled(p0 as Boolean)
            else -> {
                val s = p0 as String
                "\t\t" + s
            }
        }
    }
}
