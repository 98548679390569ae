package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

// View Binding (LinearLayoutCompat with RecyclerView)
public final class LinearBinding implements ViewBinding {
    public final Button firstButton;
    public final LinearLayoutCompat layout;
    public final RecyclerView recyclerView;
    public final Button secondButton;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView titleView;

    /**
     * firstButton and secondButton share a type, as do titleView and subtitleView, so swapped
     * arguments compile silently; keep call sites in this order.
     */
    public LinearBinding(LinearLayoutCompat layout, Button firstButton, Button secondButton, RecyclerView recyclerView, AppCompatTextView titleView, AppCompatTextView subtitleView) {
        this.layout = layout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return layout;
    }
}
