package com.orange.care.applications.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * The partner applications catalogue (ApplicationsApi getApplications): its sections, each with its
 * applications.
 */
@Serializable
data class ApplicationResponse(
    val items: List<ApplicationItem> = emptyList()
) : java.io.Serializable {
    companion object {
        /** The serializer of [items], as ApplicationResponseFactory hands it on. */
        @JvmStatic
        fun itemsSerializer(): KSerializer<List<ApplicationItem>> = ListSerializer(ApplicationItem.serializer())
    }
}
