/*
 * Caches reflective Method and Field lookups in two maps owned by each instance, then invokes or
 * reads through them. Invoke calls cache under the caller's reflectedName, while field reads use a
 * class-and-name key; every failure yields null instead of throwing.
 */
package app.reflect

import alerting.log.LogUtils
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Helper to reduce the cost of reflection by caching Reflection calls.
 */
class ReflectionHelper<O> {

    /**
     * Keyed by the caller's reflectedName, not by class or method name, so a reused key returns the
     * first cached Method.
     */
    private val methodCache: MutableMap<String?, Any?> = mutableMapOf()

    private val fieldCache: MutableMap<String?, Any> = mutableMapOf()

    /**
     * Looks up a public method by regularName only on the first call for a key; for a static
     * method, Method.invoke ignores the receiver. Any exception is logged and becomes null.
     */
    fun <T> invokeStaticMethod(
        target: Class<*>,
        regularName: String,
        reflectedName: String,
        parameterTypes: Array<Class<*>>,
        arguments: Array<out Any?>
    ): T? {
        return try {
            var method = methodCache[reflectedName]
            if (method == null) {
                method = target.getMethod(regularName, *parameterTypes)
                methodCache[reflectedName] = method
            }
            (method as Method).invoke(target, *arguments) as T
        } catch (e: Exception) {
            LogUtils.logInfo("ReflectionHelper", e.message)
            null
        }
    }

    fun <T> invokeMethod(
        target: O?,
        regularName: String,
        reflectedName: String,
        paramTypes: Array<Class<*>>,
        reflectedArgs: Array<out Any?>
    ): T? {
        return try {
            var method = methodCache[reflectedName]
            if (method == null) {
                // The class of target is read only on a cache miss; a later hit reuses the cached
                // Method whatever class target has.
                val c = target!!::class.java
                method = c.getMethod(regularName, *paramTypes)
                methodCache[reflectedName] = method
            }
            (method as Method).invoke(target, *reflectedArgs) as T
        } catch (e: Exception) {
            LogUtils.logInfo("ReflectionHelper", e.message)
            null
        }
    }

    fun getFieldValue(o: Any, fieldName: String): Any? {
        try {
            // Keyed by class name and field name, so the same name on another class gets its own
            // Field.
            val key = o::class.java.name + "#" + fieldName
            var field = fieldCache[key]
            if (field == null) {
                val c: Class<*> = o::class.java
                // getField finds only public fields, inherited ones included; a missing field ends
                // as null, the same result as a field holding null.
                field = c.getField(fieldName)
                fieldCache[key] = field
            }
            return (field as Field)[o]
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * The name serves both as the method name and as the cache key.
     */
    fun <T> invokeStaticNoArgs(c: Class<*>, name: String?): T? {
        return invokeStaticMethod(
            c,
            name!!,
            name,
            arrayOf(),
            arrayOf()
        )
    }

    fun invokeLteSignalStrength(
        map: O,
        rsrp: String,
        rsrpN: Int,
    ): Any? {
        // The bit with value 4 in rsrpN picks the cache key: rsrpN 5 gives 5 and 4 = 4, so the key
        // is rsrp; rsrpN 2 gives 0, so the key is getLteSignalStrength while rsrp stays the method
        // name.
        return invokeMethod(
            map,
            rsrp,
            if ((rsrpN and 4) != 0) rsrp else "getLteSignalStrength",
            arrayOf(),
            arrayOf()
        )
    }
}
