package lottie.util;

import java.util.HashSet;

public final class LogOnceStore {
  /**
   * Shared by every caller and never emptied. HashSet access is not synchronized.
   */
  public static final HashSet<String> messages = new HashSet<>();
}
