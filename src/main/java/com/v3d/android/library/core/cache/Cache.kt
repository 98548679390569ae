package com.v3d.android.library.core.cache

import androidx.annotation.Keep
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import kotlinx.serialization.Serializable
import alerting.log.LogUtils

/**
 * Simple Cache class using [Map].
 * By default, no compression and no serialization.
 *
 * @param K key type of the map
 * @param V value type of the map
 *
 * @property timeout max time before value expiration
 *
 * @constructor Create Cache with the given expiration delay in milliseconds
 */
@Keep
open class Cache<K : Cache.CacheKey, V>(var timeout: Long) {

    /**
     * Secondary constructor with given [unit]
     */
    constructor(duration: Long, unit: TimeUnit) : this(unit.toMillis(duration))

    /**
     * [MutableMap] containing values with timestamps.
     */
    val cache: MutableMap<String, ValueHolder<V>> = LinkedHashMap()

    /**
     * Add a [value] with its corresponding [key] in this [cache].
     */
    open fun add(key: K, value: V) {
        // Entries are keyed by the key string, so two keys with equal strings share one slot.
        // Re-adding resets the timestamp.
        cache[key.key] = ValueHolder(value)
    }

    /**
     * Clear cache.
     */
    open fun clear() {
        cache.clear()
    }

    /**
     * Get value associated with [key].
     * If value has expired then it is removed from [cache] and [null] is returned.
     *
     * @return the corresponding value of [key] or [null] if there is no such key in [cache] or if it
     * is has expired.
     */
    open operator fun get(key: K): V? {
        cache[key.key]?.run {
            return if (isExpired(this)) {
                // Calls the open remove, so subclasses also drop their own copy of the entry.
                remove(key)
                null
            } else {
                value
            }
        }
        return null
    }

    /**
     * Checks if a value is expired based on current timestamp and timeout.
     */
    fun isExpired(valueHolder: ValueHolder<V>): Boolean {
        // Strict comparison, so an entry exactly timeout ms old is still valid. With timestamp
        // 1000 and timeout 500, it is returned at 1500 and expired at 1501.
        val isExpired = System.currentTimeMillis() - valueHolder.timestamp > timeout
        LogUtils.logVerbose(TAG, "isExpired($valueHolder) = $isExpired")
        return isExpired
    }

    /**
     * Remove value associated with [key].
     */
    open fun remove(key: K) {
        LogUtils.logVerbose(TAG, "remove($key)")
        cache.remove(key.key)
    }

    /**
     * Serializable class holding cached value with its timestamp.
     */
    @Keep
    @Serializable
    data class ValueHolder<V>(val value: V, val timestamp: Long = System.currentTimeMillis())

    companion object {
        private const val TAG = "Cache"
    }

    /**
     * Common interface for cache keys, must be implemented by cache key classes.
     */
    @Keep
    interface CacheKey {
        val key: String
    }
}
