package closeguard;

import android.util.CloseGuard;

/**
 * Returns a new android.util.CloseGuard on each call to create.
 */
public final class CloseGuardFactory {
  public static CloseGuard create() {
    return new CloseGuard();
  }
}
