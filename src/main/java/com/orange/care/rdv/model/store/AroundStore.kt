/*
 * Wraps a copy of a store together with a distance so that lists of stores sort in ascending order
 * of distance.
 */
package com.orange.care.rdv.model.store

class AroundStore (store: Store, val distance: Int): Store(store), Comparable<AroundStore> {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || AroundStore::class.java != other.javaClass) return false
        val store = other as AroundStore
        // Equality ignores every inherited store field, so two wrappers with the same distance are
        // equal, matching hashCode.
        return distance == store.distance
    }
    override fun hashCode(): Int {
        return distance
    }
    override fun compareTo(other: AroundStore): Int {
        // For example, 300 against 120 gives 180, so the 300 entry sorts after.
        return (this.distance - other.distance)
    }
}
