package com.v3d.android.library.core.cache

import androidx.annotation.Keep

/**
 * Interface used to serialize and deserialize object from a [Cache].
 */
@Keep
interface Serializer<V> {

    /**
     * Serialize [value].
     */
    fun serialize(value: V): String?

    /**
     * Deserialize [serialized] string.
     */
    fun deserialize(serialized: String): V?
}
