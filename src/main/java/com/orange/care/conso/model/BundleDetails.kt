/*
 * Extends the bundle element with a top-up button, detail texts, collapsible sections, additional
 * parts and a link that can arrive under either of two serialized keys; equality and hashing cover
 * every field declared here plus the parent's.
 */
package com.orange.care.conso.model

import com.orange.care.core.model.link.Link
import com.orange.care.core.model.link.TargetSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BundleDetails : BundleElement(), java.io.Serializable {

    // Topup button
    var topupButton: ButtonElement? = null

    var detailTexts: ArrayList<String>? = null
    /**
     * Read from the serialized key collapsibles rather than the property name.
     */
    @SerialName("collapsibles")
    var bundleCollapsibles: ArrayList<BundleCollapsible>? = null
    var additionalParts: ArrayList<AdditionalPart>? = null

    /**
     * Filled only from the target key through TargetSerializer, then read through link as a
     * fallback.
     */
    @Suppress("unused")
    @SerialName("target")
    @Serializable(with=TargetSerializer::class)
    private var _target: Link? = null

    @SerialName("link")
    private var _link: Link? = null
    /**
     * Prefers the link key, uses target when link is absent, and is null when both are.
     */
    val link: Link? get() = _link?: _target

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BundleDetails) return false
        // Parent fields must match too, consistent with hashCode starting from super.hashCode.
        if (!super.equals(other)) return false

        other as BundleDetails
        if (topupButton != other.topupButton) return false
        if (detailTexts != other.detailTexts) return false
        if (bundleCollapsibles != other.bundleCollapsibles) return false
        if (additionalParts != other.additionalParts) return false
        if (_target != other._target) return false
        if (_link != other._link) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds each field in with the multiplier 31; a null field adds 0.
        var result = super.hashCode()
        result = 31 * result + (topupButton?.hashCode() ?: 0)
        result = 31 * result + (detailTexts?.hashCode() ?: 0)
        result = 31 * result + (bundleCollapsibles?.hashCode() ?: 0)
        result = 31 * result + (additionalParts?.hashCode() ?: 0)
        result = 31 * result + (_target?.hashCode() ?: 0)
        result = 31 * result + (_link?.hashCode() ?: 0)
        return result
    }


}
