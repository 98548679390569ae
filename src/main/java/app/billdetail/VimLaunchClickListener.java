/*
 * Opens VimActivity when the bound view is clicked, starting it from the fragment's context.
 */
package app.billdetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.orange.care.portfolio.ui.vim.VimActivity;

public final class VimLaunchClickListener implements View.OnClickListener {
  public final BillParamsFragment fragment;

  public VimLaunchClickListener(BillParamsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    BillParamsFragment billParamsFragment = this.fragment;
    // requireContext throws if the fragment is not attached, so the activity is only started from
    // an attached fragment.
    Context ctx = billParamsFragment.requireContext();
    Context fragmentCtx = billParamsFragment.getContext();
    ctx.startActivity(new Intent(fragmentCtx, VimActivity.class));
  }
}
