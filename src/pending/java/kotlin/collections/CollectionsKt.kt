/*
 * Thin wrappers in the CollectionsKt facade, each forwarding to one standard-library collection
 * call: pairing, bulk adding and removing, binary search, joining, filtering, set difference and
 * slicing.
 */
@file:JvmMultifileClass
@file:JvmName("CollectionsKt")

package kotlin.collections

import android.text.SpannableStringBuilder

// In the functions taking a mask, each set bit selects the library default of the matching argument.

@SinceKotlin("1.2")
fun <T> A(list: List<T>): List<Pair<T, T>> = list.zipWithNext()

fun <T> c(collection: MutableCollection<in T>, iterable: Iterable<T>) {
    collection.addAll(iterable)
}

fun <T> d(collection: MutableCollection<in T>, sequence: Sequence<T>) {
    collection.addAll(sequence)
}

fun <T> e(collection: MutableCollection<in T>, elements: Array<out T>) {
    collection.addAll(elements)
}

/**
 * list must be sorted so that comparison is negative before the target, zero on it and positive
 * after. A miss returns minus the insertion point minus one.
 */
fun <T> f(list: List<T>, comparison: (T) -> Int): Int = list.binarySearch(comparison = comparison)

/**
 * Nulls count as smaller than any value, so they must sit at the front of list.
 */
fun <T : Comparable<T>> g(list: List<T?>, element: T?): Int = list.binarySearch(element)

fun <T> h(list: List<T>): List<T> = list.dropLast(1)

fun <R> i(klass: Class<R>, list: List<*>): List<R> = list.filterIsInstance(klass)

fun <T> j(list: List<T>, predicate: (T) -> Boolean): T? = list.firstOrNull(predicate)

fun <T> k(iterable: Iterable<T>, entry: T): Int = iterable.indexOf(entry)

fun <T> l(
    iterable: Iterable<T>,
    builder: SpannableStringBuilder,
    separator: CharSequence,
    prefix: CharSequence,
    postfix: CharSequence,
    limit: Int,
    truncated: CharSequence,
    transform: ((T) -> CharSequence)?
): Appendable = iterable.joinTo(builder, separator, prefix, postfix, limit, truncated, transform)

/**
 * Here bit 2 picks the separator, because the builder takes bit 1. With bit 16 clear the limit is
 * 0, so with prefix "(" and postfix ")" a non-empty iterable appends "(...)".
 */
fun <T> m(
    iterable: Iterable<T>,
    builder: StringBuilder,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((T) -> CharSequence)?,
    mask: Int
): Appendable =
    iterable.joinTo(
        builder,
        if ((mask and 2) != 0) ", " else separator!!,
        if ((mask and 4) != 0) "" else prefix!!,
        if ((mask and 8) != 0) "" else postfix!!,
        if ((mask and 16) != 0) -1 else 0,
        "...",
        if ((mask and 64) != 0) null else transform
    )

/**
 * As in m, a clear bit 8 means limit 0, so a non-empty iterable shows only "..." between prefix
 * and postfix.
 */
fun <T> n(
    iterable: Iterable<T>,
    separator: CharSequence?,
    prefix: String?,
    postfix: String?,
    transform: ((T) -> CharSequence)?,
    mask: Int
): String =
    iterable.joinToString(
        if ((mask and 1) != 0) ", " else separator!!,
        if ((mask and 2) != 0) "" else prefix!!,
        if ((mask and 4) != 0) "" else postfix!!,
        if ((mask and 8) != 0) -1 else 0,
        "...",
        if ((mask and 32) != 0) null else transform
    )

fun <T : Any> o(item: T?): List<T> = listOfNotNull(item)

/**
 * Returns null for an empty list.
 */
@SinceKotlin("1.4")
fun <T : Comparable<T>> p(list: ArrayList<T>): T? = list.minOrNull()

/**
 * Only the first occurrence of element is removed, into a new list.
 */
fun <T> q(list: List<T>, element: T): List<T> = list.minus(element)

fun <T> r(iterable: MutableIterable<T>, predicate: (T) -> Boolean) {
    iterable.removeAll(predicate)
}

fun <T> s(list: MutableList<T>, predicate: (T) -> Boolean) {
    list.removeAll(predicate)
}

/**
 * Keeps, in place, only the elements matching predicate.
 */
fun <T> t(set: java.util.AbstractSet<T>, predicate: (T) -> Boolean) {
    set.retainAll(predicate)
}

/**
 * Throws unless the collection holds exactly one element.
 */
fun <T> u(collection: Collection<T>): T = collection.single()

fun <T> v(set: Set<T>, other: Set<T>): Set<T> = set.subtract(other)

/**
 * Returns at most the last ten elements, or fewer for a shorter list.
 */
fun <T> w(list: List<T>): List<T> = list.takeLast(10)

fun <T> x(list: ArrayList<T>): HashSet<T> = list.toHashSet()

fun <T> y(list: ArrayList<T>): Iterable<IndexedValue<T>> = list.withIndex()

/**
 * The result is as long as the shorter input.
 */
fun <T, R> z(iterable: Iterable<T>, list: ArrayList<R>): List<Pair<T, R>> = iterable.zip(list)
