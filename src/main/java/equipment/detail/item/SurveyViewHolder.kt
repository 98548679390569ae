/*
 * Binds a Survey from the adapter's items to the common survey layout, with the content filled by
 * CommonUi.bindSurveyDefault.
 */
package equipment.detail.item

import android.view.View
import android.widget.RelativeLayout
import app.util5.CommonUi
import app.equipment.detail.EquipmentDisplayRecyclerAdapter
import com.orange.care.core.model.Survey
import com.orange.mysosh.R

class SurveyViewHolder(adapter: EquipmentDisplayRecyclerAdapter, view: View) : EquipmentViewHolder(adapter, view) {

    lateinit var survey: Survey
    val surveyLayout: View = view.findViewById(R.id.common_survey_rl_main)

    override fun bind(position: Int) {
        survey = adapter.items[position] as Survey
        // Only surveys without a grey background change the background, and the cast requires the
        // survey layout to be a RelativeLayout.
        if (!survey.greyBackground) {
            (surveyLayout as RelativeLayout).setBackgroundResource(R.color.transparent)
        }
        adapter.fragment.requireContext().let { context ->
            CommonUi.bindSurveyDefault(context, surveyLayout, survey)
        }
    }

}
