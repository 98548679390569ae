package lottie.util;

import java.util.HashSet;

/**
 * Remembers warning and error messages so that each one is recorded only once.
 */
public final class LottieLog {
  public static final LogOnceStore store = new LogOnceStore();

  /**
   * Does nothing.
   */
  public static void clear() {
  }

  /**
   * Records a warning message the first time it is seen.
   */
  public static void warnOnce(String message) {
    // Messages are only recorded, never printed. A repeat returns early.
    HashSet<String> messages = LogOnceStore.messages;
    synchronized (messages) {
      if (messages.contains(message)) {
        return;
      }
      messages.add(message);
    }
  }

  /**
   * Records an error message the first time it is seen.
   */
  public static void errorOnce(String message, Throwable throwable) {
    // The throwable is not kept; only the message text is.
    HashSet<String> messages = LogOnceStore.messages;
    synchronized (messages) {
      if (messages.contains(message)) {
        return;
      }
      messages.add(message);
    }
  }
}
