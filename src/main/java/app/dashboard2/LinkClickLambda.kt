/*
 * Provides a zero-argument click callback that opens a link and passes tracking values along with
 * it. Each public constructor stores a kind code (0 for a dashboard button link, 1 for an
 * equipment action) together with matching payload and item types. invoke casts those values back
 * according to kind, so this pairing must hold. The callback always returns Unit.
 */
package app.dashboard2

import android.content.Context
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.dashboard.model.DashboardButton
import com.orange.care.equipment.model.Action
import com.orange.care.equipment.model.Equipment
import app.equipment.EquipmentDetails
import java.io.Serializable

class LinkClickLambda private constructor(
    private val kind: Int,
    private val context: Context,
    private val payload: Serializable,
    private val category: String,
    private val item: Serializable
) : () -> Any {
    constructor(context: Context, link: Link, button: DashboardButton, category: String) :
            this(0, context, link, category, button)

    constructor(context: Context, action: Action, equipment: Equipment, category: String) :
            this(1, context, action, category, equipment)

    override fun invoke(): Any {
        // Any non-zero kind takes the equipment branch; only the equipment constructor sets it, to
        // 1.
        if (kind != 0) {
            val action = payload as Action
            val equipment = item as Equipment
            val link = action.link
            // An action without a link does nothing when clicked.
            if (link != null) {
                LinkOpener(link).open(
                    context, "care_internet_info_plpaupm",
                    "voir_les_nouvelles_elbedex", "voir_les_nouvelles_elbedex",
                    "equipement_internet_logue", null,
                    EquipmentDetails.toInfoMap(equipment), category
                )
            }
        } else {
            val link = payload as Link
            val button = item as DashboardButton
            // The category must equal "MULTIBAL" exactly to pick the secondary-account action
            // name; any other value gets the other name.
            val actionName = if (category == "MULTIBAL") "care_compte_secondaire" else "care_monocontrat_non_consultable"
            LinkOpener(link).open(
                context, actionName, button.displayText,
                "accueil_dashboard", resolveClientType(category),
                null, null, null
            )
        }
        return Unit
    }
}
