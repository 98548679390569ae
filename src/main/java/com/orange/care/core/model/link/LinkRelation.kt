/*
 * Lists link relations, each paired with its lowercase string value.
 */
package com.orange.care.core.model.link

import java.io.Serializable

enum class LinkRelation(val relation: String) : Serializable {
    CLIENT("client"),
    CRM("crm"),
    DEFAULT("default");
}
