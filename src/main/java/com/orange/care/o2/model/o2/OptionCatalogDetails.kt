/*
 * Describes one catalog option, serializable by both kotlinx.serialization and Java, and derives a
 * display category and its recurring or one-off price from its fields.
 */
package com.orange.care.o2.model.o2

import com.orange.mysosh.R
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class OptionCatalogDetails (
    var usageType: UsageType? = null,
    var code: String? = null,
    var name: String? = null,
    var longName: String? = null,
    var description: String? = null,
    var classifications: ArrayList<Classification>? = null,
    var prices: ArrayList<Price>? = null,
    var category: String? = null
) : JavaSerializable {

    /**
     * Null unless category is Mobile, or is Home with one of three mapped usage type codes.
     */
    fun computeOptionCategory(): OptionCategory? {

        return when {
            ("Mobile" == category) -> {
            OptionCategory.MOBILE
        }
            ("Home" == category) -> when (usageType?.code) {
                "P00000000007" -> {
                    OptionCategory.PHONE
                }
                "P00000000014" -> {
                    OptionCategory.INTERNET
                }
                "P00000000015" -> {
                    OptionCategory.TV
                }
                else -> null }
            else -> null
        }
    }

    /**
     * First price whose type isn't "recurring", null type included; null if there is none or no
     * list.
     */
    fun getNonReccuringPrice(): Price?{
        prices?.let {
            it.forEach { price -> if (!("recurring" == price.type)) return price }
        }
        return null
    }

    /**
     * The return inside forEach exits this method with the first recurring price.
     */
    fun getReccuringPrice(): Price?{
        prices?.let {
            it.forEach { price -> if ("recurring" == price.type) return price }
        }
        return null
    }

    /**
     * Never null: a null list gives null == 1, which is false.
     */
    fun isOnlyOneNonReccuringPrice(): Boolean? {
        return prices?.filter { price -> !("recurring" == price.type) }?.size == 1
    }

    /**
     * Each category holds a string resource id for its label.
     */
    enum class OptionCategory(val stringResource: Int){
        MOBILE(R.string.o2_option_category_mobile),
        INTERNET( R.string.o2_option_category_internet),
        TV(R.string.o2_option_category_tv),
        PHONE(R.string.o2_option_category_phone)
    }
}
