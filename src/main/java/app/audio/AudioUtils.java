package app.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.evdedex.infra.messaging_ui.uicomponents.AmsEnterMessage;

import app.broadcast2.AnalyticsConfig;
import app.broadcast2.Callback2;
import app.chat.ui.StringLogHelper;
import app.common.Log2;
import app.errors.ErrorCode;

import crypto2.PlaybackHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Utility class for audio playback & recording
 */
public final class AudioUtils {

	/**
	 * Registered when a player is prepared and unregistered in stopPlayback.
	 */
	public final NoisyAudioReceiver noisyReceiver = new NoisyAudioReceiver();

	public final File filesDir;
	public final AudioManager audioManager;
	public MediaRecorder recorder;
	public File recordFile;
	public TrackPlayer currentPlayer;
	/**
	 * True only when pauseExternalAudio found other music playing, so resumeExternalAudio acts
	 * only in that case.
	 */
	public boolean externalAudioPaused;
	/**
	 * Maps track id to listener; entries are removed when a track completes, is replaced or is
	 * stopped.
	 */
	public final HashMap<String, PlaybackListener> players = new HashMap<>();
    public final PlaybackHelper playbackHelper = new PlaybackHelper();

	public com.evdedex.infra.messaging_ui.uicomponents.a_2 mRecordingMessage;

	public AudioUtils() {
		AnalyticsConfig config = AnalyticsConfig.instance;
		filesDir = config.context.getFilesDir();
		audioManager = (AudioManager) config.context.getSystemService(Context.AUDIO_SERVICE);
		externalAudioPaused = false;
	}

	/**
	 * Stop recording.
	 *
	 * @param callback callback is the callback to pass the recorder data & status to the user
	 */
	public final void stopRecording(final Callback2<String, Exception> callback) {
		Log2.debug("LPAudioUtils", "stopRecording: stop recording");
		// Both must be set; otherwise the caller gets an error and nothing is reset.
		if (recordFile == null || recorder == null) {
			if (callback != null) callback.onError(new Exception("missing recorded file"));
			return;
		}

		final String filePath = recordFile.getPath();
		StringLogHelper.logConcat("stopRecording: recording file path: ", filePath, "LPAudioUtils");
		try {
			// If stop throws IllegalStateException, the recorder is released and the callback gets
			// onError; no broadcast is sent, and the finally block still clears the recording state.
			recorder.stop();
			recorder.release();
			resumeExternalAudio();

			// The callback runs before the state check below; StopRecordingCallback sets
			// MAX_REACHED and clears mRecordingMessage, so the RECORDING branch is then skipped.
			if (callback != null) callback.onSuccess(filePath);

			// move the input view out of the recording state
			if (mRecordingMessage != null && mRecordingMessage.a.j0 == AmsEnterMessage.e_2.RECORDING) {
				mRecordingMessage.a.j0 = AmsEnterMessage.e_2.PAUSED;
				AmsEnterMessage.r(mRecordingMessage.a, filePath);
			}
			BroadcastSender.sendAction("AUDIO_RECORDING_STOPPED_BROADCAST");
		} catch (IllegalStateException e) {
			Log2.errorWithException("LPAudioUtils", ErrorCode.ERR_00000026, "failed to stop audio record", e);
			recorder.release();
			if (callback != null) callback.onError(e);
		} finally {
			recorder = null;
			recordFile = null;
			mRecordingMessage = null;
		}
	}

	/**
	 * Get default voice folder.
	 *
	 * @return path to run time audio folder at '[APP]/files/voice/', in case there was a problem creating the folder returns null
	 */
	public final String getVoiceFolder() {
		final File folder = new File(filesDir + "/voice/");
		// exists is checked first because mkdirs returns false for a folder that is already there.
		if (folder.exists() || folder.mkdirs()) {
			return folder.getPath();
		}

		Log2.error("LPAudioUtils", ErrorCode.ERR_00000028, "getVoiceFolder: Audio folder could not be created");
		return null;
	}

	public final void pauseExternalAudio() {
		if (audioManager.isMusicActive()) { //some client music may be playing
			externalAudioPaused = true;
			Log2.debug("LPAudioUtils", "pauseExternalAudio: other audio is playing. Pausing it...");

			// A full key press, down then up, is sent so that media apps see a complete pause
			// button press.
			KeyEvent eventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
			audioManager.dispatchMediaKeyEvent(eventDown);
			KeyEvent eventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE);
			audioManager.dispatchMediaKeyEvent(eventUp);
		} else {
			externalAudioPaused = false;
		}
	}

	public final void resumeExternalAudio() {
		//if the other audio was playing - resume it
		if (externalAudioPaused) {
			Log2.debug("LPAudioUtils", "continueExternalAudio: Replaying other audi");

			KeyEvent eventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
			audioManager.dispatchMediaKeyEvent(eventDown);
			KeyEvent eventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY);
			audioManager.dispatchMediaKeyEvent(eventUp);
		}
	}

	/**
	 * Play audio track from local file.
	 *  @param filePath local file path to play
	 * @param trackId the track id
	 * @param listener playback listener
	 */
	public final void play(String filePath, String trackId, PlaybackListener listener) {
		if (currentPlayer != null) {
			// A player that is already playing the same path is left untouched.
			if (currentPlayer.isPlaying() && !TextUtils.isEmpty(filePath) && filePath.equals(currentPlayer.filePath)) {
				//same file is being played
				return;
			}
			// same file is loaded - resume it
			if (currentPlayer.filePath.equals(filePath)) {
				pauseExternalAudio();
				currentPlayer.start();
				listener.onDuration(currentPlayer.getDuration());
				return;
			}

			// notify the listener of the previous track
			if((!currentPlayer.filePath.equals(filePath)) && (players.containsKey(currentPlayer.trackId))) {
				PlaybackListener pl = players.remove(currentPlayer.trackId);
				if (pl != null) {
					pl.onFailure();
				}
			}
			currentPlayer.release();
			currentPlayer = null;
		}

		// stop an ongoing recording
		if (recordFile != null && recorder != null) {
			// Playback and recording do not overlap, so a running recording is stopped without a
			// callback.
			stopRecording(null);
		}

		if (TextUtils.isEmpty(filePath)) {
			listener.onFailure();
			return;
		}
		// A missing file returns without calling the listener.
		if (!(new File(filePath).exists())) {
			return;
		}

		//register the listener
		players.put(trackId, listener);

		final MediaPlayer.OnCompletionListener completionListener = new PlaybackCompletionListener(this, filePath);

		//create the player
		if(currentPlayer != null) currentPlayer.release();

		currentPlayer = new TrackPlayer(trackId, filePath);
		currentPlayer.setOnCompletionListener(completionListener);
		try {
			currentPlayer.setDataSource(filePath);
			currentPlayer.setOnPreparedListener(new PlaybackPreparedListener(this, filePath));
			// Playback starts in PlaybackPreparedListener, and only if this is still the current
			// player.
			currentPlayer.prepareAsync();
		} catch (IOException e) {
			Log2.errorWithException("LPAudioUtils", ErrorCode.ERR_00000027, "Exception while opening data source with media player.", e);
			players.remove(trackId);
			currentPlayer.release();
			currentPlayer = null;
			listener.onFailure();
		}
	}

	public final void stopPlayback() {
		// currentPlayer is cleared first, so a repeated call finds nothing to stop.
		TrackPlayer tmp = currentPlayer;
		currentPlayer = null;
		if (tmp != null) {
			tmp.stop();
			tmp.release();
			resumeExternalAudio();

			// The receiver is registered only in onPrepared, so a player stopped before it was
			// prepared makes this throw IllegalArgumentException.
			try {
				AnalyticsConfig config = AnalyticsConfig.instance;
				config.context.unregisterReceiver(noisyReceiver);
			} catch (IllegalArgumentException e) {
				Log2.warn("LPAudioUtils", "cleanupPlayback: receiver is not registered", e);
			}
			players.remove(tmp.trackId);
		}
	}

	public final void stopActive() {
		if (currentPlayer != null) {
			// onFailure is sent only while the track is actually playing; stopPlayback then
			// removes the entry without notifying anyone.
			if (currentPlayer.isPlaying() && currentPlayer.filePath != null && currentPlayer.trackId != null) {
				if (players.containsKey(currentPlayer.trackId)) {
					PlaybackListener pl = players.remove(currentPlayer.trackId);
					if (pl != null) {
						pl.onFailure();
					}
				}
			}
			stopPlayback();
		}
	}

	/**
	 * Get file duration
	 *
	 * @param absoluteFilePath is the file absolute path, string can be empty or not a valid file, return is valid only if the callback's onSuccess has been called
	 * @param callback is the callback to pass the results too
	 */
	public static void getDuration(String absoluteFilePath, Callback2<Integer, Exception> callback) {
		// An empty path is reported through onError and no player is created.
		if (TextUtils.isEmpty(absoluteFilePath)) {
			callback.onError(new Exception("file path is empty"));
			return;
		}

		MediaPlayer mediaPlayer =  new MediaPlayer();
		try {
			mediaPlayer.setDataSource(absoluteFilePath);
			mediaPlayer.setOnPreparedListener(new DurationListener(callback));
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			Log2.warn("LPAudioUtils", "getDuration: error getting duration of file " + absoluteFilePath, e);
			mediaPlayer.release();
			callback.onError(e);
		}
	}

	/**
	 * Listener for start and stop actions
	 */
	public interface ActionListener {
		void onStart();

		void onStop();
	}

	/**
	 * Callback used to inform recipient about event happened in the player
	 */
	public interface PlaybackListener {
		void onDuration(int durationInMillis);
		void onFailure();
	}

	/**
	 * Holds the player & the file to play
	 */
	public final class TrackPlayer extends MediaPlayer {
		public final String filePath;
		public final String trackId;

		public TrackPlayer(String trackId, String filePath) {
			this.trackId = trackId;
			this.filePath = filePath;
		}
	}

	final class NoisyAudioReceiver extends NoisyAudioListener {

		// audio output is about to change, e.g. headset unplugged
		@Override
	    public final void onBecomingNoisy() {
		    // The helper is reset before the active track is stopped.
		    playbackHelper.reset();
	        stopActive();
	    }
	}
}
