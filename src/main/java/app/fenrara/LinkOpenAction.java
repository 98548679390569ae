/*
 * Callback that opens a help link from the WpsLinks.fiveGhzLinks table, keyed by the view model's
 * linkKey, through FenraRaInstallKtKt.openHelpLink with the stored context.
 */
package app.fenrara;

import android.content.Context;

import com.orange.care.core.model.link.Link;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.link.wps.WpsLinks;
import fenrara.ExtenderSetupViewModel;

public final class LinkOpenAction implements Function0<Unit> {
    public final ExtenderSetupViewModel viewModel;
    public final Context context;

    public LinkOpenAction(ExtenderSetupViewModel extenderSetupViewModel, Context context) {
        this.viewModel = extenderSetupViewModel;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Same flow as ExternalLinkOpenAction except for the table: the key is looked up among
        // fiveGhzLinks here rather than wpsLinks.
        Map<String, Link> links = WpsLinks.fiveGhzLinks;
        String linkKey = this.viewModel.linkKey;
        FenraRaInstallKtKt.openHelpLink(this.context, linkKey, links);
        return Unit.INSTANCE;
    }
}
