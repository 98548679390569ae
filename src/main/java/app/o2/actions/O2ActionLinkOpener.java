/*
 * Click action that opens an O2Action's link through LinkOpener under the accompagner name. The
 * argument order is the action label, then oo_ficheoption, then the label again, followed by the
 * option screen's analytics key, two nulls and the caller's source.
 */
package app.o2.actions;

import android.content.Context;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.O2Action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class O2ActionLinkOpener implements Function0<Unit> {
    public final O2Action action;
    public final Context context;
    public final String source;

    public O2ActionLinkOpener(Context context, O2Action o2Action, String source) {
        this.action = o2Action;
        this.context = context;
        this.source = source;
    }

    @Override
    public final Unit invoke() {
        new LinkOpener(this.action.getLink()).open(this.context, "accompagner", this.action.getLabel(), "oo_ficheoption", this.action.getLabel(), OptionScreen.analyticsKey, null, null, this.source);
        return Unit.INSTANCE;
    }
}
