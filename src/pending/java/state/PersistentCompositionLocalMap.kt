/*
 * Stores composition local values in an immutable hash trie keyed by CompositionLocal, with each
 * value wrapped in a ValueHolder. Adding a key yields a new map that shares its untouched nodes,
 * or the same map when the trie is unchanged. Builder edits a copy and turns it back into a map.
 */
package state

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.ValueHolder
import androidx.compose.runtime.k0_2
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TrieNode
import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.MutabilityOwnership

internal class PersistentCompositionLocalMap(
    root: TrieNode<CompositionLocal<Any?>, ValueHolder<Any?>>,
    size: Int
) : PersistentHashMap<CompositionLocal<Any?>, ValueHolder<Any?>>(root, size),
    androidx.compose.runtime.PersistentCompositionLocalMap {

    /**
     * Return the value provided for this composition local in the composition.
     */
    override fun <T> b(key: CompositionLocal<T>): T = k0_2.a(this, key)

    override fun q(
        key: CompositionLocal<Any?>,
        value: ValueHolder<Any?>
    ): PersistentCompositionLocalMap {
        // The key's hash drives insertion from the root at shift 0. A null result from u returns
        // this map unchanged; otherwise size moves by sizeDelta.
        val hashCode = key.hashCode()
        val result = node.u(key, hashCode, 0, value) ?: return this
        return PersistentCompositionLocalMap(result.node, size + result.sizeDelta)
    }

    override fun builder(): Builder {
        return Builder(this)
    }

    /**
     * Returns the same kind of Builder as builder().
     */
    override fun e(): PersistentHashMapBuilder<CompositionLocal<Any?>, ValueHolder<Any?>> {
        return Builder(this)
    }

    class Builder(
        var map: PersistentCompositionLocalMap
    ) : PersistentHashMapBuilder<CompositionLocal<Any?>, ValueHolder<Any?>>(map) {

        override fun build(): PersistentCompositionLocalMap {
            // Reuse the last built map while the trie is unchanged
            if (node === map.node) {
                return map
            }
            // A new ownership token after building makes later edits copy nodes rather than change
            // the trie the built map now shares.
            ownership = MutabilityOwnership()
            map = PersistentCompositionLocalMap(node, size)
            return map
        }
    }

    companion object {
        /**
         * The shared empty trie node is cast to this map's key and value types.
         */
        @Suppress("UNCHECKED_CAST")
        val Empty = PersistentCompositionLocalMap(TrieNode.EMPTY as TrieNode<CompositionLocal<Any?>, ValueHolder<Any?>>, 0)
    }
}
