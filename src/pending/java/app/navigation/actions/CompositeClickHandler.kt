package app.navigation.actions

import android.view.View
import app.nortario.handlers.FaqFragment
import app.nav.NavDestinationEntry
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R
import androidx.sqlite.SQLiteConnection as DatabaseConnection
import util.StringUtils

/**
 * Kinds 0 and 1 return early; every other kind expects a FaqFragment owner and a View input.
 */
class CompositeClickHandler(@JvmField val owner: Any, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> { val outer = owner as NavControllerImpl
                return !outer.backStackMap.containsKey((input as NavDestinationEntry).destination.id)
            }
            1 -> { val outer = owner as String
                val connection = input as DatabaseConnection
                // A count of zero means no prerequisite of this work spec has a state other than
                // 2; no row yields false.
                val statement = connection.prepare("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)")
                try {
                    statement.bindText(1, outer)
                    if(statement.step()) { return statement.getLong(0).toInt() != 0 } else { return false } }
                finally {
                    statement.close()
                }
            }
        }
        val outer = owner as FaqFragment
        input as View
        // Opens the usage path for this fragment's contract id, tagging the open with the FAQ
        // result labels.
        val linkOpener = LinkOpener(Link(inApp = StringUtils.concat("/usage/", outer.contractId)))
        val context = outer.requireContext()
        linkOpener.open(context, "faq_etranger_resultat", outer.getString(R.string.o2_faq3_title), outer.getString(R.string.o2_faq3_title), "etranger_resultat", contractId = outer.contractId)
        return Unit
    }
}
