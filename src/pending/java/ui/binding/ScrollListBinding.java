package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.orange.ob1.ui.Ob1LinkButton;
import com.orange.ob1.ui.Ob1ListItem;

import app.binding2.ImageAndShadowBinding;

// ScrollView root with three included blocks, two buttons, a list item and two link buttons.
public final class ScrollListBinding implements e7.a_2 {
    public final ScrollView root;
    public final ImageAndShadowBinding firstRow;
    public final Button primaryButton;
    public final ImageAndShadowBinding secondRow;
    public final Ob1ListItem listItem;
    public final Ob1LinkButton firstLink;
    public final Button secondButton;
    public final ImageAndShadowBinding thirdRow;
    public final Ob1LinkButton secondLink;

    /**
     * Parameters match the field order. The three rows share one type, as do the two buttons and
     * the two links, so a swap still compiles.
     */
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
}
