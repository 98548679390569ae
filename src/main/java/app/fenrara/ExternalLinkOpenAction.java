/*
 * Callback that opens a help link: on each invoke it reads the view model's linkKey and hands it,
 * with the context and the WpsLinks.wpsLinks table, to FenraRaInstallKtKt.openHelpLink.
 */
package app.fenrara;

import android.content.Context;

import com.orange.care.core.model.link.Link;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.link.wps.WpsLinks;
import fenrara.ExtenderSetupViewModel;

public final class ExternalLinkOpenAction implements Function0<Unit> {
    public final ExtenderSetupViewModel viewModel;
    public final Context context;

    public ExternalLinkOpenAction(ExtenderSetupViewModel extenderSetupViewModel, Context context) {
        this.viewModel = extenderSetupViewModel;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Map<String, Link> links = WpsLinks.wpsLinks;
        // The key is read at invoke time, not at construction, so a change to linkKey after this
        // object is built is still used.
        String linkKey = this.viewModel.linkKey;
        FenraRaInstallKtKt.openHelpLink(this.context, linkKey, links);
        return Unit.INSTANCE;
    }
}
