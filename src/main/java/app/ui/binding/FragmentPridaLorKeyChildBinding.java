package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.orange.mysosh.R;

/** View binding of fragment_share_wifi_key_generic_child, one Wi-Fi network page of the Wi-Fi key screen. */
public final class FragmentPridaLorKeyChildBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView fragmentPridaLorKeyChildTvSsid;
    @NonNull public final TextView fragmentPridaLorKeyChildTvSecurityKey;
    @NonNull public final TextView fragmentPridaLorKeyChildTvSecurityMode;
    @NonNull public final Button fragmentPridaLorKeyChildBtShare;
    @NonNull public final Button fragmentPridaLorKeyChildBtEdit;

    private FragmentPridaLorKeyChildBinding(View rootView, View[] v) {
        this.rootView = rootView;
        fragmentPridaLorKeyChildTvSsid = (TextView) v[0];
        fragmentPridaLorKeyChildTvSecurityKey = (TextView) v[1];
        fragmentPridaLorKeyChildTvSecurityMode = (TextView) v[2];
        fragmentPridaLorKeyChildBtShare = (Button) v[3];
        fragmentPridaLorKeyChildBtEdit = (Button) v[4];
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPridaLorKeyChildBinding bind(@NonNull View root) {
        int[] ids = {R.id.fragment_prida_lor_key_child_tv_ssid, R.id.fragment_prida_lor_key_child_tv_security_key,
                R.id.fragment_prida_lor_key_child_tv_security_mode, R.id.fragment_prida_lor_key_child_bt_share,
                R.id.fragment_prida_lor_key_child_bt_edit};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new FragmentPridaLorKeyChildBinding(root, views);
    }
}
