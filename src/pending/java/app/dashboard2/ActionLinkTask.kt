/*
 * Defers opening a link until invoked, for either a dashboard button or an equipment action. Each
 * constructor stores its pair as Serializable fields and records in kind which pair it got. invoke
 * casts them back by that kind and calls LinkOpener.openLink with the tracking labels for that
 * screen.
 */
package app.dashboard2

import android.content.Context
import app.equipment.toInfoMap
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.dashboard.model.DashboardButton
import com.orange.care.equipment.model.Action
import com.orange.care.equipment.model.Equipment
import java.io.Serializable

class ActionLinkTask : Function0<Unit> {
    private var context: Context
    /**
     * 0 means a Link with a DashboardButton, 1 an Action with an Equipment; the casts in invoke
     * rely on this pairing, and no other value is ever set.
     */
    private var kind: Int
    private var payload: Serializable
    private var item: Serializable
    private var contractType: String?

    constructor (context: Context, payload: Link, item: DashboardButton, contractType: String?)  {
        this.kind = 0
        this.payload = payload
        this.contractType = contractType
        this.item = item
        this.context = context
    }

    constructor (context: Context, payload: Action,  item: Equipment, contractType: String?)  {
        this.kind = 1
        this.payload = payload
        this.item = item
        this.context = context
        this.contractType = contractType
    }

    override fun invoke() {
        when(kind) {
            0 -> {
                var link = payload as Link
                var button = item as DashboardButton

                val linkOpener = LinkOpener(link)

                // Exact, case-sensitive match: "MULTIBAL" picks "care_compte_secondaire", while
                // null or any other value, such as "multibal", picks
                // "care_monocontrat_non_consultable".
                val toolbarTitle = if (contractType == "MULTIBAL")
                    "care_compte_secondaire"
                else
                    "care_monocontrat_non_consultable"

                linkOpener.openLink(
                    context = context,
                    toolbarTitle = toolbarTitle,
                    subMenuTitle = button.displayText,
                    subSubMenuTitle = resolveClientType(contractType),
                    sectionName = "accueil_dashboard")
            }
            1 -> {
                val action = payload as Action
                val equipment = item as Equipment
                // An action without a link makes invoke do nothing.
                action.link?.let {
                    val linkOpener = LinkOpener(link = it)

                    // The equipment's info map and the raw contractType as clientType go along
                    // with fixed labels.
                    val map = equipment.toInfoMap()

                    linkOpener.openLink(
                        context = context,
                        toolbarTitle = "care_internet_info_plpaupm",
                        subMenuTitle = "tout_savoir_sur_la_procuration",
                        subSubMenuTitle = "tout_savoir_sur_la_procuration",
                        sectionName = "equipement_internet_logue",
                        externalConfirmationCode = null,
                        map,
                        clientType = contractType
                    )
                }
            }
        }
    }

}
