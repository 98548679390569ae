/*
 * Click action for an additional link that opens the item's alink through LinkOpener. The item
 * text is used as both text arguments, together with the fixed names liens_pratiques and
 * oo_ficheoption, the option screen's analytics key and the caller's source.
 */
package app.o2.actions;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.AdditionalLink;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdditionalLinkClick implements Function0<Unit> {
    public final AdditionalLink additionalLink;
    public final Context context;
    public final String source;

    public AdditionalLinkClick(AdditionalLink additionalLink, Context context, String source) {
        this.additionalLink = additionalLink;
        this.context = context;
        this.source = source;
    }

    @Override
    public final Unit invoke() {
        AdditionalLink item = this.additionalLink;
        Link alink = item.getAlink();
        // When the item has no alink the click does nothing and still returns Unit.
        if (alink != null) {
            new LinkOpener(alink).open(this.context, "liens_pratiques", item.getText(), item.getText(), "oo_ficheoption", OptionScreen.analyticsKey, null, null, this.source);
        }
        return Unit.INSTANCE;
    }
}
