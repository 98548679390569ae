/*
 * Writes a downloaded voice byte array to a new .m4a file in the audio utilities' voice folder. It
 * returns the file's absolute path, or null when the file cannot be opened or written.
 */
package messaging.voice;

import app.audio.AudioUtils;
import app.audio.IdGenerator;
import app.common.Log2;
import app.errors.ErrorCode;
import app.messaging.callbacks.SdkInstanceHolder;
import app.upload.AndroidFileAttachment;

import com.evdedex.messaging.background.DownloadFileTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Abstraction to save audio files to disk.
 */
public final class SaveAudioTask extends DownloadFileTask {

  public SaveAudioTask(AndroidFileAttachment attachments) {
    super(attachments);
  }

  @Override public final String d(byte[] byteArray) {
    AudioUtils voiceUtils = SdkInstanceHolder.getInstance().state.audioUtils;
    // Each call takes a fresh name from IdGenerator.newId(), so the file name does not come from
    // the attachment.
    File filePath = new File(voiceUtils.getVoiceFolder(), IdGenerator.newId() + ".m4a");

    Log2.d("LPAudioUtils", "saveByteArrayToDisk: filePath: " + filePath.getAbsolutePath());

    // try-with-resources closes the stream on both success and failure.
    try (FileOutputStream out = new FileOutputStream(filePath)) {
      out.write(byteArray);

    } catch (FileNotFoundException e) {
      // FileNotFoundException must be caught before IOException because it is a subclass; the
      // reverse order would not compile. It covers a path that cannot be opened for writing.
      Log2.e("LPAudioUtils", ErrorCode.ERR_00000029, "saveByteArrayToDisk: File not found", e);
      return null;
    } catch (IOException e) {
      // Returns null on other write errors, since the file may be incomplete.
      Log2.e("LPAudioUtils", ErrorCode.ERR_0000002A, "saveByteArrayToDisk: IOException", e);
      return null;
    }
    Log2.d("LPAudioUtils", "saveByteArrayToDisk: file absolute path: " + filePath.getAbsolutePath());
    // Callers get this path on success and null on either failure.
    return filePath.getAbsolutePath();
  }
}
