/*
 * Handles the end of playback the same way as PlaybackProgressListener but ignores the duration
 * report, so no progress animation starts.
 */
package ams.voice;

import app.audio.AudioUtils;
import app.common.Log2;

public final class PlaybackStateListener implements AudioUtils.PlaybackListener {

  public final VoiceViewHolder holder;

  public PlaybackStateListener(VoiceViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void onDuration(int duration) {
    // no implementation required
  }

  @Override
  public final void onFailure() {
    Log2.d("AmsConsumerVoiceViewHolder", "onPlaybackCompleted: audio playback reached end of file");
    // Removes the holder from the playback helper, then resets its play icon and its progress.
    holder.audioPlayer.playbackHelper.removeListener(holder);
    holder.setPlaying(false);
  }
}
