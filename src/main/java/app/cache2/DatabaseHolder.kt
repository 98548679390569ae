/*
 * Holds one cache database instance in a read-only property.
 */
package app.cache2

import com.orange.care.cache.business.AttributeCacheDatabase

class DatabaseHolder(
	val database : AttributeCacheDatabase
)
