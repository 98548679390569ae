package com.orange.care.core.model

enum class Equipment(val nameValue: String) {
    AIRBOX("airbox"),
    FLYBOX("flybox"),
    HOMELIVE("homelive"),
    HOMEPHONE("homephone"),
    ELBEDEX("elbedex"),
    SIM("sim"),
    SMARTPHONE("smartphone"),
    TABLET("tablet"),
    TV("tv"),
    VOIP("voip"),
    UNKNOWN(" ");

    companion object {
        /**
         * Case-sensitive substring match, first hit in declaration order: "elbedex-4" gives
         * ELBEDEX; null or no hit gives UNKNOWN.
         */
        fun fromString(text: String?): Equipment {
            text?.let {
                values().forEach { equipment ->
                    if (text.contains(other = equipment.nameValue))
                        return equipment
                }
            }
            return UNKNOWN
        }
    }
}
