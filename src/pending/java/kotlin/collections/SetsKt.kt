/*
 * Set difference and addition helpers. Each returns a new set and leaves its inputs unchanged, and
 * two of them work on navigation back-stack entries.
 */
@file:JvmMultifileClass
@file:JvmName("SetsKt")

package kotlin.collections

import androidx.navigation.NavBackStackEntry

fun <T> a(set: Set<T>, other: Set<T>): Set<T> = set.minus(other)

fun b(set: Set<NavBackStackEntry>, entry: NavBackStackEntry): Set<NavBackStackEntry> = set.minus(entry)

fun c(set: Set<NavBackStackEntry>, entry: NavBackStackEntry): Set<NavBackStackEntry> = set.plus(entry)
