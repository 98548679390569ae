/*
 * Top-level factories that build f_2 and d1_2 from d_2 values, wrap a d_2 in u1_2 unless
 * descriptor.b() is true, and return z0_2 and y2_2.
 */
@file:JvmName("a_2")

package e80

import d80.d_2
import h80.d1_2
import h80.f_2
import h80.u1_2
import h80.y2_2
import h80.z0_2

fun <E> a(elementSerializer: d_2<E>) = f_2(elementSerializer)

fun <K, V> b(keySerializer: d_2<K>, valueSerializer: d_2<V>) =
        d1_2(keySerializer, valueSerializer)

fun <T : Any?> d_2<T>.c() =
        when {
            descriptor.b() -> this
            else -> u1_2(this)
        }


fun Int.Companion.d() =
    z0_2

fun String.Companion.e() =
    y2_2
