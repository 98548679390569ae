/*
 * Wraps standard string and char-sequence helpers under short names. They cover search, region
 * matching, padding, removal, replacement, splitting, substrings, prefix and suffix tests,
 * comparison and decoding. Each function forwards its arguments to a single library call and fixes
 * flags such as ignoreCase where the call takes one.
 */
package kotlin.text

import kotlin.random.Random

fun String.A(): Char? = firstOrNull()

/**
 * Case-insensitive search from index 0; returns -1 when s1 is absent.
 */
fun String.B(s1: String): Int = indexOf(s1, 0, true)

// i1 is a default-argument mask: bit 2 selects the default start index
fun CharSequence.C(c: Char, i: Int, i1: Int): Int = indexOf(c, if ((i1 and 2) != 0) 0 else i)

// i1 is a default-argument mask: bit 2 selects the default start index
fun D(s: String, i: Int, i1: Int, sequence: CharSequence): Int =
    sequence.indexOf(s, if ((i1 and 2) != 0) 0 else i)

fun CharSequence.E(s: String): Int = lastIndexOf(s)

// i1 is a default-argument mask: bit 2 selects the default start index (the last index)
fun String.F(c: Char, i: Int, i1: Int): Int = lastIndexOf(c, if ((i1 and 2) != 0) lastIndex else i)

fun String.G(): List<String> = lines()

/**
 * Left-pads with '0' to length i, so H(3, "7") gives "007"; a string already i long or longer
 * comes back unchanged.
 */
fun H(i: Int, s: String): String = s.padStart(i, '0')

fun String.I(): String = prependIndent()

fun J(random: Random): Char = "23456789abcdefghjkmnpqrstvwxyz".random(random)

/**
 * Compares i1 chars of this string from index i with the start of s1, ignoring case; returns false
 * if either region runs past its string.
 */
fun String.K(i: Int, i1: Int, s1: String): Boolean = regionMatches(i, s1, 0, i1, true)

fun String.L(i: Int, s1: String, i1: Int, i2: Int): Boolean = regionMatches(i, s1, i1, i2)

fun String.M(s1: String): String = removePrefix(s1)

/**
 * End index i1 is exclusive, so N(1, 3, "abcd") gives "ad".
 */
fun N(i: Int, i1: Int, s: String): CharSequence = (s as CharSequence).removeRange(i, i1)

fun String.O(s1: String): String = removeSuffix(s1)

/**
 * Strips the double quotes only when the string both starts and ends with one; a lone leading
 * quote is kept.
 */
fun String.P(): String = removeSurrounding("\"")

fun String.Q(i: Int): String = repeat(i)

fun String.R(s1: String, s2: String): String = replace(s1, s2, true)

fun String.S(c: Char, c1: Char): String = replace(c, c1)

fun String.T(s1: String, s2: String): String = replace(s1, s2)

fun String.U(s1: String, s2: String): String = replaceFirst(s1, s2)

fun CharSequence.V(i: Int, i1: Int, replacement: CharSequence): CharSequence = replaceRange(i, i1, replacement)

/**
 * Throws unless the string has exactly one char.
 */
fun String.W(): Char = single()

// i1 is a default-argument mask: bit 4 selects the default limit
fun CharSequence.X(ss: Array<String>, i: Int, i1: Int): List<String> =
    split(*ss, limit = if ((i1 and 4) != 0) 0 else i)

fun String.Y(cs: CharArray): List<String> = split(*cs)

fun Z(i: Int, s: String, s1: String): Boolean = s.startsWith(s1, i, true)

fun String.a0(s1: String): Boolean = startsWith(s1, true)

fun b0(i: Int, s: String, s1: String): Boolean = s.startsWith(s1, i)

fun CharSequence.c0(c: Char): Boolean = startsWith(c)

fun String.d0(s1: String): Boolean = startsWith(s1)

fun String.e0(): String = substringAfter('\n', "")

fun String.f0(): String = substringAfter("journal_mode", "")

fun String.g0(): String = substringAfter('$')

fun String.h0(s1: String): String = substringAfter(s1)

/**
 * Returns the text after the last '.', or an empty string when there is none: "a.b.txt" gives
 * "txt".
 */
fun String.i0(): String = substringAfterLast('.', "")

fun String.j0(c: Char): String = substringAfterLast(c)

fun String.k0(c: Char): String = substringBefore(c)

fun String.l0(s1: String): String = substringBefore(s1)

fun StringBuilder.m() {
    clear()
}

fun String.m0(c: Char): String = substringBeforeLast(c)

fun String.n(s1: String): Int = compareTo(s1, true)

fun String.n0(s1: String): String = substringBeforeLast(s1)

fun String.o(s1: String): Boolean = contains(s1, true)

fun String.o0(): String = trimMargin()

fun CharSequence.p(c: Char): Boolean = contains(c)

fun CharSequence.q(sequence1: CharSequence): Boolean = contains(sequence1)

/**
 * Case-insensitive content check; two nulls count as equal.
 */
fun CharSequence?.r(sequence1: CharSequence?): Boolean = contentEquals(sequence1, true)

// i1 is a default-argument mask: bit 2 selects the default end index (the array size)
fun s(i: Int, i1: Int, bs: ByteArray): String = bs.decodeToString(0, if ((i1 and 2) != 0) bs.size else i)

/**
 * Drops the first char; an empty string stays empty.
 */
fun String.t(): String = drop(1)

fun String.u(s1: String): Boolean = endsWith(s1, true)

fun CharSequence.v(c: Char): Boolean = endsWith(c)

fun CharSequence.w(s: String): Boolean = endsWith(s)

fun String.x(s1: String): Boolean = endsWith(s1)

/**
 * Null-safe and case-insensitive, so two nulls are equal.
 */
fun String?.y(s1: String?): Boolean = equals(s1, true)

fun String?.z(s1: String?): Boolean = equals(s1, ignoreCase = false)
