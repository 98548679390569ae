package parentalcontrol2

import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import androidx.sqlite.SQLiteConnection as DatabaseConnection
import workdb.MainDispatchers
import workdb.WorkSpecModel

// Kind 0 opens an advice link; any other kind inserts a work spec through the given connection
class ParentalAdviceClickListener(val kind: Int, val target: Any?, val value: Any?) : (Any?) -> Unit {
    /**
     * The casts rely on the constructor pairing: kind 0 needs a ParentalAdviseFragment and a
     * String url; other kinds need MainDispatchers, a WorkSpecModel and a DatabaseConnection
     * argument.
     */
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as ParentalAdviseFragment
                val url = value as String
                // A detached fragment has no context, and the click is then ignored.
                val context = fragment.context ?: return
                val link = Link(browser = Browser(url))
                val slug = "bien_vivre_digital_controle_parental_elbedex_conseils"
                LinkOpener(link).open(context, "controle_parental_elbedex_conseils", slug, slug, "controle_parental_elbedex_conseils", trackingId = (fragment.viewModel.value as AdviseViewModel).trackingId)
            } else -> {
            val w = target as MainDispatchers
            val spec = value as WorkSpecModel
            val db = arg as DatabaseConnection
            val DAO = w.store
            DAO.insert(db, spec)
        }
        }
    }
}
