/*
 * Wraps standard sequence helpers under short names for membership, generating from a function or
 * seed, joining and appending a list.
 */
package kotlin.sequences


fun Sequence<String>.q(s: String): Boolean = contains(s)

fun <T : Any> r(nextFunction: () -> T?): Sequence<T> = generateSequence(nextFunction)

fun s(seed: MatchResult, nextFunction: (MatchResult) -> MatchResult?): Sequence<MatchResult> = generateSequence(seed, nextFunction)

fun Sequence<*>.t(s: String): String = joinToString(s)

fun <T> Sequence<T>.u(list: List<T>): Sequence<T> = plus(list)
