/*
 * Observer that applies O2ViewModel offer results to an O2ServiceFragment. Loading and empty
 * states show the activity's patience indicator, and results hide it. A success builds or
 * refreshes the list from the option's editorial content; a failure shows an error only when no
 * list is on screen.
 */
package app.o2.offer

import app.appointment.model.ApiResult2
import app.billing.ErableException
import com.orange.care.core.ui.BaseActivity
import com.orange.care.o2.model.o2.LanmeZo

class OfferResultHandler(private val fragment: O2ServiceFragment) : (ApiResult2<*>) -> Unit {
    override fun invoke(result: ApiResult2<*>) {
        when (result) {
            is ApiResult2.Empty, is ApiResult2.Loading -> {
                (fragment.activity as? BaseActivity)?.setPatienceVisible(true)
            }
            is ApiResult2.Success<*> -> {
                (fragment.activity as? BaseActivity)?.setPatienceVisible(false)
                // Assumes Success carries an LanmeZo. Any other type throws ClassCastException.
                val offer = result.data as LanmeZo
                // No list yet: store the content, possibly null, and build; showServices then
                // picks list or error from the cached offer.
                if (fragment.recyclerView == null) {
                    fragment.editorialContent = offer.getEditorialContent(fragment.optionCode!!)
                    fragment.showServices()
                } else {
                    val editorialContent = offer.getEditorialContent(fragment.optionCode!!)
                    if (editorialContent != null) {
                        if (editorialContent != fragment.editorialContent) {
                            fragment.editorialContent = editorialContent
                            fragment.adapter!!.setContent(fragment.editorialContent!!)
                            fragment.adapter!!.notifyDataSetChanged()
                        }
                    } else {
                        // Cleared because the view now holds the error layout, so later results
                        // rebuild from scratch.
                        fragment.recyclerView = null
                        fragment.showError(null, null)
                    }
                }
            }
            is ApiResult2.Failure -> {
                (fragment.activity as? BaseActivity)?.setPatienceVisible(false)
                val exception = result.cause
                // A shown list is kept on failure; ErableException supplies user messages, other
                // causes get generic text.
                if (fragment.recyclerView == null) {
                    fragment.showError((exception as? ErableException)?.userMessage, (exception as? ErableException)?.userSubMessage)
                }
            }
        }
    }
}
