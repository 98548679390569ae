/*
 * Key listener that consumes the back key by calling the menu's a() and returning true. Every
 * other key returns false, so the view and its parents still handle it.
 */
package attachment;

import android.view.KeyEvent;
import android.view.View;

import com.evdedex.infra.messaging_ui.uicomponents.AttachmentMenu;

public final class MenuKeyListener implements View.OnKeyListener {
    public final AttachmentMenu menu;

    public MenuKeyListener(AttachmentMenu attachmentMenu) {
        this.menu = attachmentMenu;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        int classInit = AttachmentMenu.l;
        AttachmentMenu attachmentMenu = this.menu;
        // 4 is KeyEvent.KEYCODE_BACK
        if (keyCode == 4) {
            attachmentMenu.a();
            return true;
        }
        attachmentMenu.getClass();
        return false;
    }
}
