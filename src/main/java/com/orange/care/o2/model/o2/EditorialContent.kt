/*
 * Holds one editorial content record decoded by kotlinx.serialization, where several JSON keys
 * such as "@id" and snake_case names are mapped onto camelCase properties. It also implements
 * java.io.Serializable, so the whole object graph can be passed through Java serialization.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.ArrayList

/**
 * Every property defaults to null, so absent keys decode to null. Unannotated properties use their
 * own names as JSON keys. The last three are read-only after construction. Java serialization
 * succeeds only if the nested types are also java.io.Serializable.
 */
@Serializable
data class EditorialContent (
    @SerialName("@id") var id : String? = null,
    @SerialName("action_label") var actionLabel : String? = null,
    @SerialName("large_picto") var largePicto : LargePicto? = null,
    var title : String? = null,
    var subtitle : String? = null,
    @SerialName("short_description") var shortDescription : String? = null,
    @SerialName("key_words") var keyWords : ArrayList<String>? = null,
    @SerialName("details_intro") var detailsIntro : String? = null,
    @SerialName("option_details") var optionDetails : ArrayList<EditorialContentDetail>? = null,
    @SerialName("service_details") var serviceDetails : ArrayList<EditorialContentDetail>? = null,
    @SerialName("additional_links") var additionalLinks : ArrayList<AdditionalLink>? = null,
    var additionalDescriptions : ArrayList<AdditionalDescription>? = null,
    var promoteDescription : PromoteDescription? = null,
    var terms: ArrayList<OptionTerm>? = null,
    @SerialName("legal_references") var legalReferences: ArrayList<String>? = null,
    val pageTitle : String? = null,
    val visualOption : VisualOption? = null,
    val specificDescriptions : ArrayList<SpecificDescription>? = null
): java.io.Serializable
