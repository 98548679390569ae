package app.cell

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Represents a source that maps collection keys (e.g. PhoneStateMethod)
 * to one or more Android permissions they require.
 */
interface PermissionSource {
    fun getPermissionMap(): Map<SubscriptionTelephonyListener.ListenEvent, List<String>>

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
        ): ArrayList<SubscriptionTelephonyListener.ListenEvent> {
            val map = source.getPermissionMap()

            val allowed = ArrayList<SubscriptionTelephonyListener.ListenEvent>()

            for ((key, perms) in map) {
                val isAllowed = perms.all {
                    ContextCompat.checkSelfPermission(context, it) ==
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
