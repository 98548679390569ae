/*
 * Function0 whose variant picks one of two bodies, both reading the single captured object.
 * Variant 0 casts it to a Function1 and returns ChatTextFieldKt.onClick's result. Any other
 * variant treats it as a Context, builds a Link from LinkCatalog and opens it through LinkOpener
 * with fixed string arguments, returning Unit.
 */
package com.orange.ob1.compose.components.chats;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkCatalog;
import com.orange.care.core.ui.link.LinkOpener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChatTextFieldInstallFunction implements Function0 {
    // Selects which of the shared lambda bodies runs.
    public final int variant;

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return ChatTextFieldKt.onClick((Function1) this.context);
            default:
                Context context = (Context) this.context;
                Link link = LinkCatalog.createLink("mlb/tuto-install");
                LinkOpener.open(new LinkOpener(link), context, "contexte", "installer", "zone_internet", "Installer", null, null, null, 224);
                return Unit.INSTANCE;
        }
    }
    /**
     * Holds a Function1, not a Context, when variant is 0.
     */
    public final Object context;

    public ChatTextFieldInstallFunction(Object obj, int i) {
        this.variant = i;
        this.context = obj;
    }
}
