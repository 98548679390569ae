/*
 * Copies each animated integer from the playback animator into the holder's progress bar, reaching
 * the holder through its owning PlaybackProgressListener.
 */
package ams.voice;

import android.animation.ValueAnimator;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final PlaybackProgressListener owner;

    public ProgressAnimatorListener(PlaybackProgressListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        owner.holder.progressBar.setProgress(value);
    }
}
