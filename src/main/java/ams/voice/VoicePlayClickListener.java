/*
 * Play/pause handler for a voice bubble. If the holder is playing, it is told to stop. Otherwise
 * the holder's audio player registers the holder with its playback helper, stops whatever is
 * active, and plays the stored file path with a PlaybackProgressListener that reports back to the
 * holder.
 */
package ams.voice;

import android.view.View;

import app.audio.AudioUtils;
import app.common.Log2;

public final class VoicePlayClickListener implements View.OnClickListener {
    public final VoiceViewHolder holder;
    public final String filePath;

    public VoicePlayClickListener(VoiceViewHolder holder, String filePath) {
        this.holder = holder;
        this.filePath = filePath;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.playing) {
            // Voice file is playing, stop it
            Log2.info("AmsConsumerVoiceViewHolder", "Play/pause button clicked. Stop playing");
            this.holder.stopPlaying();
        } else {
            // Start playing voice file
            Log2.info("AmsConsumerVoiceViewHolder", "Play/pause button clicked. Start playing file: " + filePath);
            Log2.info("AmsConsumerVoiceViewHolder", "playVoiceMessage: play audio file: " + filePath);
            AudioUtils player = this.holder.audioPlayer;
            player.playbackHelper.register(this.holder);
            // Registration comes before stopActive and play, so the helper already knows this
            // holder when playback starts.
            player.stopActive();
            player.play(this.filePath, this.filePath, new PlaybackProgressListener(this.holder));
        }
    }
}
