package com.evdedex.infra.messaging_ui.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The attachment menu of the conversation screen: its buttons close it and hand the choice to the
 * screen (i), which shows the file chooser or opens the camera (the actions the hybrid SDK
 * broadcasts name, HybridActionReceiver).
 */
public class AttachmentMenu extends FrameLayout {

    /** The conversation screen told of the menu's buttons; null until the screen sets it. */
    public b_2 i;
    /** True while the menu is open. */
    public boolean k;

    public AttachmentMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Closes the menu. */
    public void a() {
        k = false;
        setVisibility(GONE);
    }

    /** What the conversation screen does for the menu's buttons. */
    public interface b_2 {
        void showFileChooser();

        void openCamera();
    }
}
