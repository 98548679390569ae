/*
 * Stops the owner's recording once MediaRecorder reports that the maximum duration was reached. It
 * passes StopRecordingCallback so the input view is marked as having hit the limit; other info
 * codes are ignored.
 */
package app.audio;

import android.media.MediaRecorder;

import app.common.Log2;

public final class RecordingInfoListener implements MediaRecorder.OnInfoListener {

	public final AudioUtils owner;

	public RecordingInfoListener(AudioUtils owner) {
		this.owner = owner;
	}

	@Override
	public final void onInfo(MediaRecorder mr, int what, int extra) {
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			Log2.debug("LPAudioUtils", "onInfo: maximum recoding time reached. Stop the recording and call the callback");
			owner.stopRecording(new StopRecordingCallback(owner));
		}
	}
}
