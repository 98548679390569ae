/*
 * Callback for an ApiResult2 carrying an O2PartnerOptionLink. On Success with a non-null URL, it
 * opens the URL in a browser Link through LinkOpener. The stored label is passed as both title
 * arguments, together with the "specifics_detail_option" and "oo_ficheoption" tracking names and
 * trackingSource. Other results, or a null URL, are ignored, and Unit is returned in every case.
 */
package app.o2.actions;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.appointment.model.ApiResult2;

import com.orange.care.core.model.link.Browser;
import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.O2PartnerOptionLink;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SpecificsDetailLinkHandler implements Function1<Object, Unit> {
    public final Context context;
    public final String label;
    public final String trackingSource;

    public SpecificsDetailLinkHandler(Context context, String str, String str2) {
        this.context = context;
        this.label = str;
        this.trackingSource = str2;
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
                String str = OptionScreen.analyticsKey;
                String label = this.label;
                opener.open(activity, "specifics_detail_option", label, label, "oo_ficheoption", str, null, null, this.trackingSource);
            }
        }
        return Unit.INSTANCE;
    }
}
