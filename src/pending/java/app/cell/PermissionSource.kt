package app.cell

import android.content.Context
import android.content.pm.PackageManager
import c4.c_2

/**
 * Represents a source that maps collection keys (e.g. PhoneStateMethod)
 * to one or more Android permissions they require.
 */
interface PermissionSource {
    fun getPermissionMap(): Map<PhoneStateTracker.PhoneStateMethod, List<String>>

    /**
     * Returns keys whose permissions are all granted on the system.
     */
    object PermissionFilter {
        // A key is kept only if every listed permission is granted; a key with an empty permission
        // list is always kept, since all() is true on an empty list.
        @JvmStatic
        fun filterGrantedKeys(
            source: PermissionSource,
            context: Context
        ): ArrayList<PhoneStateTracker.PhoneStateMethod> {
            val map = source.getPermissionMap()

            val allowed = ArrayList<PhoneStateTracker.PhoneStateMethod>()

            for ((key, perms) in map) {
                val isAllowed = perms.all {
                    c_2.checkSelfPermission(context, it) ==
                            PackageManager.PERMISSION_GRANTED
                }

                if (isAllowed) {
                    allowed += key
                }
            }

            return allowed
        }
    }
}
