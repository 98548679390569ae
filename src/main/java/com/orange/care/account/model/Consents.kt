/*
 * Consent settings: whether edits are enabled, a label and an optional link, every field nullable.
 */
package com.orange.care.account.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key modificationsEnabled is bound to isModificationsEnabled instead of the property
 * name.
 */
@Serializable
data class Consents(@SerialName("modificationsEnabled") var isModificationsEnabled: Boolean? = null,
                    var consentsLabel: String? = null,
                    var link: Link? = null) : java.io.Serializable
