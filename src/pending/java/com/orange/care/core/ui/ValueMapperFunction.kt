/*
 * Maps a value by type: 0 trims a String, and anything else unpacks a PackedOffset into an
 * IntPoint.
 */
package com.orange.care.core.ui

import geometry.IntPoint
import unit.PackedOffset

class ValueMapperFunction(private val type: Int) : Function1<Any?, Any> {
    final override fun invoke(it: Any?): Any {
        return when (type) {
            0 -> (it as String).trim()
            else -> {
                // E.g. 0x0000000500000003 gives IntPoint(5, 3).
                val packed = (it as PackedOffset).packedValue
                // les 32 bits hauts puis les 32 bits bas du long
                IntPoint((packed shr 32).toInt(), (packed and 0xffffffffL).toInt())
            }
        }
    }
}
