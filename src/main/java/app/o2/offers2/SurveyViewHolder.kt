/*
 * Binds a Survey item into the survey layout inside the row. All rendering goes to
 * CommonUi.bindSurveyDefault with the adapter's context.
 */
package app.o2.offers2

import android.view.View
import com.orange.care.core.model.Survey
import com.orange.mysosh.R
import app.util5.CommonUi
import o2.offer.OfferAdapter

class SurveyViewHolder(lanmeZoDisplayRecyclerAdapter: OfferAdapter, v: View)
    : BaseOptionHolder(lanmeZoDisplayRecyclerAdapter, v) {

    val surveyView: View = v.findViewById(R.id.common_survey_rl_main)

    override fun bind(position: Int) {
        val section = adapter.items[position] as Survey
        CommonUi.bindSurveyDefault(adapter.context, surveyView, section)
    }
}
