/*
 * Callback that receives a DispatchQueue's messages. The nested no-op version ignores every
 * message and is the queue's default.
 */
package app.audio;

import android.os.Message;

public interface MessageHandler {
    void handleMessage(Message msg);

    final class NoOpMessageHandler implements MessageHandler {
        @Override
        public final void handleMessage(Message msg) {
        }
    }
}
