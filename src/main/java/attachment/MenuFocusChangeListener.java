/*
 * Focus listener for the attachment menu. When the watched view loses focus and the menu's flag k
 * is set, it calls the menu's a(). Gaining focus only reads the static AttachmentMenu.l and
 * changes nothing else.
 */
package attachment;

import android.view.View;

import com.evdedex.infra.messaging_ui.uicomponents.AttachmentMenu;

public final class MenuFocusChangeListener implements View.OnFocusChangeListener {
    public final AttachmentMenu menu;

    public MenuFocusChangeListener(AttachmentMenu attachmentMenu) {
        this.menu = attachmentMenu;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            AttachmentMenu attachmentMenu = this.menu;
            if (attachmentMenu.k) {
                attachmentMenu.a();
            }
            return;
        }
        int classInit = AttachmentMenu.l;
    }
}
