package com.orange.care.o2.model.o2

import java.util.ArrayList

import kotlinx.serialization.Serializable

/**
 * Fields are var and may change after decoding; Java serialization also needs ProductStatus,
 * AdditionalDescriptionItemDescription and O2Product to be serializable.
 */
@Serializable
data class SpecificDescriptionItem(
        /** (optional) id of the item */
        var id: String? = null,
        /** (optional) subtitle of the item */
        var subtitle: String? = null,
        /** (optional) status label of the item */
        var statusLabel: String? = null,
        /** (optional) status of the item */
        var status: O2ProductStatus? = null,
        /** (optional) list of line descriptions of the item */
        var descriptions: ArrayList<AdditionalDescriptionItemDescription>? = null,
        /** (optional) list of products */
        var products: ArrayList<O2Product>? = null
) : java.io.Serializable
