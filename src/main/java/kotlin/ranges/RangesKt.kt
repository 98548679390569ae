/*
 * Wraps standard range helpers under short names: clamping values, testing membership, picking a
 * random element and stepping a range.
 */
package kotlin.ranges

import kotlin.random.Random

fun Double.a(): Double = coerceAtMost(1.0)
fun Long.b(range: LongRange): Long = coerceIn(range)
fun Float.c(range: ClosedFloatingPointRange<Float>): Float = coerceIn(range)
fun LongRange.d(i: Int): Boolean = (this as ClosedRange<Long>).contains(i)
fun IntRange.e(random: Random.Default): Int = this.random(random)
fun f(range: IntRange, i: Int): IntProgression = range step i
