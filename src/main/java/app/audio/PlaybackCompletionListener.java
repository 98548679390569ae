/*
 * Handles the end of an AudioUtils track. It takes the track's listener out of the owner's map,
 * tears down playback if the finished player is still current, then signals that listener.
 */
package app.audio;

import android.media.MediaPlayer;

import app.chat.ui.StringLogHelper;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	public final AudioUtils owner;

	public PlaybackCompletionListener(AudioUtils parent, String fileUrl) {
		this.owner = parent;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// only players created for a track are handled
		if(mp instanceof AudioUtils.TrackPlayer) {
			AudioUtils.TrackPlayer mediaPlayer = (AudioUtils.TrackPlayer) mp;
			// The listener is removed before stopPlayback runs, so stopPlayback finds nothing left
			// to remove for this track.
			AudioUtils.PlaybackListener playbackListener = owner.players.remove(mediaPlayer.trackId);
			if (mediaPlayer == owner.currentPlayer) {
				//playback has ended
				owner.stopPlayback();
				StringLogHelper.logConcat("Playback completed: ", mediaPlayer.filePath, "LPAudioUtils");
			}
			if (playbackListener != null) {
				playbackListener.onFailure();
			}
		}
	}
}
