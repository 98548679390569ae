/*
 * Stores JSON strings as files named by the SHA-256 hex of their key, each holding one line of
 * normalized JSON, a pipe, and the write time in milliseconds. put normalizes the value through
 * org.json and writes only when it parses as an object or array. get returns the value while it is
 * younger than the caller's expiry and deletes expired, empty or unreadable files. Reads share the
 * read-write lock while writes hold it exclusively.
 */
package cache

import app.common.Log2
import errors.ErrorCode
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * Cache manager with read-write lock for thread-safe access
 * Supports concurrent reads but exclusive writes
 */
class CacheManager(baseDir: String) {
    private val cacheDir = File(baseDir)
    private val rwLock = ReentrantReadWriteLock()

    init {
        if (!cacheDir.exists()) {
            synchronized(this) {
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
            }
        }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: CacheManager? = null

        private fun hashKey(key: String): String {
            val digest = MessageDigest.getInstance("SHA-256")
            val hash = digest.digest(key.toByteArray(Charsets.UTF_8))
            // Each byte becomes two lowercase hex digits, so every file name is 64 characters
            // whatever the key's length or characters.
            return hash.joinToString("") { "%02x".format(it) }
        }
    }

    fun get(expiryMinutes: Long, key: String): String? {
        Log2.debug("CacheManager", "get - key = $key")

        var rcsAMLQueueLink: String?

        rwLock.read {
            val cacheFile = File(cacheDir, hashKey(key))

            if (!cacheFile.exists()) {
                rcsAMLQueueLink = null
            } else {
                try {
                    // Only the first line is read; org.json output escapes line breaks inside
                    // strings, so the whole entry sits on one line.
                    val content = FileReader(cacheFile).buffered().use { it.readLine() }
                    if (content == null) {
                        cacheFile.delete()
                        rcsAMLQueueLink = null
                    } else {
                        // Entry format: value|timestamp
                        val sep = content.lastIndexOf('|')
                        // The last pipe splits the entry because the JSON may contain pipes: for
                        // {"a":"x|y"}|5000 the value keeps x|y and the timestamp is 5000. A line
                        // with no pipe gives sep -1, and substring throws into the catch.
                        val cachedValue = content.substring(0, sep)
                        val timestamp = content.substring(sep + 1).toLong()

                        val now = System.currentTimeMillis()
                        // Example: expiryMinutes 10 allows an age up to 600000 ms inclusive; at
                        // 600001 ms the file is deleted and null returned.
                        if (now - timestamp <= TimeUnit.MINUTES.toMillis(expiryMinutes)) {
                            rcsAMLQueueLink = cachedValue
                        } else {
                            Log2.debug("CacheManager", "Cache entry expired: $key")
                            cacheFile.delete()
                            rcsAMLQueueLink = null
                        }
                    }
                } catch (e: Exception) {
                    // Any read or parse failure, including a non-numeric timestamp, deletes the
                    // file so a later put can recreate it.
                    Log2.error("CacheManager", ErrorCode.ERR_0000016M, "Error reading cache file: $key", e)
                    cacheFile.delete()
                    rcsAMLQueueLink = null
                }
            }
        }

        return rcsAMLQueueLink
    }

    fun put(key: String, value: String) {
        Log2.debug("CacheManager", "put - key = $key")
        rwLock.write {
            val cacheFile = File(cacheDir, hashKey(key))

            var jsonString: String? = null

            try {
                val trimmed = value.trim()

                // The first non-blank character alone picks the object or array parser; anything
                // else is not cached.
                if (trimmed.startsWith("{")) {
                    val jsonObject = JSONObject(value)
                    jsonString = jsonObject.toString()
                } else if (trimmed.startsWith("[")) {
                    val jsonArray = JSONArray(value)
                    jsonString = jsonArray.toString()
                } else {
                    Log2.warn("CacheManager", "String does not start with { or [")
                    jsonString = null
                }
            } catch (e: org.json.JSONException) {
                // jsonString stays null after a parse failure, so nothing is written and any
                // existing entry for this key is kept.
                Log2.warnWithError("CacheManager", "Value for key '$key' is not a valid JSON. Caching raw value.", e)
            }


            // Only write if valid JSON
            if (jsonString != null) {
                try {
                    val timestamp = System.currentTimeMillis()
                    // FileWriter replaces the previous entry for this key, and the fresh timestamp
                    // restarts its expiry.
                    FileWriter(cacheFile).buffered().use {
                        it.write("$jsonString|$timestamp")
                    }
                } catch (e: Exception) {
                    Log2.error("CacheManager", ErrorCode.ERR_0000016N, "Error writing to cache file: $key", e)
                }
            }
        }
    }
}
