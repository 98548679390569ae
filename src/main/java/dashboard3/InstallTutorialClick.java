/*
 * Click callback that opens the catalog link "mlb/tuto-install" through LinkOpener with fixed
 * labels, using the context captured at construction.
 */
package dashboard3;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkCatalog;
import com.orange.care.core.ui.link.LinkOpener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InstallTutorialClick implements Function0 {
    public final Context context;

    public InstallTutorialClick(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // A new Link is created on each click; nothing is kept between calls.
        Link e = LinkCatalog.createLink("mlb/tuto-install");
        new LinkOpener(e).open(this.context, "contexte", "installer", "zone_internet", "Installer", null, null, null, null);
        return Unit.INSTANCE;
    }
}
