package com.v3d.android.library.core.cache

import android.content.Context
import androidx.annotation.Keep
import java.util.concurrent.TimeUnit
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import app.prefs2.PrefsWrapper

/**
 * Extends [Cache] using shared preferences to save cached values on disk.
 *
 * @param K key type of the map
 * @param V value type of the map
 *
 * @property timeout max time before value expiration
 * @property valueHolderSerializer generic Serializer to store [ValueHolder] instances
 *
 * @property context Context of the application.
 * @property serializer [Serializer] used to (de)serialize values.
 */
@Keep
class DiskCache<K : Cache.CacheKey, V>(
        context: Context,
        timeout: Long,
        private val serializer: Serializer<V>) : Cache<K, V>(timeout) {

    constructor(context: Context, duration: Long, unit: TimeUnit, serializer: Serializer<V>) : this(context, unit.toMillis(duration), serializer)

    /**
     * [PrefsWrapper] used to store serialized values on disk.
     */
    private val preferences: PrefsWrapper = PrefsWrapper(context, "DiskCache")

    /**
     * [Serializer] used to (de)serialize [ValueHolder] instances. [serializer] is used by the
     * methods of this class in order to (de)serialize values instead of passing it to this object.
     */
    private val valueHolderSerializer = object : Serializer<ValueHolder<V>> {
        override fun deserialize(serialized: String): ValueHolder<V>? {
            try {
                // The stored form is a flat JSON map of strings, for example
                // {"timestamp":"1500","value":"<serialized value>"}. The value is held as an
                // escaped string, not as nested JSON.
                val jsonMap = Json.decodeFromString(MapSerializer(String.serializer(),
                        String.serializer()), serialized)
                val timestamp = jsonMap["timestamp"]
                val valueJsonString = jsonMap["value"]
                if (timestamp != null && valueJsonString != null) {
                    serializer.deserialize(valueJsonString)?.run {
                        return ValueHolder(this, timestamp.toLong())
                    }
                }
            } catch (e: NumberFormatException) {
                // Unreadable entry, treated as missing
            } catch (e: SerializationException) {
                // Unreadable entry, treated as missing
            }
            return null
        }

        override fun serialize(value: ValueHolder<V>): String? {
            try {
                val jsonMap = hashMapOf("timestamp" to value.timestamp.toString(),
                        "value" to this@DiskCache.serializer.serialize(value.value))
                return Json.encodeToString(MapSerializer(String.serializer(),
                        String.serializer().nullable), jsonMap)
            } catch (q: SerializationException) {
                // Value can't be encoded, nothing is written
            }
            return null
        }
    }

    /**
     * Add a [value] with its corresponding [key] in this [cache] and in [preferences].
     */
    override fun add(key: K, value: V) {
        super.add(key, value)
        ValueHolder(value).run {
            // This holder takes its own timestamp, separate from the one in memory.
            preferences.edit().putString(key.key, valueHolderSerializer.serialize(this)).apply()
        }
    }

    /**
     * Add a [value] with its corresponding [key] in [cache].
     *
     * If [inMemory] is false then [value] is also added to [preferences].
     */
    fun add(key: K, value: V, inMemory: Boolean = false) {
        // The value never reaches preferences, so it lives only in this object's map.
        if (inMemory) {
            super.add(key, value)
        } else {
            add(key, value)
        }
    }

    /**
     * Clear cache and preferences.
     */
    override fun clear() {
        super.clear()
        preferences.edit().clear().apply()
    }

    /**
     * Get the value associated with the given [key] or [null] if it is not found.
     */
    override operator fun get(key: K): V? {
        // Memory is checked first. An expired memory entry is removed there, and the overridden
        // remove also deletes it from preferences, so the lookup below finds nothing.
        super.get(key)?.run { return this }
        // Expired or unreadable stored entries are deleted from both memory and preferences, so
        // they are not parsed again.
        preferences.getString(key.key, null)?.let {
            valueHolderSerializer.deserialize(it)?.run {
                if (!isExpired(this)) {
                    // The stored timestamp is kept, so expiry still counts from the original
                    // write, not from this reload.
                    cache[key.key] = this
                    return value
                }
            }
            // Expired or unreadable entry
            remove(key)
        }
        return null
    }

    /**
     * Removes the value associated with [key] in [cache] and [preferences].
     */
    override fun remove(key: K) {
        super.remove(key)
        preferences.edit().remove(key.key).apply()
    }
}
