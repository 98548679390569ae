/*
 * Kind 0 returns handleCarrouselResult's result, kind 1 tests that i is not 2, and other kinds
 * call e_2.a with two tabs and b.
 */
package com.orange.ob1.compose.components.chats

import app.text.l2_2
import j2.b0_2
import y3.e_2
import y7.t0_2

class MultiplexFunction1(@JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> handleCarrouselResult(p0 as l2_2)
            1 -> (p0 as b0_2).i != 2
            else -> {
                val item = p0 as t0_2
                e_2.a("\t\t", item.b)
            }
        }
    }
}
