/*
 * Handles a dialog button by tracking the "continuer" choice of the mobile identity check and then
 * starting VimActivity from the adapter's context. The pressed button index is not checked, so any
 * button wired to this listener does the same.
 */
package app.o2.offers2;

import android.content.DialogInterface;
import android.content.Intent;

import analytics4.AnalyticsTracker;
import com.orange.care.portfolio.ui.vim.VimActivity;

public final class VimDialogClickListener
implements DialogInterface.OnClickListener {
    public final ContractActionViewHolder owner;

    public VimDialogClickListener(ContractActionViewHolder contractActionViewHolder) {
        this.owner = contractActionViewHolder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ContractActionViewHolder contractActionViewHolder = this.owner;
        AnalyticsTracker.track(432, "verification_identite_mobile", "continuer", "votre_offre_et_vos_options_o2", null, contractActionViewHolder.adapter.getContractId(), null, null);
        int marker = VimActivity.stableFlag;
        Intent intent = new Intent(contractActionViewHolder.adapter.getContext(), VimActivity.class);
        // The event is tracked before the activity starts, using the same adapter for the contract
        // id and the context.
        contractActionViewHolder.adapter.getContext().startActivity(intent);
    }
}
