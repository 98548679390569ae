/*
 * Opens the in-app path "/boutique" through a LinkOpener built on a fresh Link, using the stored
 * Context and fixed tracking labels. It then returns Unit so it can serve as a no-argument Kotlin
 * callback.
 */
package app.carousel;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BrowseShopAction implements Function0 {
    public final Context context;

    public BrowseShopAction(Context context) {
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        (new LinkOpener(new Link(null, null, "/boutique", null, null, null, false, null, null))).open(this.context, "boutique_carte_boutique", "Trouver une boutique", "Trouver une boutique", "hp_boutique", null, null, null, null);
        return Unit.INSTANCE;
    }
}
