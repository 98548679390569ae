/*
 * Runs on the reader's looper and matches each logcat line it receives against every pattern in
 * the owning LogcatReader's listener map, calling each matching listener with the line's read time
 * and text.
 */
package app.kpi2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import alerting.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

public final class LogHandler extends Handler {
    static final int MESSAGE_LOG_MESSAGE = 1;
    public final LogcatReader owner;

    public LogHandler(LogcatReader reader, Looper looper) {
        super(looper);
        this.owner = reader;
    }

    @Override
    public final void handleMessage(Message message) {
        HashMap<String, TimedEventListener> l = owner.listeners;
        final LogcatReader.LogEntry entry;
        // Without a listener map, or with a payload that is not a LogEntry, the message is dropped
        // with a warning; message.what is not checked.
        if (l == null || !(message.obj instanceof LogcatReader.LogEntry)) {
            LogUtils.logWarning("V3D-EQ-LOG",  "[" + owner.tag + "] error during procress for send message");
            return;
        } else {
            entry = (LogcatReader.LogEntry) message.obj;
        }
        String record = entry.message;
        // Iterate over patterns
        for (Map.Entry<String, TimedEventListener> listener : l.entrySet()) {
            String pattern = listener.getKey();
            TimedEventListener action = listener.getValue();
            // String.matches needs the whole line to match: "connected" will not fire on "I/Wifi(
            // 12): connected", but ".*connected" will.
            if (!TextUtils.isEmpty(pattern)
                    && action != null
                    && record.matches(pattern)
            ) {
                action.onEvent(entry.timestamp, record);
            }
        }
    }
}
