/*
 * Holds one search entry's text and type, serializable by kotlinx under a fixed name and by Java.
 */
package app.search2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.orange.care.search.ui.search.SearchItem")
data class SearchItem(
    val text: String,
    val itemType: ItemType,
) : java.io.Serializable
