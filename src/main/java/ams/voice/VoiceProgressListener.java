/*
 * Animator listener that copies each animated value into the voice holder's progress bar; the
 * animator must produce Integer values or the cast throws.
 */
package ams.voice;

import android.animation.ValueAnimator;

public final class VoiceProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final VoiceViewHolder holder;

    public VoiceProgressListener(VoiceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.holder.progressBar.setProgress((Integer) valueAnimator.getAnimatedValue());
    }
}
