package app.layout;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** View binding of antispam_activate_permissions_fragment (the anti-spam permission steps). */
public final class ActivatePermissionsBinding implements ViewBinding {
    public final ScrollView contentView;
    public final Button btValidate;
    public final ImageView ivStatus;
    public final LinearLayout llCallApp;
    public final LinearLayout llCallPermission;
    public final LinearLayout llContactPermission;
    public final LinearLayout llOverlayPermission;
    public final TextView tvContactDesc;
    public final TextView tvContactTitle;
    public final TextView tvOverlayDesc;
    public final TextView tvOverlayTitle;
    public final TextView tvPhoneDesc;
    public final TextView tvPhoneTitle;
    public final TextView tvSetAppDesc;
    public final TextView tvSetAppTitle;

    public ActivatePermissionsBinding(ScrollView contentView, Button btValidate, ImageView ivStatus, LinearLayout llCallApp,
            LinearLayout llCallPermission, LinearLayout llContactPermission, LinearLayout llOverlayPermission,
            TextView tvContactDesc, TextView tvContactTitle, TextView tvOverlayDesc, TextView tvOverlayTitle,
            TextView tvPhoneDesc, TextView tvPhoneTitle, TextView tvSetAppDesc, TextView tvSetAppTitle) {
        this.contentView = contentView;
        this.btValidate = btValidate;
        this.ivStatus = ivStatus;
        this.llCallApp = llCallApp;
        this.llCallPermission = llCallPermission;
        this.llContactPermission = llContactPermission;
        this.llOverlayPermission = llOverlayPermission;
        this.tvContactDesc = tvContactDesc;
        this.tvContactTitle = tvContactTitle;
        this.tvOverlayDesc = tvOverlayDesc;
        this.tvOverlayTitle = tvOverlayTitle;
        this.tvPhoneDesc = tvPhoneDesc;
        this.tvPhoneTitle = tvPhoneTitle;
        this.tvSetAppDesc = tvSetAppDesc;
        this.tvSetAppTitle = tvSetAppTitle;
    }

    @Override
    public View getRoot() {
        return contentView;
    }
}
