/*
 * Holds one dashboard device entry: required category, section, name and link, plus optional
 * content lines, image, actions, consumption families and help.
 */
package com.orange.care.dashboard.model

import com.orange.care.core.model.link.Link
import com.orange.care.equipment.model.Action
import kotlinx.serialization.Serializable

/**
 * Fields without defaults must be present when decoding, and the nullable ones fall back to null
 * when absent.
 */
@Serializable
data class DashboardDevice(
    val category: DashboardCategory,
    val section: String,
    val name: String,
    val id: String? = null,
    val equipmentId: String? = null,
    val content: ArrayList<String>? = null,
    val imageUrl: String? = null,
    val actions: ArrayList<Action>? = null,
    val consoFamilies: ArrayList<DashboardItemConso>? = null,
    val link: Link,
    val help: DashboardHelp? = null
) : java.io.Serializable {
    /**
     * Section names are plain strings, and section is not checked against them here.
     */
    companion object {
        const val SECTION_TYPE_HOME = "home"
        const val SECTION_TYPE_MOBILE = "mobile"
        const val SECTION_TYPE_ENTERTAINMENT = "entertainment"
        const val SECTION_TYPE_BANK = "bank"
        const val SECTION_TYPE_MESSAGE = "message"
        const val SECTION_TYPE_CYBER = "cybersecure"
        const val SECTION_TYPE_HEADER = "header"
    }
}
