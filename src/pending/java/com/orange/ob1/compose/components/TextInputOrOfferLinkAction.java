/*
 * Zero-argument action holding two objects whose meaning depends on caseIndex. For 0, first is a
 * FocusController and second a Function0, and both go to TextInputKt.onTrailingIconClick. For any
 * other index, first is an O2LinkItem and second a Context. The item's link is then opened through
 * a new LinkOpener, with the item's name passed twice alongside fixed string arguments.
 */
package com.orange.ob1.compose.components;

import android.content.Context;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.details.O2LinkItem;

import focus.FocusController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TextInputOrOfferLinkAction implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int caseIndex;
    /**
     * Holds a FocusController in case 0 and an O2LinkItem otherwise. Likewise, second holds a
     * Function0 in case 0 and a Context otherwise.
     */
    public final Object first;
    public final Object second;

    public TextInputOrOfferLinkAction(int caseIndex, Object first, Object second) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int caseIndex = this.caseIndex;
        Object first = this.first;
        Object second = this.second;
        switch (caseIndex) {
            case 0:
                // The order is swapped here: the Function0 from second is passed before the
                // FocusController from first.
                return TextInputKt.onTrailingIconClick((Function0) second, (FocusController) first);
            default:
                O2LinkItem linkItem = (O2LinkItem) first;
                Context context = (Context) second;
                LinkOpener.open$default(new LinkOpener(linkItem.getLink()), context, "votre_offre", linkItem.getName(), linkItem.getName(), "offreoptions_accueil", null, null, null, 224);
                return Unit.INSTANCE;
        }
    }
}
