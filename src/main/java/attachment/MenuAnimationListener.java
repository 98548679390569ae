/*
 * Animator listener for the attachment menu that acts only when an animation ends. It invalidates
 * the menu's views f, g and h, then moves accessibility focus to one button: the first visible one
 * among c, d and e, checked in that order. The cancel, repeat and start callbacks do nothing.
 */
package attachment;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import com.evdedex.infra.messaging_ui.uicomponents.AttachmentMenu;

public final class MenuAnimationListener implements Animator.AnimatorListener {
    public final AttachmentMenu menu;

    public MenuAnimationListener(AttachmentMenu attachmentMenu) {
        this.menu = attachmentMenu;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }

    /**
     * At most one focus request is posted, because each branch either returns or is the last one,
     * so a visible c wins over d and a visible d wins over e. 0 is View.VISIBLE, so invisible and
     * gone buttons are skipped, and a null c or d is skipped too.
     */
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        AttachmentMenu attachmentMenu = this.menu;
        // The three views are redrawn first, whichever button later gets focus.
        attachmentMenu.f.invalidate();
        attachmentMenu.g.invalidate();
        attachmentMenu.h.invalidate();
        // Move accessibility focus to the first visible button
        View firstView = attachmentMenu.c;
        if (firstView != null && firstView.getVisibility() == 0) {
            ImageView firstButton = attachmentMenu.c;
            // Posting queues the focus action behind work already pending on the button's UI
            // thread.
            firstButton.post(new ImageAccessibilityRunnable(firstButton));
            return;
        }
        View secondView = attachmentMenu.d;
        if (secondView != null && secondView.getVisibility() == 0) {
            ImageView secondButton = attachmentMenu.d;
            secondButton.post(new ImageAccessibilityRunnable(secondButton));
        } else if (attachmentMenu.e.getVisibility() == 0) {
            ImageView thirdButton = attachmentMenu.e;
            thirdButton.post(new ImageAccessibilityRunnable(thirdButton));
        }
    }
}
