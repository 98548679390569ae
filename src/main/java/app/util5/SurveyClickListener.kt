/*
 * Click handler that opens the given link through LinkOpener, filling any unset label or analytics
 * value from the survey.
 */
package app.util5

import android.content.Context
import android.view.View
import com.orange.care.core.model.Survey
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

class SurveyClickListener(private val link: Link?, private val title: String?, private val buttonLabel: String?, private val survey: Survey,
                          private val analyticsItemName: String?, private val analyticsItemCategory: String?, private val context: Context) :
        (View) -> Unit {

    override fun invoke(view: View) {

        val linkOpener = LinkOpener(link)

        val surveyTitle = title ?: "sondage"

        // A non-null constructor argument wins over the survey's value, and a null title falls
        // back to "sondage". Category is passed before name.
        val surveyButtonLabel = buttonLabel ?: survey.buttonLabel
        val surveyAnalyticsItemName = analyticsItemName ?: survey.analyticsItemName
        val surveyAnalyticsItemCategory = analyticsItemCategory ?: survey.analyticsItemCategory

        linkOpener.open(
                context,
                surveyTitle,
                surveyButtonLabel,
                surveyAnalyticsItemCategory,
                surveyAnalyticsItemName
        )
    }
}
