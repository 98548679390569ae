package attachment;

import android.view.View;

import com.evdedex.infra.messaging_ui.fragment.a_2;
import com.evdedex.infra.messaging_ui.uicomponents.AttachmentMenu;

public final class MenuCloseClickListener implements View.OnClickListener {
    public final AttachmentMenu menu;

    public MenuCloseClickListener(AttachmentMenu attachmentMenu) {
        this.menu = attachmentMenu;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Nothing happens when the menu has no listener set; otherwise the fragment's L.a() runs
        // before T().
        AttachmentMenu.b_2 listener = this.menu.i;
        if (listener != null) {
            a_2 fragment = ((a_2.b) listener).this$0;
            fragment.L.a();
            fragment.T();
        }
    }
}
