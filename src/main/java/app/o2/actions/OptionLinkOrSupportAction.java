/*
 * Click action that opens an option's link, or otherwise launches a ShowLoginDialogLambda
 * coroutine. A valid link is opened under specifics_detail_option with the title as both text
 * arguments and the label in the source position. When the link is missing or invalid and the
 * label is non-null, the coroutine starts on a new MainScope with the product, label, reference,
 * context and title.
 */
package app.o2.actions;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.O2Product;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;

public final class OptionLinkOrSupportAction implements Function0<Unit> {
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
    public final Unit invoke() {
        Link link = this.link;
        Context context = this.context;
        String title = this.title;
        String label = this.label;
        // Checking for null first means isValid is never called on a null link.
        if (link == null || !link.isValid()) {
            // A null label means neither branch acts, so the click only returns Unit.
            if (label != null) {
                BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowLoginDialogLambda(this.product, label, this.reference, context, title));
            }
        } else {
            // The label, not a separate source, is what LinkOpener gets as its last argument.
            new LinkOpener(link).open(context, "specifics_detail_option", title, title, "oo_ficheoption", OptionScreen.analyticsKey, null, null, label);
        }
        return Unit.INSTANCE;
    }
}
