/*
 * Click handler for EditWifiParametersFragment that routes a tap to the hosting activity's back
 * handling.
 */
package app.wifi3;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.orange.care.core.ui.BaseActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final EditWifiParametersFragment fragment;

    public BackPressClickListener(EditWifiParametersFragment editWifiParametersFragment) {
        this.fragment = editWifiParametersFragment;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity baseActivity;
        EditWifiParametersFragment editWifiParametersFragment = this.fragment;
        // getActivity may be null when the fragment is detached, and the host may not be a
        // BaseActivity; in either case the check yields null and the click does nothing.
        FragmentActivity activity = editWifiParametersFragment.getActivity();
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        } else {
            baseActivity = null;
        }
        if (baseActivity != null) {
            baseActivity.backPressed();
        }
    }
}
