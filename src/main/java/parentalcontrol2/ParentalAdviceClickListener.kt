package parentalcontrol2

import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkSpecDao

// Kind 0 opens an advice link; any other kind inserts a work spec (WorkManager's own DAO)
class ParentalAdviceClickListener(val kind: Int, val target: Any?, val value: Any?) : (Any?) -> Unit {
    /**
     * The casts rely on the constructor pairing: kind 0 needs a ParentalAdviseFragment and a
     * String url; other kinds need a WorkSpecDao and a WorkSpec.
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
                LinkOpener(link).open(context, "controle_parental_elbedex_conseils", slug, slug, "controle_parental_elbedex_conseils", contractId = fragment.viewModel.trackingId)
            } else -> {
            val DAO = target as WorkSpecDao
            val spec = value as WorkSpec
            DAO.insertWorkSpec(spec)
        }
        }
    }
}
