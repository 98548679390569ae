/*
 * Starts a prepared track only if it is still the owner's current player, so a player that was
 * replaced before preparation finished is ignored. On start, it pauses other audio, watches for
 * audio becoming noisy, and reports the duration to the track's listener.
 */
package app.audio;

import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;

import app.broadcast2.AnalyticsConfig;
import app.common.Log2;

public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {

	public final AudioUtils owner;

	public PlaybackPreparedListener(AudioUtils parent, String fileUrl) {
		this.owner = parent;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		if (owner.currentPlayer == mp) {
			owner.pauseExternalAudio();
			mp.start();
			Log2.debug("LPAudioUtils", "onPrepared: Registering to detect unplugged headset");
			IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
			AnalyticsConfig config = AnalyticsConfig.instance;
			// stopPlayback unregisters this receiver later and tolerates the case where it was
			// never registered.
			config.context.registerReceiver(owner.noisyReceiver, intentFilter);
			AudioUtils.PlaybackListener playbackListener = owner.players.get(owner.currentPlayer.trackId);
			if(playbackListener != null) {
				playbackListener.onDuration(mp.getDuration());
			}
		}
	}
}
