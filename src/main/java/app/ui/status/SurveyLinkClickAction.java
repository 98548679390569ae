/*
 * Action run for a survey's link: when the survey has one, opens it through LinkOpener in the
 * stored context, tagged "sondage" and carrying the survey's button label and analytics category
 * and name.
 */
package app.ui.status;

import android.content.Context;

import com.orange.care.core.model.Survey;
import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SurveyLinkClickAction implements Function0<Unit> {
    public final Survey $survey;
    public final Context $context;

    public SurveyLinkClickAction(Survey survey, Context context) {
        this.$survey = survey;
        this.$context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Survey survey = this.$survey;
        Link link = survey.getLink();
        // A survey without a link turns the action into a no-op that still returns Unit.
        if (link != null) {
            LinkOpener opener = new LinkOpener(link);
            String buttonLabel = survey.getButtonLabel();
            String analyticsItemName = survey.getAnalyticsItemName();
            String analyticsItemCategory = survey.getAnalyticsItemCategory();
            // Category is passed before name, the reverse of the order they are read in; the
            // remaining four arguments are left null.
            opener.open(this.$context, "sondage", buttonLabel, analyticsItemCategory, analyticsItemName,
                    null, null, null, null);
        }
        return Unit.INSTANCE;
    }
}
