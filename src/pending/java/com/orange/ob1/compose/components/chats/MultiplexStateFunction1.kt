/*
 * Chooses one of three behaviours by kind, with captured as its input. Kind 0 calls
 * updateSelectedIndex, kind 1 applies the function held in a State to a Float, and other kinds add
 * elements to a serial descriptor.
 */
package com.orange.ob1.compose.components.chats

import androidx.compose.runtime.State
import androidx.compose.runtime.y1_2
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import y7.c_2
import y7.j1_2
import y7.q0_2

class MultiplexStateFunction1(@JvmField val captured: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                return updateSelectedIndex(p0 as Int, captured as y1_2)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val state = captured as State<(Float) -> Float>
                // Reads the State each call, so the latest function is applied.
                return state.value(p0 as Float)
            }
            else -> {
                val serializer = captured as q0_2
                val builder = p0 as ClassSerialDescriptorBuilder
                // Elements take indices in call order, so cancelCallback, failure and success get
                // 0, 1 and 2.
                builder.element("cancelCallback", c_2.c.b)
                builder.element("failure", j1_2.c)
                builder.element("success", serializer.a.descriptor)
                return Unit
            }
        }
    }
}
