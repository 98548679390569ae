package com.orange.care.o2.model.o2.cancellation

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a payload that lacks any of the pages still
 * decodes.
 */
@Serializable
data class ProgrammedCancellation(
    val homePage: HomePage? = null,
    val validationPage: ValidationPage? = null,
    val legitimateReasonPage: LegitimateReasonPage? = null
) : java.io.Serializable {

    /**
     * Declared open so that ValidationPage can extend it; choices defaults to an empty list, but
     * an explicit null is still accepted.
     */
    @Serializable
    open class HomePage(
        val choices: List<Choice>? = emptyList(),
        val effectiveMessage: String? = null,
        val emailMessage: String? = null
    ) : O2Page()

    /**
     * Calls HomePage() with no arguments, so its inherited choices start empty and its messages
     * start null.
     */
    @Serializable
    data class ValidationPage(
        val antiChurn: O2AntiChurn? = null,
        val refund: O2Refund? = null
    ) : HomePage()

    @Serializable
    data class LegitimateReasonPage(
        val postalAddresses: List<PostalAddress>? = emptyList(),
        val reasonsTitle: String? = null,
        val reasons: List<Reason>? = emptyList()
    ) : O2Page()

    /**
     * isChecked is the only var here, so it can change after decoding.
     */
    @Serializable
    data class Choice(
        val label: String? = null,
        val description: String? = null,
        val nextPage: String? = null,
        var isChecked: Boolean = false
    ) : java.io.Serializable

    @Serializable
    data class Reason(val label: String? = null, val description: String? = null) : java.io.Serializable

    @Serializable
    data class PostalAddress(val type: String? = null, val values: List<String>? = emptyList()) : java.io.Serializable
}
