/*
 * Kotlin no-argument callback that records a tracking event on the view model, then opens the
 * stored URL in a browser through LinkOpener and returns Unit.
 */
package app.speedtest3;

import android.content.Context;

import com.orange.care.core.model.link.Browser;
import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DebitTestLauncher implements Function0<Unit> {
    public final SpeedTestRouterViewModel model;
    public final Context context;
    public final String url;

    public DebitTestLauncher(SpeedTestRouterViewModel speedTestRouterViewModel, Context context, String url) {
        this.model = speedTestRouterViewModel;
        this.context = context;
        this.url = url;
    }

    public final Unit invoke() {
        // The event is recorded before the link is opened, so it is logged even if opening then
        // fails.
        SpeedTestKt.trackEvent(this.model, "DEBNPERF");
        // The Link carries only the Browser target, with its other fields null or false, and fixed
        // strings are passed to open.
        new LinkOpener(new Link(null, new Browser(this.url), null, null, null, null, false, null, null)).open(this.context, "test_debit_nperf", "tester_votre_debit", "tester_nperf", "test_debit_nperf", null, null, null, null);
        return Unit.INSTANCE;
    }
}
