package com.evdedex.infra.messaging_ui.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The attachment menu of the conversation screen: its buttons close it and hand the choice to the
 * screen (i), which shows the file chooser or opens the camera (the actions the hybrid SDK
 * broadcasts name, HybridActionReceiver).
 */
public class AttachmentMenu extends FrameLayout {

    /** Read by the menu's listeners before they act (attachment package). */
    public static int l;

    /** The menu's buttons, in the order accessibility focus tries them once it has opened. */
    public ImageView c;
    public ImageView d;
    public ImageView e;
    /** The views redrawn when the menu's animation ends (MenuAnimationListener). */
    public View f;
    public View g;
    public View h;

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
