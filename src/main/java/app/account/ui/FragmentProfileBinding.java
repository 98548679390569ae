package app.account.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.orange.mysosh.R;
import com.orange.ob1.ui.Ob1ListItem;

/** View binding of fragment_profile, the account home that ProfileFragment shows. */
public final class FragmentProfileBinding implements ViewBinding {
    @NonNull public final NestedScrollView scrollView;
    @NonNull public final View rlProfile;
    @NonNull public final ImageView ivAvatar;
    @NonNull public final TextView tvName;
    @NonNull public final TextView tvMail;
    /** The call-protection anchor of the app block. */
    @NonNull public final Ob1ListItem contentLayout;
    @NonNull public final Ob1ListItem itemContact;
    @NonNull public final Ob1ListItem itemProcedures;
    @NonNull public final Ob1ListItem itemSecurity;
    @NonNull public final Ob1ListItem itemPrivacy;
    @NonNull public final Ob1ListItem itemCommunications;
    @NonNull public final Ob1ListItem itemDocuments;
    @NonNull public final Ob1ListItem itemPaymentMethods;
    @NonNull public final Ob1ListItem itemAddContract;
    @NonNull public final Ob1ListItem itemServices;
    @NonNull public final Ob1ListItem itemRestrictions;
    @NonNull public final Ob1ListItem itemApps;
    @NonNull public final Ob1ListItem itemSettings;
    @NonNull public final Ob1ListItem itemAbout;
    @NonNull public final Ob1ListItem itemRate;
    @NonNull public final Ob1ListItem itemLogout;

    private FragmentProfileBinding(NestedScrollView root, View[] v) {
        scrollView = root;
        rlProfile = v[0]; ivAvatar = (ImageView) v[1]; tvName = (TextView) v[2]; tvMail = (TextView) v[3];
        contentLayout = (Ob1ListItem) v[4]; itemContact = (Ob1ListItem) v[5]; itemProcedures = (Ob1ListItem) v[6];
        itemSecurity = (Ob1ListItem) v[7]; itemPrivacy = (Ob1ListItem) v[8]; itemCommunications = (Ob1ListItem) v[9];
        itemDocuments = (Ob1ListItem) v[10]; itemPaymentMethods = (Ob1ListItem) v[11]; itemAddContract = (Ob1ListItem) v[12];
        itemServices = (Ob1ListItem) v[13]; itemRestrictions = (Ob1ListItem) v[14]; itemApps = (Ob1ListItem) v[15];
        itemSettings = (Ob1ListItem) v[16]; itemAbout = (Ob1ListItem) v[17]; itemRate = (Ob1ListItem) v[18];
        itemLogout = (Ob1ListItem) v[19];
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return scrollView;
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentProfileBinding bind(@NonNull View root) {
        int[] ids = {R.id.fragment_profile_rl_profile, R.id.fragment_profile_iv_avatar, R.id.fragment_profile_tv_name,
                R.id.fragment_profile_tv_mail, R.id.fragment_profile_oli_call_protection, R.id.fragment_profile_oli_contact,
                R.id.fragment_profile_oli_procedures, R.id.fragment_profile_oli_security, R.id.fragment_profile_oli_privacy,
                R.id.fragment_profile_oli_communications, R.id.fragment_profile_oli_documents, R.id.fragment_profile_oli_payment,
                R.id.fragment_profile_oli_add_contract, R.id.fragment_profile_oli_services, R.id.fragment_profile_oli_restrictions,
                R.id.fragment_profile_oli_apps, R.id.fragment_profile_oli_settings, R.id.fragment_profile_oli_about,
                R.id.fragment_profile_oli_rate, R.id.fragment_profile_oli_logout};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new FragmentProfileBinding((NestedScrollView) root, views);
    }
}
