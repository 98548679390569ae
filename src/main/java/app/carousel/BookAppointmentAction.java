/*
 * Opens the in-app path "/rdv/creation" through a LinkOpener built on a fresh Link, using the
 * stored Context and fixed tracking labels. It then returns Unit so it can serve as a no-argument
 * Kotlin callback.
 */
package app.carousel;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BookAppointmentAction implements Function0 {
    public final Context context;

    public BookAppointmentAction(Context context) {
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        (new LinkOpener(new Link(null, null, "/rdv/creation", null, null, null, false, null, null))).open(this.context, "boutique_carte_boutique", "Prendre rendez-vous", "Prendre rendez-vous", "hp_boutique", null, null, null, null);
        return Unit.INSTANCE;
    }
}
