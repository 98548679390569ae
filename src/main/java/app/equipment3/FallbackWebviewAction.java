/*
 * Click handler that clears a loading flag and then opens the action's own link. When the action
 * has no link, it builds a webview link from a remotely configured URL template instead. The {cid}
 * placeholder in that template is filled with the source, and an &cfsid= parameter carrying the
 * contract id found for that source is appended. Whichever link is chosen then opens with the
 * action's title as both labels.
 */
package app.equipment3;

import android.content.Context;

import com.orange.care.app.data.common.link.Webview;
import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.equipment.model.Action;

import androidx.compose.runtime.MutableState;
import app.config4.RemoteConfig;
import session.AppSession;
import session.AppSessionMembers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class FallbackWebviewAction implements Function0<Unit> {
    public final Context $context;
    public final MutableState<Boolean> $isLoading;
    public final Action $statusCard;
    public final String $source;

    public FallbackWebviewAction(Context context, MutableState<Boolean> mutableState, Action action, String source) {
        this.$isLoading = mutableState;
        this.$statusCard = action;
        this.$source = source;
        this.$context = context;
    }

    @Override
    public final Unit invoke() {
        Link linkDataModel;
        // The loading flag is cleared before any link work, including the contract and
        // remote-config lookups in the fallback branch.
        $isLoading.setValue(false);
        Action action = $statusCard;
        if (action.getLink() != null) {
            linkDataModel = action.getLink();
        } else {
            // Without a link, open the troubleshooting webview configured remotely
            String cfsid = AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).findMlbExternalId($source);
            Link.Companion.getClass();
            Webview.Companion.getClass();
            RemoteConfig.INSTANCE.getClass();
            // Replacement is literal and case-sensitive. Example: a template ending in id={cid},
            // source abc and contract id 42 give ...id=abc&cfsid=42. A null source or contract id
            // is replaced by an empty string.
            String origin = StringsKt.replace(RemoteConfig.getString("convergence_internet_ko"), "{cid}", $source == null ? "" : $source, false) + "&cfsid=" + (cfsid == null ? "" : cfsid);
            // Every other field takes its declared default. Only the Webview, and inside it the
            // origin, title and source, are set.
            linkDataModel = new Link(null, null, null, new Webview(origin, "Tester et d\u00e9panner", null, false, Webview.DisplaySize.simple, Webview.DisplayMode.simple, $source, false, false, null), null, null, false, null, null);
        }
        new LinkOpener(linkDataModel).open($context, "care_internet", action.getTitle(), action.getTitle(), "equipement_internet_logue", null, null, $source, null);
        return Unit.INSTANCE;
    }
}
