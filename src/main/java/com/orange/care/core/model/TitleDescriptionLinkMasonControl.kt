package com.orange.care.core.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

/**
 * A control that opens a link, with the title and description shown with it and the label of its
 * action (e.g. the address controls of the identification: modifyAddressPrepaid, modifyObsAddress).
 */
@Serializable
data class TitleDescriptionLinkMasonControl(
    val title: String? = null,
    val description: String? = null,
    val link: Link? = null,
    val linkTitle: String? = null
) : MasonControl()
