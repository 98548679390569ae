package app.accessibility2;

import android.view.View;

/**
 * Accessibility-specific utilities.
 */
public final class AccessibilityUtils {
  /**
   * Marks the view as an accessibility heading.
   *
   * @param view the view to set
   */
  public static void setHeading(View view) {
    // View.setAccessibilityHeading exists from API level 28, so callers need that level or higher.
    view.setAccessibilityHeading(true);
  }
}
