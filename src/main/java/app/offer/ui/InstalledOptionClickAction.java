/*
 * Click handler for an installed option. It opens the option's link through LinkOpener under the
 * "vos_options_souscrites" category, and opens nothing when the option has no link item or that
 * item has no link.
 */
package app.offer.ui;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.details.LanmeZoInstalledOption;
import com.orange.care.o2.model.o2.details.O2OptionLinkItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InstalledOptionClickAction implements Function0<Unit> {
    public final LanmeZoInstalledOption installedOption;
    public final Context context;

    public InstalledOptionClickAction(LanmeZoInstalledOption installedOption, Context context) {
        this.installedOption = installedOption;
        this.context = context;
    }

    @Override
    public final Unit invoke() {
        // installedOption is dereferenced without a check, so it must be non-null.
        O2OptionLinkItem optionLink = installedOption.getOptionLink();
        Link link = null;
        if (optionLink != null) {
            link = optionLink.getLink();
        }
        // With a null link nothing is opened, but Unit is still returned.
        if (link != null) {
            LinkOpener linkOpener = new LinkOpener(link);
            // The option name fills both label slots as it is, with no empty-string fallback, so
            // null names are passed on.
            String name = installedOption.getName();
            String name2 = installedOption.getName();
            // 224: bit mask of the parameters left at their default values
            linkOpener.open(this.context, "vos_options_souscrites", name, name2, "offreoptions_accueil", null, null, null, null);
        }
        return Unit.INSTANCE;
    }
}
