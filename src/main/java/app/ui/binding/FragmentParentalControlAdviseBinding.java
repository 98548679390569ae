package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.orange.mysosh.R;
import com.orange.ob1.ui.Ob1ListItem;

/** View binding of fragment_parental_control_advise, the parental-control advice page. */
public final class FragmentParentalControlAdviseBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView fragmentParentalControlLinkText;
    @NonNull public final Button fragmentParentalControlLinkBtn;
    @NonNull public final Ob1ListItem fragmentPacaOliSleep;
    @NonNull public final Ob1ListItem fragmentPacaOliInternet;
    @NonNull public final Ob1ListItem fragmentPacaOliScreen;
    @NonNull public final Ob1ListItem fragmentPacaOliParents;
    @NonNull public final Ob1ListItem fragmentPacaOliRules;

    private FragmentParentalControlAdviseBinding(View rootView, View[] v) {
        this.rootView = rootView;
        fragmentParentalControlLinkText = (TextView) v[0];
        fragmentParentalControlLinkBtn = (Button) v[1];
        fragmentPacaOliSleep = (Ob1ListItem) v[2];
        fragmentPacaOliInternet = (Ob1ListItem) v[3];
        fragmentPacaOliScreen = (Ob1ListItem) v[4];
        fragmentPacaOliParents = (Ob1ListItem) v[5];
        fragmentPacaOliRules = (Ob1ListItem) v[6];
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentParentalControlAdviseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_parental_control_advise, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentParentalControlAdviseBinding bind(@NonNull View root) {
        int[] ids = {R.id.fragment_parental_control_link_text, R.id.fragment_parental_control_link_btn,
                R.id.fragment_paca_oli_sleep, R.id.fragment_paca_oli_internet, R.id.fragment_paca_oli_screen,
                R.id.fragment_paca_oli_parents, R.id.fragment_paca_oli_rules};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new FragmentParentalControlAdviseBinding(root, views);
    }
}
