/*
 * Drives the playback UI for one VoiceViewHolder. When the player reports a duration, it marks the
 * holder playing and starts a linear animator that fills the progress bar over that duration. When
 * playback ends, it detaches the holder and resets it.
 */
package ams.voice;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import app.audio.AudioUtils;
import app.common.Log2;

public final class PlaybackProgressListener implements AudioUtils.PlaybackListener {

    public final VoiceViewHolder holder;

    public PlaybackProgressListener(VoiceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDuration(int duration) {
        VoiceViewHolder voiceViewHolder = holder;
        voiceViewHolder.setPlaying(true);

        // Animates from 0 to duration over duration milliseconds, so the value equals the elapsed
        // time. For example, with 3000 ms the value reaches 1500 after 1.5 s, which is half of the
        // bar's max of 3000.
        voiceViewHolder.progressAnimator = ValueAnimator.ofInt(0, duration);
        voiceViewHolder.progressAnimator.setDuration(duration);
        voiceViewHolder.progressAnimator.setInterpolator(new LinearInterpolator());
        voiceViewHolder.progressBar.setMax(duration);
        voiceViewHolder.progressAnimator.addUpdateListener(new ProgressAnimatorListener(this));
        voiceViewHolder.progressAnimator.start();
    }

    @Override
    public final void onFailure() {
        Log2.d("AmsConsumerVoiceViewHolder", "onPlaybackCompleted: audio playback reached end of file");
        holder.audioPlayer.playbackHelper.removeListener(holder);
        // setPlaying(false) also cancels the animator and resets the bar to 0.
        holder.setPlaying(false);
    }
}
