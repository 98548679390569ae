/*
 * Click action for an option presentation that either opens the action's link or starts product
 * activation. A valid link is opened through LinkOpener under presentation_option, with the action
 * title as both text arguments. Without a valid link, and only when a source is given, an
 * ActivateProductLambda coroutine is launched on a new MainScope. That coroutine receives the
 * product, source, reference, context and action.
 */
package app.o2.actions;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.O2Action;
import com.orange.care.o2.model.o2.O2Product;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;

public final class O2ActionPresentationClick implements Function0<Unit> {
    public final O2Action action;
    public final Context context;
    public final String source;
    public final O2Product product;
    public final String reference;

    public O2ActionPresentationClick(O2Action o2Action, Context context, String source, O2Product o2Product, String reference) {
        this.action = o2Action;
        this.context = context;
        this.source = source;
        this.product = o2Product;
        this.reference = reference;
    }

    @Override
    public final Unit invoke() {
        O2Action o2Action = this.action;
        Link link = o2Action.getLink();
        Context context = this.context;
        String source = this.source;
        // The null check comes first, so isValid is only called on a link that exists. The link is
        // read again through the getter rather than through the local.
        if (link == null || !o2Action.getLink().isValid()) {
            // With no source, a missing or invalid link makes the click do nothing.
            if (source != null) {
                // Each click creates a fresh MainScope, which is not kept in a field, so the
                // launched job can't be cancelled from this class.
                BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActivateProductLambda(this.product, source, this.reference, context, o2Action));
            }
        } else {
            new LinkOpener(o2Action.getLink()).open(context, "presentation_option", o2Action.getTitle(), o2Action.getTitle(), "oo_ficheoption", OptionScreen.analyticsKey, null, null, source);
        }
        return Unit.INSTANCE;
    }
}
