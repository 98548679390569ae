package app.navigation.actions

import android.view.View
import app.nortario.handlers.FaqFragment
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R
import util.StringUtils

/**
 * Expects a FaqFragment owner and a View input. (The navigation and WorkManager library bodies
 * merged into it as kinds 0 and 1, which no caller builds, are left to their libraries.)
 */
class CompositeClickHandler(@JvmField val owner: Any, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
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
