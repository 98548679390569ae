/*
 * Click listener that opens VimActivity from the fragment it was built with.
 */
package app.actions;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.orange.care.portfolio.ui.vim.VimActivity;

public final class VimClickListener implements View.OnClickListener {

    public final SoldeNixFragment fragment;

    public VimClickListener(SoldeNixFragment soldeNixFragment) {
        this.fragment = soldeNixFragment;
    }

    @Override
    public final void onClick(View view) {
        // requireContext throws if the fragment is not attached, so a click on a detached fragment
        // fails here before any activity is started.
        Context context = this.fragment.requireContext();
        int flag = VimActivity.stableFlag;
        context.startActivity(new Intent(this.fragment.getContext(), VimActivity.class));
    }
}
