package app.o2.actions;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.O2Product;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import s70.h0_2;

/**
 * Opens the option's link when it is valid, and otherwise falls back to the login dialog flow.
 */
public final class OptionLinkOrSupportAction implements Function0 {
    public final Link link;
    public final Context context;
    public final String title;
    public final String label;
    public final O2Product product;
    public final String reference;

    public OptionLinkOrSupportAction(Link link, Context context, String title, String label, O2Product o2Product, String reference) {
        this.link = link;
        this.context = context;
        this.title = title;
        this.label = label;
        this.product = o2Product;
        this.reference = reference;
    }

    @Override
    public final Object invoke() {
        Link link = this.link;
        Context context = this.context;
        String title = this.title;
        String label = this.label;
        // A null or invalid link takes the fallback, which runs only when a label is present. With
        // no label the click does nothing.
        if (link == null || !link.isValid()) {
            if (label != null) {
                // The login dialog lambda gets product, label, reference, context and title.
                s70.f_2.c(h0_2.b(), null, null, new OptionScreen$ShowLoginDialogLambda(this.product, label, this.reference, context, title, null), 3);
            }
        } else {
            // The title fills both tracking slots and the label is sent as the source.
            LinkOpener.openLink(new LinkOpener(link), context, "specifics_detail_option", title, title, "oo_ficheoption", OptionScreen.analyticsKey, null, label, 64);
        }
        return Unit.INSTANCE;
    }
}
