package config

import android.util.TypedValue
import app.network4.ApplicationContextHolder

/**
 * The messaging settings kept as resources (R.bool, R.integer, R.string, R.dimen), read by id from
 * the application's resources (the context CoreApplication puts in ApplicationContextHolder).
 */
object FeatureFlags {
    private val resources get() = ApplicationContextHolder.applicationContext.resources

    @JvmStatic fun getBoolean(id: Int): Boolean = resources.getBoolean(id)
    @JvmStatic fun isEnabled(id: Int): Boolean = getBoolean(id)

    @JvmStatic fun getInteger(id: Int): Int = resources.getInteger(id)
    @JvmStatic fun getInt(id: Int): Int = getInteger(id)
    @JvmStatic fun getIntFlag(id: Int): Int = getInteger(id)

    @JvmStatic fun getString(id: Int): String = resources.getString(id)

    /** The dimension expressed in the given TypedValue unit (1 = dp). */
    @JvmStatic
    fun getDimension(id: Int, unit: Int): Float =
        resources.getDimension(id) / TypedValue.applyDimension(unit, 1f, resources.displayMetrics)

    /** The resource ids a key class declares (its static int fields), each with its name. */
    @JvmStatic
    fun getFlags(keys: Class<*>): HashMap<Int, String> {
        val flags = HashMap<Int, String>()
        for (field in keys.fields) {
            if (field.type == Int::class.javaPrimitiveType && java.lang.reflect.Modifier.isStatic(field.modifiers)) {
                flags[field.getInt(null)] = field.name
            }
        }
        return flags
    }
}
