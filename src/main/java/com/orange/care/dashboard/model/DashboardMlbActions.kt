/*
 * Holds dashboard action lists read by kotlinx.serialization from numeric JSON keys and joins them
 * into one list. Each merge method copies the lists that are present into a new list and returns
 * null instead of an empty list.
 */
package com.orange.care.dashboard.model

import com.orange.care.equipment.model.Action
import java.io.Serializable
import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class DashboardMlbActions(

    @SerialName("11001")
    val internetActions: List<Action>? = null,

    @SerialName("21001")
    val tvActions: List<Action>? = null,

    @SerialName("54001")
    val voipActions: List<Action>? = null

) : Serializable

{
    // Leaves out tvActions and keeps internet actions before voip actions.
    fun getInternetMerged(): List<Action>? {
        val list = ArrayList<Action>()

        if(internetActions != null)
            list.addAll(internetActions)

        if(voipActions != null)
            list.addAll(voipActions)

        // Both absent lists and empty lists give null, so callers cannot tell them apart.
        return if(list.size == 0) null else list
    }

    fun getMerged(): List<Action>? {
        val list = ArrayList<Action>()

        if(internetActions != null)
            list.addAll(internetActions)

        if(tvActions != null)
            list.addAll(tvActions)

        if(voipActions != null)
            list.addAll(voipActions)

        return if(list.size == 0) null else list
    }
}
