/*
 * Click action that opens the link of an additional description item through LinkOpener. It passes
 * the given title as both text arguments, along with the fixed names detail_option and
 * oo_ficheoption, the option screen's analytics key and the caller's source, and then returns
 * Unit. No check on the link is made before opening it.
 */
package app.o2.actions;

import android.content.Context;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.AdditionalDescriptionItemDescription;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdditionalDescriptionClick implements Function0<Unit> {
    public final AdditionalDescriptionItemDescription description;
    public final Context context;
    public final String title;
    public final String source;

    public AdditionalDescriptionClick(AdditionalDescriptionItemDescription additionalDescriptionItemDescription, Context context, String title, String source) {
        this.description = additionalDescriptionItemDescription;
        this.context = context;
        this.title = title;
        this.source = source;
    }

    @Override
    public final Unit invoke() {
        // The two nulls fill the arguments before source, which is always the last one passed.
        new LinkOpener(this.description.getLink()).open(this.context, "detail_option", this.title, this.title, "oo_ficheoption", OptionScreen.analyticsKey, null, null, this.source);
        return Unit.INSTANCE;
    }
}
