/*
 * Streams logcat output on a background thread and forwards each non-empty line, stamped with the
 * time it was read, to a LogHandler that runs on its own looper. The thread can first clear the
 * chosen buffer, then runs logcat in brief format on bufferName with the extra filter arguments.
 * The running flag, cleared by interrupt or at the end of the stream, stops the loop. The process
 * and the stream are released either by interrupt or by the thread's own cleanup.
 */
package app.kpi2;

import alerting.log.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public final class LogcatReader {
    public ReaderThread reader;
    public LogHandler handler;
    /**
     * Map from regex pattern to TimedEventListener, read by LogHandler; while it is null, every
     * line is dropped there.
     */
    public HashMap listeners;
    public boolean running;
    public String tag;
    public boolean clearFirst;
    /**
     * Appended after the buffer arguments; it must be non-null, since the for-each over it throws
     * otherwise.
     */
    public String[] filters;
    public String bufferName;

    public final class LogEntry {
        public LogEntry() {

        }

        public String message;
        public long timestamp;
    }

    public final class ReaderThread extends Thread {
        public Process logCat;
        public BufferedReader logReader = null;

        @Override
        public final void run() {
            running = true;
            // Read bytes from logcat stdout
            final String buff = bufferName;
            final String tag = LogcatReader.this.tag;
            try {
                // When set, logcat -c empties the buffer and the thread waits for it to finish, so
                // only lines logged after this point are read.
                if (clearFirst) {
                    Process clear = Runtime.getRuntime().exec(new String[]{"logcat", "-c", "-b", buff});
                    try {
                        clear.waitFor();
                    } catch (InterruptedException e) {
                        LogUtils.logWarning("V3D-EQ-LOG", "[" + tag + "] clear interrupted (" + e + ")");
                    }
                    clear.destroy();
                }
                ArrayList<String> args = new ArrayList<String>();
                args.add("logcat");
                args.add("-v");
                args.add("brief");
                args.add("-b");
                args.add(buff);
                for (String arg : filters) {
                    args.add(arg);
                }
                logCat = Runtime.getRuntime().exec(args.toArray(new String[args.size()]));
                InputStream processStream = logCat.getInputStream();
                InputStreamReader processReader = new InputStreamReader(processStream);
                logReader = new BufferedReader(processReader, 1024);
                while (running) {
                    String line = logReader.readLine();
                    // running is checked again after the blocking read, so a line that arrives
                    // after interrupt is not dispatched.
                    if (line == null || !running) {
                        break;
                    } else if (line.length() == 0) {
                        continue;
                    }
                    LogUtils.logInfo("V3D-EQ-LOG", "[" + tag + "] " + line);
                    // Place line in shared queue for handler
                    LogEntry entry = new LogEntry();
                    entry.timestamp = System.currentTimeMillis();
                    entry.message = line;
                    // handler must be set before the thread starts; each line becomes one message
                    // handled on the handler's looper thread.
                    handler.sendMessage(handler.obtainMessage(LogHandler.MESSAGE_LOG_MESSAGE, entry));

                }
            } catch (IOException e) {
                LogUtils.logWarning("V3D-EQ-LOG", "[" + tag + "] error reading log (" + e + ")");
                return;
            } finally {
                // Locks the thread object, the same monitor as interrupt, so the process is
                // destroyed and the reader closed by only one of the two.
                synchronized (this) {
                    if (logCat != null) {
                        logCat.destroy();
                        logCat = null;
                    }
                    if (logReader  != null) {
                        try {
                            logReader.close();
                            logReader = null;
                        } catch (Exception e) {
                            LogUtils.logWarning("V3D-EQ-LOG", "[" + tag + "] error closing stream, already closed ? (" + e + ")");
                        }
                    }
                }
                running = false;
                LogUtils.logVerbose("V3D-EQ-LOG", "[" + tag + "] stopped");
            }
            running = false;
        }

        /**
         * Stops the thread without setting the Thread interrupt flag: it clears running and ends
         * the logcat process so that a blocked readLine returns or throws, which lets run fall
         * through to its cleanup.
         */
        @Override
        public final synchronized void interrupt() {
            LogUtils.logVerbose("V3D-EQ-LOG", "[" + tag + "] interrupt");
            running = false;
            if (logCat != null) {
                logCat.destroy();
                logCat = null;
            }
            if (logReader != null) {
                try {
                    logReader.close();
                    logReader = null;
                } catch (Exception e) {
                    LogUtils.logWarning("V3D-EQ-LOG", "[" + tag + "] Can't close reader, already closed ? (" + e + ")");
                }
            }
        }
    }
}
