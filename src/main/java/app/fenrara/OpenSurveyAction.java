/*
 * Opens the wifi extender survey in a browser, records in preferences that it was loaded and then
 * closes the activity.
 */
package app.fenrara;

import android.app.Activity;
import android.content.Context;

import com.orange.care.core.model.link.Browser;
import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import app.config4.RemoteConfig;
import app.util5.PreferencesKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenSurveyAction implements Function0 {
    public final Context context;
    public final Activity activity;

    public OpenSurveyAction(Activity activity, Context context) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Activity activity = this.activity;
        // The survey URL is read from remote config under the survey_equipement_repeteur_wifi_url
        // key and wrapped in a Link whose other fields are null or false.
        LinkOpener linkOpener = new LinkOpener(new Link(null, new Browser(RemoteConfig.getString("survey_equipement_repeteur_wifi_url")), null, null, null, null, false, null, null));
        Context context = this.context;
        // The context, not the activity, is used both to open the link and to write the
        // preference.
        linkOpener.open(context, null, null, null, null, null, null, null, null);
        // Remember that the survey was shown
        PreferencesKtKt.putBoolean2(context, "wifi_extender_survey_already_loaded", true);
        // The activity may be null; in that case the link and the flag are still handled and only
        // the finish step is skipped.
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
