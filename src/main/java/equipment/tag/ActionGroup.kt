package equipment.tag

import androidx.annotation.StringRes

/** One section of an equipment screen: its title (0 for none), its actions in display order, its analytics content type. */
class ActionGroup(@StringRes val titleRes: Int, val actionIds: List<ActionIds>, val contentType: String? = null) : java.io.Serializable
