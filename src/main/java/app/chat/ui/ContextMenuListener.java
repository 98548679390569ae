/*
 * Builds the long-press menu for the full-screen image. It inflates the shared copy menu, and when
 * the fragment has an image URI it swaps copy for share and save, which are routed to the
 * fragment's onMenuItemClick.
 */
package app.chat.ui;

import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.View;

import com.orange.mysosh.R;

public final class ContextMenuListener implements View.OnCreateContextMenuListener {
    public final FullImageFragment fragment;

    public ContextMenuListener(FullImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        FullImageFragment fragment = this.fragment;

        fragment.getActivity().getMenuInflater().inflate(R.menu.lpmessaging_ui_item_copy_menu, menu);
        // With a null or empty URI the menu keeps its inflated defaults and gets no click
        // listeners here.
        if (!TextUtils.isEmpty(fragment.imageUri)) {
            menu.findItem(R.id.context_menu_share).setVisible(true);
            menu.findItem(R.id.context_menu_share).setOnMenuItemClickListener(fragment);
            menu.findItem(R.id.context_menu_save).setVisible(true);
            menu.findItem(R.id.context_menu_save).setOnMenuItemClickListener(fragment);
            menu.findItem(R.id.context_menu_copy).setVisible(false);
        }
        // Kept on the fragment so onDestroyView can detach the item listeners that point back at
        // it.
        fragment.contextMenu = menu;
    }
}
