/*
 * Callback for an ApiResult2 carrying an O2PartnerOptionLink. On Success with a non-null URL, it
 * wraps the URL in a browser Link and opens it through LinkOpener. The action's title is passed as
 * both title arguments, along with fixed tracking names and the stored trackingSource. Any other
 * result, or a null URL, does nothing, and Unit is returned in every case.
 */
package app.o2.actions;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.appointment.model.ApiResult2;

import com.orange.care.core.model.link.Browser;
import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.O2Action;
import com.orange.care.o2.model.o2.O2PartnerOptionLink;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OptionLinkHandler implements Function1<Object, Unit> {
    public final Context context;
    public final O2Action action;
    public final String trackingSource;

    public OptionLinkHandler(Context context, O2Action o2Action, String str) {
        this.context = context;
        this.action = o2Action;
        this.trackingSource = str;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Object obj) {
        ApiResult2 result = (ApiResult2) obj;
        if (result instanceof ApiResult2.Success) {
            O2PartnerOptionLink data = (O2PartnerOptionLink) ((ApiResult2.Success) result).data;
            if (data.getUrl() != null) {
                LinkOpener opener = new LinkOpener(new Link(null, new Browser(data.getUrl()), null, null, null, null, false, null, null));
                Context context = this.context;
                // The context must be a FragmentActivity; any other Context throws
                // ClassCastException here.
                FragmentActivity activity = (FragmentActivity) context;
                O2Action action = this.action;
                opener.open(activity, "presentation_option", action.getTitle(), action.getTitle(), "oo_ficheoption", OptionScreen.analyticsKey, null, null, this.trackingSource);
            }
        }
        return Unit.INSTANCE;
    }
}
