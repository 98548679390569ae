/*
 * Opens the add-option link when a view is clicked. The Link is read from the LinkHolder at click
 * time, and the context and contract id come from the owning holder's adapter.
 */
package app.o2.offers2;

import android.view.View;

import app.model.holders.LinkHolder;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.mysosh.R;

public final class AddOptionClickListener
implements View.OnClickListener {
    public final LinkHolder linkHolder;
    public final OptionActionsHolder owner;

    public AddOptionClickListener(LinkHolder linkHolder, OptionActionsHolder optionActionsHolder) {
        this.linkHolder = linkHolder;
        this.owner = optionActionsHolder;
    }

    @Override
    public final void onClick(View view) {
        LinkHolder linkHolder = this.linkHolder;
        OptionActionsHolder optionActionsHolder = this.owner;
        // Apart from the screen key "vos_options_souscrites" and the LinkHolder indirection, this
        // call matches the one in AddOptionLinkClickListener. The label is resolved from resources
        // on each click.
        new LinkOpener(linkHolder.link).open(optionActionsHolder.adapter.getContext(), "vos_options_souscrites", optionActionsHolder.adapter.getContext().getString(R.string.o2_add_option), "offreoptions_accueil", null, null, null, null, optionActionsHolder.adapter.getContractId());
    }
}
