package app.cache3

/**
 * Key of one unit of cacheable work.
 *
 * Two keys are equal when their [cacheKey]s are equal; [payload] takes no part in
 * [equals], [hashCode] or [toString].
 *
 * @property cacheKey identity of the cacheable operation.
 * @property payload optional data carried by the key.
 */
abstract class CacheKey {
    /**
     * Sole basis of equality and hashing; keys with the same cacheKey match even when their
     * payloads differ.
     */
    abstract val cacheKey: String
    abstract val payload: Any?

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any CacheKey subclass matches, whatever its concrete type.
        return other is CacheKey && cacheKey == other.cacheKey
    }

    final override fun hashCode(): Int = cacheKey.hashCode()

    /**
     * The payload is left out of the text form.
     */
    final override fun toString(): String = "${CacheKey::class.simpleName}(cacheKey=$cacheKey)"
}
