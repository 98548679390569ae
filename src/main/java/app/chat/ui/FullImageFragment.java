/*
 * Shows one local image file full screen and offers share and save through a long-press menu. The
 * file path comes from the "imageUri" argument in onCreate. onViewCreated wires the image view,
 * its context menu (via ContextMenuListener) and its accessibility delegate, then loads the file
 * with Picasso under the tag "z0". The parent fragment supplies the ImageActions and QuararaHost
 * collaborators, which are bound in onResume and released in onPause, so menu clicks act only
 * while the fragment is resumed. onDestroyView undoes the view wiring and cancels pending loads.
 */
package app.chat.ui;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.orange.mysosh.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

import app.common.Log2;
import app.images.ImageActions;
import app.util3.ViewHelper;

public class FullImageFragment extends Fragment implements MenuItem.OnMenuItemClickListener {
    public static final int defaultValue = 0;
    /**
     * Set from the arguments; a null or empty value hides share and save in the context menu.
     */
    public String imageUri;
    /**
     * Set by ContextMenuListener each time the menu is built, and cleared in onDestroyView.
     */
    public ContextMenu contextMenu;
    public ImageView imageView;
    public QuararaHost callback;
    public ImageActions listener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.imageUri = getArguments().getString("imageUri");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lpmessaging_ui_fragment_full_image, container, false);
    }

    @Override
    public final void onDestroy() {
        this.callback = null;
        this.listener = null;
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        if (this.imageView != null) {
            Menu menu = this.contextMenu;
            if (menu != null) {
                int size = menu.size();
                // Detaches every menu item listener, so the menu no longer references this
                // fragment once its view is gone.
                for (int i = 0; i < size; i++) {
                    MenuItem item = this.contextMenu.getItem(i);
                    Log2.trace("z0", "Nullify item " + item);
                    if (item != null) {
                        item.setOnMenuItemClickListener(null);
                    }
                }
                this.contextMenu = null;
            }
            this.imageView.setOnCreateContextMenuListener(null);
            ViewCompat.setAccessibilityDelegate(this.imageView, null);
            this.imageView = null;
        }
        // Cancels any Picasso request still tagged "z0", so its callback cannot reach a destroyed
        // view.
        Picasso.get().cancelTag("z0");
        super.onDestroyView();
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ImageActions imageActions = this.listener;
        // listener is null whenever the fragment is paused or the parent does not implement
        // ImageActions. The click then returns false, leaving it unhandled.
        if (imageActions != null) {
            if (item.getItemId() == R.id.context_menu_share) {
                imageActions.shareImage(this.imageUri, ImageActions.Action.SHARE);
                return true;
            } else if (item.getItemId() == R.id.context_menu_save) {
                this.listener.saveImage(this.imageUri);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onPause() {
        QuararaHost quararaHost = this.callback;
        if (quararaHost != null) {
            quararaHost.setActive(false);
        }
        this.callback = null;
        this.listener = null;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Fragment parentFragment = getParentFragment();
        // Each interface is checked separately, so the parent may provide either, both or neither.
        // A parent that provides neither leaves both fields null and the host is never activated.
        if (parentFragment instanceof ImageActions) {
            this.listener = (ImageActions) getParentFragment();
        }
        if (parentFragment instanceof QuararaHost) {
            this.callback = (QuararaHost) getParentFragment();
        }
        QuararaHost quararaHost = this.callback;
        if (quararaHost != null) {
            quararaHost.setActive(true);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        ImageView imageView = this.imageView;
        if (imageView != null) {
            ViewHelper.refresh(imageView);
        }
    }

    /**
     * Each time an accessibility event is populated, the view is forced to be non-clickable but
     * long-clickable, which keeps the long-press context menu reachable.
     */
    public static final class AccessibilityDelegate extends AccessibilityDelegateCompat {
        @Override
        public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
            super.onPopulateAccessibilityEvent(view, accessibilityEvent);
            view.setClickable(false);
            view.setLongClickable(true);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an activity there is no input service to use, so setup is skipped and the image
        // view stays unwired and unloaded.
        if (getActivity() == null) {
            return;
        }
        Log2.info("z0", "onViewCreated: ImageUriString: " + this.imageUri);
        // Closes any open soft keyboard for this view's window before the image is shown.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        this.imageView = (ImageView) view.findViewById(R.id.lpui_full_image_view);
        this.imageView.setOnCreateContextMenuListener(new ContextMenuListener(this));
        ViewCompat.setAccessibilityDelegate(this.imageView, new AccessibilityDelegate());
        // Loads straight from the file-system path in imageUri; the tag lets onDestroyView cancel
        // the request.
        RequestCreator load = Picasso.get().load(new File(this.imageUri));
        load.tag("z0");
        load.into(imageView, new Callback() {
            @Override
            public final void onSuccess() {
                // getView can be null if the view was destroyed before the load finished.
                View view = FullImageFragment.this.getView();
                if (view != null) {
                    view.findViewById(R.id.lpui_full_image_progress_bar).setVisibility(View.GONE);
                    view.findViewById(R.id.lpui_full_image_view).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public final void onError(Exception exc) {
            }
        });
    }
}
