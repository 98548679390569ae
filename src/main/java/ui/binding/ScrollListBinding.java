/*
 * Binds the premium services screen from one inflated layout. inflate looks up three included
 * blocks, binding each with ImageAndShadowBinding.bind, plus five plain views. It passes all of
 * them positionally to the constructor, whose parameter order alone ties ids to fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import com.orange.ob1.ui.Ob1LinkButton;
import com.orange.ob1.ui.Ob1ListItem;

import androidx.viewbinding.ViewBinding;

import app.binding2.ImageAndShadowBinding;
import com.orange.mysosh.R;

// ScrollView root with three included blocks, two buttons, a list item and two link buttons.
public final class ScrollListBinding implements ViewBinding {
    public final ScrollView root;
    public final ImageAndShadowBinding firstRow;
    public final Button primaryButton;
    public final ImageAndShadowBinding secondRow;
    public final Ob1ListItem listItem;
    public final Ob1LinkButton firstLink;
    public final Button secondButton;
    public final ImageAndShadowBinding thirdRow;
    public final Ob1LinkButton secondLink;

    public ScrollListBinding(ScrollView root, ImageAndShadowBinding firstRow, Button primaryButton, ImageAndShadowBinding secondRow, Ob1ListItem listItem, Ob1LinkButton firstLink, Button secondButton, ImageAndShadowBinding thirdRow, Ob1LinkButton secondLink) {
        this.root = root;
        this.firstRow = firstRow;
        this.primaryButton = primaryButton;
        this.secondRow = secondRow;
        this.listItem = listItem;
        this.firstLink = firstLink;
        this.secondButton = secondButton;
        this.thirdRow = thirdRow;
        this.secondLink = secondLink;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** The premium services screen (PremiumServicesFragment): header, the three service rows, their buttons and links. */
    public static ScrollListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns this layout's own root, so the ScrollView cast and the id
        // lookups below act on it; attaching is done afterwards by addView.
        View root = inflater.inflate(R.layout.fragment_premium_services, parent, false);
        if (attachToParent) parent.addView(root);
        // By id, firstRow is assistance, primaryButton assistance_btn, secondRow priority,
        // listItem header, firstLink priority_link_btn, secondButton priority_btn, thirdRow
        // advices and secondLink conditions_access_link. Plain views are stored as found (null
        // when absent), and a wrong view type throws ClassCastException.
        return new ScrollListBinding((ScrollView) root,
                ImageAndShadowBinding.bind(root.findViewById(R.id.premium_services_assistance)),
                root.findViewById(R.id.premium_services_assistance_btn),
                ImageAndShadowBinding.bind(root.findViewById(R.id.premium_services_priority)),
                root.findViewById(R.id.premium_services_header),
                root.findViewById(R.id.premium_services_priority_link_btn),
                root.findViewById(R.id.premium_services_priority_btn),
                ImageAndShadowBinding.bind(root.findViewById(R.id.premium_services_advices)),
                root.findViewById(R.id.premium_services_conditions_access_link));
    }
}
