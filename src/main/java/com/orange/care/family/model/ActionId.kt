/*
 * Enumerates action kinds, mapping each kind to an icon theme attribute and parsing a kind out of
 * free text by substring match.
 */
package com.orange.care.family.model

import com.orange.mysosh.R

enum class ActionId(val nameValue: String) : java.io.Serializable {
    DEFAULT("DEFAULT"),
    ASTER("ASTER"),
    CINEDAY("CINEDAY"),
    DIGIPOST("DIGIPOST"),
    ESPACE_DES_PARENTS("ESPACE_DES_PARENTS"),
    FAMILY_PLACE_AGENDA("FAMILY_PLACE_AGENDA"), // Same icon as FAMILY_PLACE
    FAMILY_PLACE("FAMILY_PLACE"),
    INTERNET("INTERNET"),
    MY_ELBEDEX("MY_ELBEDEX"),
    OPEN_ML("OPEN_ML"),
    PROTECT("PROTECT");

    /**
     * Resolves a theme attribute rather than a drawable; DEFAULT falls through to the rewards
     * icon.
     */
    val iconAttr: Int
        get() = when (this) {
            ASTER -> R.attr.icon_balance_save
            CINEDAY -> R.attr.icon_orange_cineday
            DIGIPOST -> R.attr.icon_m_digiposte
            ESPACE_DES_PARENTS -> R.attr.icon_parents_space
            FAMILY_PLACE, FAMILY_PLACE_AGENDA -> R.attr.icon_family_place
            INTERNET -> R.attr.icon_tag
            MY_ELBEDEX -> R.attr.icon_my_elbedex
            OPEN_ML -> R.attr.icon_tag_bon_plan
            PROTECT -> R.attr.icon_parental_control
            else -> R.attr.icon_rewards
        }

    companion object {
        @JvmStatic
        fun fromString(text: String?): ActionId? {
            // Checks in declaration order and returns the first match, so text
            // "FAMILY_PLACE_AGENDA" gives FAMILY_PLACE_AGENDA, which is declared first, even
            // though that text also contains "FAMILY_PLACE".
            for (id in values()) {
                if (text != null && text.contains(id.nameValue)) {
                    return id
                }
            }
            // Null or unmatched text yields DEFAULT.
            return DEFAULT
        }
    }
}
