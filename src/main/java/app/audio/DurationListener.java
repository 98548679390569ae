/*
 * Hands a prepared MediaPlayer's duration, in milliseconds, to the stored callback through
 * onSuccess; this listener never calls onError.
 */
package app.audio;

import android.media.MediaPlayer;

import app.broadcast2.Callback2;

/**
 * Helper to handle duration callback
 */
public final class DurationListener implements MediaPlayer.OnPreparedListener {

	public final Callback2<Integer, Exception> callback;

	public DurationListener(Callback2<Integer, Exception> callback) {
		this.callback = callback;
	}

	@Override
	public final void onPrepared(MediaPlayer mediaPlayer) {
		Integer duration = mediaPlayer.getDuration();
		callback.onSuccess(duration);
	}
}
