package lottie.util;

import java.util.HashSet;

public final class LogOnceStore {
  /**
   * Shared by every caller and never emptied. LottieLog reads and adds under its lock.
   */
  public static final HashSet<String> messages = new HashSet<>();
}
