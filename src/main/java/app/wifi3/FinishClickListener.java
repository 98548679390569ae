/*
 * Click handler that closes the whole activity hosting WifiConfirmFragment.
 */
package app.wifi3;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    public final WifiConfirmFragment fragment;

    public FinishClickListener(WifiConfirmFragment wifiConfirmFragment) {
        this.fragment = wifiConfirmFragment;
    }

    @Override
    public final void onClick(View view) {
        // requireActivity throws if the fragment is not attached when clicked.
        this.fragment.requireActivity().finish();
    }
}
