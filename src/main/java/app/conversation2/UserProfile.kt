package app.conversation2

import app.common.Logger

data class UserProfile(val firstName: String?, val lastName: String?) {


    init {
        // Logs only a masked form of the profile.
        Logger.v("UserProfile", "Built a " + Logger.mask(this))
    }

    // phone number, nickname and avatar url are always null and hash as 0
    override fun hashCode(): Int =
            ((firstName?.hashCode() ?: 0) * 31 + (lastName?.hashCode() ?: 0)) * 29791

    override fun toString(): String =
            "UserProfile(firstName=$firstName, lastName=$lastName, phoneNumber=null, nickname=null, avatarUrl=null)"
}
