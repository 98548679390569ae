package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.orange.ob1.ui.Ob1ListItem;

/** View binding of fragment_edit_wifi_parameters_confirm.xml (WifiConfirmFragment finds the views itself). */
public final class ConfirmBinding implements ViewBinding {
    @NonNull public final ScrollView root;
    @NonNull public final RelativeLayout actions;
    @NonNull public final Button defaultAction;
    @NonNull public final Button mainAction;
    @NonNull public final ImageView statusIcon;
    @NonNull public final LinearLayout statusLayout;
    @NonNull public final Ob1ListItem step1;
    @NonNull public final Ob1ListItem step2;
    @NonNull public final Ob1ListItem step3;
    @NonNull public final TextView description;
    @NonNull public final TextView description2;
    @NonNull public final TextView title;
    @NonNull public final TextView title2;
    @NonNull public final TextView wifiKey;

    public ConfirmBinding(@NonNull ScrollView root, @NonNull RelativeLayout actions, @NonNull Button defaultAction,
            @NonNull Button mainAction, @NonNull ImageView statusIcon, @NonNull LinearLayout statusLayout,
            @NonNull Ob1ListItem step1, @NonNull Ob1ListItem step2, @NonNull Ob1ListItem step3,
            @NonNull TextView description, @NonNull TextView description2, @NonNull TextView title,
            @NonNull TextView title2, @NonNull TextView wifiKey) {
        this.root = root;
        this.actions = actions;
        this.defaultAction = defaultAction;
        this.mainAction = mainAction;
        this.statusIcon = statusIcon;
        this.statusLayout = statusLayout;
        this.step1 = step1;
        this.step2 = step2;
        this.step3 = step3;
        this.description = description;
        this.description2 = description2;
        this.title = title;
        this.title2 = title2;
        this.wifiKey = wifiKey;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
