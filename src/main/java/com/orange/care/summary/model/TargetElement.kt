/*
 * An open, serializable element with an optional title and a mutable section list, plus a
 * companion of string id constants grouped by area.
 */
package com.orange.care.summary.model

import java.io.Serializable
import java.util.ArrayList

/**
 * Both properties default to null, so a no-argument instance has no title and no sections.
 */
open class TargetElement(var title: String? = null, var sections: ArrayList<Section>? = null) : Serializable {
    companion object {
        // Rdv
        const val ID_RDV = "rdv"
        /**
         * Same value as ID_RDV, so an equality check against either constant matches the same id.
         */
        const val ID_APPOINTMENT = "rdv"

        // Mobile
        const val ID_ADD_ACCESSORY = "add_accessory"
        const val ID_ADD_OPTION = "add_option"
        const val ID_CHANGE_MOBILE = "change_mobile"
        const val ID_CHANGE_OFFER = "change_offer"
        const val ID_MOBILE_OFFERS = "mobile_offers"
        const val ID_SHOP_CHANGE_MOBILE = "shop_change_mobile"
        const val ID_TOP_UP = "top_up"

        // Internet box Ids
        const val ID_INTERNET_OFFERS = "internet_offers"
        const val ID_INTERNET_MOBILE = "internet_mobile_offers"
        const val ID_HOUSE = "house"

        /**
         * These values mix camelCase and snake_case, so matching needs the exact string.
         */
        const val ID_COMMUNITY = "orangeCommunity"
        const val ID_CINEDAY = "orangeCineday"
        const val ID_PREMIUM = "premium"
        const val ID_ADVANTAGES = "id_advantages"
        const val ID_FIND = "find"
        const val ID_HELP = "assistance"
        const val ID_LOCK = "lock"
        const val ID_TAKE_APPOINTMENT = "take_appointment"
        const val ID_WITHDRAW = "withdraw"
        const val ID_ORANGE_BANK = "orange_bank"
        const val ID_STORE_LOCATOR = "storeLocator"
        const val ID_SOLUTION_ECHAT = "solution_echat"
        /**
         * Sosh ids are distinct strings from their base ids, for example change_offer_sosh versus
         * change_offer, so an equality check never treats them as the same.
         */
        const val ID_SOSH_CHANGE_MOBILE = "shop_change_mobile_sosh"
        const val ID_SOSH_CHANGE_OFFER = "change_offer_sosh"
        const val ID_SOSH_INTERNET_BOX = "internet_box_sosh"
        const val ID_SOSH_TIPS = "tips_sosh"
        const val ID_FIND_SHOP = "find_shop"

        // Other Ids
        const val ID_ONLINE = "online"
        const val ID_SHOP = "shop"

        const val ID_CONTACT_US = "contactUs"
    }
}
