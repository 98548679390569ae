/*
 * Click callback that clears the shared Compose state and opens a catalog page built from a fixed
 * key plus the stored code and secondary value. The action's own link is never used, only its
 * title, and the code also serves as the opener's last argument.
 */
package app.equipment4;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkCatalog;
import com.orange.care.core.ui.link.LinkOpener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Resets the shown state and opens the PUK code page.
 */
public final class PukCodeAction implements Function0<Unit> {
    public final MutableState stateHolder;
    public final String code;
    public final String secondary;
    public final Context context;
    public final com.orange.care.equipment.model.Action action;

    public PukCodeAction(MutableState stateHolder, String code, String secondary, Context context,
                         com.orange.care.equipment.model.Action action) {
        this.stateHolder = stateHolder;
        this.code = code;
        this.secondary = secondary;
        this.context = context;
        this.action = action;
    }

    @Override
    public Unit invoke() {
        // Cleared before opening, so the state already reads false by the time the opener runs.
        this.stateHolder.setValue((Boolean)Boolean.FALSE);
        String url = this.code;
        // The link depends only on the stored code and secondary value, so two callbacks holding
        // equal values open the same page.
        Link link = LinkCatalog.createLink("code-puk",
                url, this.secondary);
        LinkOpener opener = new LinkOpener(link);
        String title = action.getTitle();
        // The title is read twice and passed as both the label and the title.
        opener.open(this.context, "care_mobile_depanner", title, action.getTitle(), "equip_mobile", null, null, null, url);
        return Unit.INSTANCE;
    }

}
