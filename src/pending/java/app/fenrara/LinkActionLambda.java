/*
 * Callback with two behaviours, fixed by the constructor that built it. The (Context, view model,
 * Activity) constructor sets mode 0: launch the LinkIntentFactory.createIntent intent for the view
 * model's deviceSerial, reset the prerequisite to ActionType.NONE, then finish the activity if one
 * was given. The (Context, Action, String) constructor sets mode 1: open the action's link with
 * fixed tracking labels, falling back to the "antispam" catalog link.
 */
package app.fenrara;

import android.app.Activity;
import android.content.Context;
import app.config4.ProviderRegistry;
import app.link.wps.ActionType;
import app.navigation.links.LinkIntentFactory;
import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkCatalog;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.equipment.model.Action;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import fenrara.ExtenderSetupViewModel;

public final /* synthetic */ class LinkActionLambda implements Function0 {
    /**
     * Only 0 takes the intent branch; 1 and any other value open the link.
     */
    public final /* synthetic */ int mode;
    public final /* synthetic */ Object receiver;
    public final /* synthetic */ Context context;
    /**
     * Holds the Activity in mode 0 and the String in mode 1; each branch casts it back.
     */
    public final /* synthetic */ Object extra;

    public /* synthetic */ LinkActionLambda(Context context, ExtenderSetupViewModel extenderSetupViewModel, Activity activity) {
        this.mode = 0;
        this.context = context;
        this.receiver = extenderSetupViewModel;
        this.extra = activity;
    }

    public /* synthetic */ LinkActionLambda(Context context, Action action, String str) {
        this.mode = 1;
        this.context = context;
        this.receiver = action;
        this.extra = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ExtenderSetupViewModel extenderSetupViewModel = (ExtenderSetupViewModel) this.receiver;
                Activity activity = (Activity) this.extra;
                Context context = this.context;
                context.startActivity(LinkIntentFactory.createIntent(ProviderRegistry.getNavigationProvider(), context, extenderSetupViewModel.deviceSerial));
                extenderSetupViewModel.setPrerequisite(ActionType.NONE);
                // A null activity is allowed; the intent is still started and the prerequisite
                // still reset before this check.
                if (activity != null) {
                    activity.finish();
                }
                return Unit.INSTANCE;
            default:
                Action action = (Action) this.receiver;
                String str = (String) this.extra;
                Context context2 = this.context;
                Link link = action.getLink();
                // For example, an Action whose getLink() returns null opens the link from
                // LinkCatalog.createLink("antispam") instead.
                if (link == null) {
                    link = LinkCatalog.createLink("antispam");
                }
                // The string from the constructor goes into the eighth argument position; the
                // other labels are fixed literals.
                new LinkOpener(link).open(context2, "care_mobile_action_principale", "anti_spam_appels", "anti_spam_appels", "equip_mobile", null, null, str, null);
                return Unit.INSTANCE;
        }
    }
}
