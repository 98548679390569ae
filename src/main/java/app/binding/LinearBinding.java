/*
 * Looks up the child views of a LinearLayoutCompat root by id and keeps them with the root; bind
 * checks each lookup in a fixed order and stops at the first one that is absent, and getRoot
 * returns the layout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.mysosh.R;

// View Binding (LinearLayoutCompat with RecyclerView)
public final class LinearBinding implements ViewBinding {
    public final Button btBack;
    public final LinearLayoutCompat layout;
    public final RecyclerView recyclerView;
    public final Button btConfirmCancellation;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView titleView;

    /**
     * btBack and btConfirmCancellation share a type, as do titleView and subtitleView, so swapped
     * arguments compile silently; keep call sites in this order.
     */
    public LinearBinding(LinearLayoutCompat layout, Button btBack, Button btConfirmCancellation, RecyclerView recyclerView, AppCompatTextView titleView, AppCompatTextView subtitleView) {
        this.layout = layout;
        this.btBack = btBack;
        this.btConfirmCancellation = btConfirmCancellation;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return layout;
    }

    /** Binds o2_programmed_cancellation_option_fragment. */
    public static LinearBinding bind(View rootView) {
        // id always holds the id being looked up, so the catch below can name the view that
        // failed; if btBack and recyclerView are both missing, only btBack is reported because
        // checking stops there.
        int id = 0;
        try {
            id = R.id.btBack;
            Button btBack = (Button) ViewBindings.findChildViewById(rootView, id);
            // Each bare NullPointerException is caught below and rethrown with the resource name,
            // e.g. "Missing required view with ID: <package>:id/btBack".
            if (btBack == null) throw new NullPointerException();
            id = R.id.btConfirmCancellation;
            Button btConfirmCancellation = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btConfirmCancellation == null) throw new NullPointerException();
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) throw new NullPointerException();
            id = R.id.titleView;
            AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) throw new NullPointerException();
            id = R.id.subtitleView;
            AppCompatTextView subtitleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) throw new NullPointerException();
            // The root must itself be a LinearLayoutCompat; a wrong root type, or a child of the
            // wrong type in the casts above, throws ClassCastException, which the catch does not
            // handle.
            return new LinearBinding((LinearLayoutCompat) rootView, btBack, btConfirmCancellation, recyclerView, titleView, subtitleView);
        } catch (NullPointerException e) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
    }
}
