/*
 * Wraps an avatar id and resolves it to an Int icon id through Ob1UIUtils.
 */
package com.orange.care.family.model

import android.content.Context
import com.orange.ob1.utils.Ob1UIUtils
import kotlinx.serialization.Serializable

@Serializable
data class Avatar(val id: String? = null): java.io.Serializable {

    companion object {

        /**
         * Builds a new Avatar with a null id on every read.
         */
        @JvmStatic
        val defaultAvatar: Avatar
            get() = Avatar(null)

        @JvmStatic
        fun getIconForAvatarId(context: Context, id: String?): Int {
            return Ob1UIUtils.getIconForAvatarId(context, id)
        }
    }

    /**
     * Delegates with this instance's own id, which may be null.
     */
    fun getIconForAvatar(context: Context) = getIconForAvatarId(context, id)
}
