/*
 * Sets the recording message's input view to MAX_REACHED after the duration limit, whether
 * stopping succeeded or failed, and then drops the owner's reference to that message.
 */
package app.audio;

import com.evdedex.infra.messaging_ui.uicomponents.AmsEnterMessage;

import app.broadcast2.Callback2;

public final class StopRecordingCallback implements Callback2<String, Exception> {

	public final AudioUtils owner;

	public StopRecordingCallback(AudioUtils owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(Exception e) {
		com.evdedex.infra.messaging_ui.uicomponents.a_2 recordingMessage = owner.mRecordingMessage;
		if (recordingMessage != null) {
			AmsEnterMessage enterMessage = recordingMessage.a;
			enterMessage.j0 = AmsEnterMessage.e_2.MAX_REACHED;
			// On failure no file path is passed on, while onSuccess passes the recorded path.
			AmsEnterMessage.r(enterMessage, null);
			owner.mRecordingMessage = null;
		}
	}

	@Override
	public final void onSuccess(String filePath) {
		com.evdedex.infra.messaging_ui.uicomponents.a_2 recordingMessage = owner.mRecordingMessage;
		if (recordingMessage != null) {
			AmsEnterMessage enterMessage = recordingMessage.a;
			enterMessage.j0 = AmsEnterMessage.e_2.MAX_REACHED;
			AmsEnterMessage.r(enterMessage, filePath);
			// Clearing it here, before stopRecording checks it, keeps stopRecording from then
			// switching the view to PAUSED.
			owner.mRecordingMessage = null;
		}
	}
}
