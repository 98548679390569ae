/*
 * Models one entry of a summary list: its id, title, description lines, link and enabled flag,
 * plus display flags and tracking fields that are set after construction. The id drives two
 * computed lookups, an icon theme attribute and a tracking subsection name, and each falls back to
 * a neutral value (0 or an empty string) for a null or unlisted id. The class can be serialized
 * both with kotlinx.serialization and with java.io.
 */
package com.orange.care.summary.model

import androidx.annotation.AttrRes
import com.orange.care.core.model.link.Link
import com.orange.mysosh.R
import java.io.Serializable
import java.util.ArrayList
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
open class Item(
        open var id: String? = null,
        open var title: String? = null,
        /** The first element is used as the summary text */
        open var description: ArrayList<String>? = null,
        open var link: Link? = null,
        open var isEnabled: Boolean = true,
        open var usageCode: String? = null
) : Serializable {

    /**
     * Marked transient on the JVM, so Java serialization skips it and it reads back as false after
     * deserialization.
     */
    @Transient
    var lastItem: Boolean = false
    var launchContractSelector: Boolean = false

    /**
     * Defaults to true, unlike the other display flags, which default to false.
     */
    var chevron: Boolean = true

    /**
     * Tracking values stay null until assigned.
     */
    var contentType: String? = null
    var itemId: String? = null
    var itemName: String? = null
    var itemCategory: String? = null
    var complement: String? = null
    /**
     * A second set of the same four tracking keys, kept apart for a view event.
     */
    var viewEventContentType: String? = null
    var viewEventItemId: String? = null
    var viewEventItemName: String? = null
    var viewEventItemCategory: String? = null

    var isViewEventToBeSent: Boolean = false

    var isUntintedIcon: Boolean = false

    /**
     * The elvis return makes the getter yield 0 for a null id, the same value as an unlisted id.
     * Some ids share an icon: "rdv" and "take_appointment" both give icon_calendar_day. Being an
     * attribute, the value must be resolved against the current theme.
     */
    @get:AttrRes
    val iconAttr: Int
        get() = when (id ?: return 0) {
            "orange_bank" -> R.attr.icon_orange_bank_small_logo
            "contactUs" -> R.attr.icon_call_center
            "top_up" -> R.attr.icon_top_up_euro
            "premium" -> R.attr.icon_first
            "orangeCommunity" -> R.attr.icon_forum
            "assistance" -> R.attr.icon_assistance
            "orangeCineday" -> R.attr.icon_orange_cineday
            "rdv" -> R.attr.icon_calendar_day
            "change_offer_sosh" -> R.attr.icon_sim
            "add_option" -> R.attr.icon_widget_package_subscription

            "find" -> R.attr.icon_location

            "mobile_offers" -> R.attr.icon_m_shop_forfaits
            "house" -> R.attr.icon_m_shop_maison
            "internet_offers" -> R.attr.icon_m_shop_internet
            "internet_mobile_offers" -> R.attr.icon_m_shop_open
            "online" -> R.attr.icon_buy
            "find_shop" -> R.attr.icon_location_pin
            "take_appointment" -> R.attr.icon_calendar_day
            "id_advantages" -> R.attr.icon_m_avantages_clients
            "shop" -> R.attr.icon_shop

            "shop_change_mobile" -> R.attr.icon_device_smartphone
            "shop_change_mobile_sosh" -> R.attr.icon_device_smartphone

            "internet_box_sosh" -> R.attr.icon_elbedex
            "tips_sosh" -> R.attr.icon_discount

            "solution_echat" -> R.attr.icon_message_instant
            "change_offer" -> R.attr.icon_reload_button
            "add_accessory" -> R.attr.icon_accessory_shop
            "storeLocator" -> R.attr.icon_physical_shop
            "change_mobile" -> R.attr.icon_device_smartphone

            else -> 0
        }

    /**
     * getOrNull gives null for an empty list instead of throwing, so desc is null for both a null
     * and an empty description.
     */
    val desc: String?
        get() = description?.getOrNull(0)

    /**
     * Like iconAttr, this returns "" for a null or unlisted id. Some ids have an icon but no name
     * here, so "contactUs" gives "". Several ids share one name, e.g. "house" and "orange_bank"
     * both give "souscription offre".
     */
    val trackingShopSubsectionName: String
        get() = when (id ?: return "") {
            "add_accessory" -> "enrichir vos offres et vos equipements"
            "shop_change_mobile" -> "enrichir vos offres et vos equipements"
            "change_offer" -> "enrichir vos offres et vos equipements"
            "top_up" -> "recharger"
            "find_shop" -> "rdv boutique"
            "take_appointment" -> "rdv boutique"
            "tips_sosh" -> "boutique_et_bon_plans"
            "id_advantages" -> "avantages_clients_orange"
            "internet_box_sosh" -> "boutique_et_bon_plans"
            "shop_change_mobile_sosh" -> "boutique_et_bon_plans"
            "change_offer_sosh" -> "boutique_et_bon_plans"
            "internet_mobile_offers" -> "souscription offre"
            "mobile_offers" -> "souscription offre"
            "internet_offers" -> "souscription offre"
            "house" -> "souscription offre"
            "orange_bank" -> "souscription offre"

            "add_option" -> "enrichir vos offres et vos equipements"

            else -> ""
        }

}
