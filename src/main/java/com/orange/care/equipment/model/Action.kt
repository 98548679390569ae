/*
 * Models one equipment action as data decoded with kotlinx.serialization and also passable as
 * java.io.Serializable. Actions can nest through the actions list, and the helpers derive a first
 * description line and a display State from the stored fields.
 */
package com.orange.care.equipment.model

import com.orange.care.core.model.link.Link
import com.orange.ob1.compose.components.enums.State
import kotlinx.serialization.SerialName
import app.net2.StringListSerializer
import java.io.Serializable
import java.util.Collections

/**
 * A payload without status gets disable and one without actions gets an empty list, so only those
 * two fields are never null.
 */
@kotlinx.serialization.Serializable
data class Action(
    val equipmentId: String? = null,
    val urlLabel: String? = null,
    val id: String? = null,
    val imageUrl: String? = null,
    val link: Link? = null,
    @kotlinx.serialization.Serializable(with = StringListSerializer::class)
    val desc: ArrayList<String>? = null,
    val title: String? = null,
    val value: String? = null,
    val style: String? = null,
    val status: ActionStatus.StatusEnum = ActionStatus.StatusEnum.disable,
    val callQuality: Boolean? = null,
    val internetQuality: Boolean? = null,
    val redemptionPrice: Int? = null,
    val advTracker: String? = null,
    @SerialName("code")
    val cappingCode: String? = null,
    val actions: List<Action> = Collections.emptyList(),
    val orderStatus: OrderStatus? = null,
    val timeToReboot: Long? = null,
    val youtubeId: String? = null
) : Serializable {

    /**
     * Returns the stored list itself, so it is null when desc was absent.
     */
    fun getDescArray(): ArrayList<String>? = desc

    /**
     * getOrNull yields null for both a missing and an empty list; desc = [] gives null instead of
     * throwing.
     */
    fun getDescription(): String? = desc?.getOrNull(0)

    /**
     * Only "warning" and "danger" map to their own states. Any other style, including null, falls
     * back to INFO, so this never actually returns null.
     */
    fun getStateFromStyle(): State? = when (style) {
        "warning" -> State.WARNING
        "danger" -> State.ERROR
        else -> State.INFO
    }
}
