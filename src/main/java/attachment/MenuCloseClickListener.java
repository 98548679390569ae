package attachment;

import android.view.View;

import com.evdedex.infra.messaging_ui.uicomponents.AttachmentMenu;

public final class MenuCloseClickListener implements View.OnClickListener {
    public final AttachmentMenu menu;

    public MenuCloseClickListener(AttachmentMenu attachmentMenu) {
        this.menu = attachmentMenu;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Nothing happens when the menu has no listener set; otherwise the menu closes before the
        // screen opens the camera.
        AttachmentMenu.b_2 listener = this.menu.i;
        if (listener != null) {
            this.menu.a();
            listener.openCamera();
        }
    }
}
