package kotlin.sequences

import kotlin.text.b_2

fun Sequence<String>.q(s: String): Boolean = contains(s)

/**
 * Ends at the first null, and the sequence can be iterated only once.
 */
fun <T : Any> r(nextFunction: () -> T?): Sequence<T> = generateSequence(nextFunction)

fun s(seed: b_2, nextFunction: (b_2) -> b_2?): Sequence<b_2> = generateSequence(seed, nextFunction)

fun Sequence<*>.t(s: String): String = joinToString(s)

fun <T> Sequence<T>.u(list: List<T>): Sequence<T> = plus(list)
