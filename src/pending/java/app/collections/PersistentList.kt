/*
 * Extends ReadOnlyList with add, addAll, remove, removeAll, removeAt and set operations that each
 * return a PersistentList, plus concatSource taking a ListTransform and builder() returning a
 * PersistentListBuilder.
 */
package app.collections

import app.collections.implementation.ListTransform
import app.collections.implementation.PersistentListBuilder

interface PersistentList<E>: ReadOnlyList<E> {

    fun add(element: E): PersistentList<E>

    fun add(index: Int, element: E): PersistentList<E>

    fun addAll(elements: Collection<E>): PersistentList<E>

    fun concatSource(transform: ListTransform): PersistentList<E>

    fun remove(element: E): PersistentList<E>

    fun removeAll(elements: Collection<E>): PersistentList<E>

    fun builder(): PersistentListBuilder

    fun removeAt(index: Int): PersistentList<E>

    fun set(index: Int, element: E): PersistentList<E>

}
