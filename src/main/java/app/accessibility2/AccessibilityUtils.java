package app.accessibility2;

import android.content.Context;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;

import com.orange.mysosh.R;

import app.upload.FileType;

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

  /** What a tap on the view does, as read out (the click action's label). */
  public static void setActionDescription(int labelRes, View view) {
    ViewCompat.replaceAccessibilityAction(view, AccessibilityActionCompat.ACTION_CLICK, view.getContext().getString(labelRes), null);
  }

  /** The file's kind as read out: the document's type, else image, voice message or file. */
  public static String getFileTypeDescription(Context context, FileType fileType) {
    switch (fileType) {
      case IMAGE: return context.getString(R.string.lp_accessibility_image);
      case VOICE: return context.getString(R.string.lp_accessibility_voice_message);
      case UNKNOWN: return context.getString(R.string.lp_accessibility_file);
      default: return fileType.name();
    }
  }
}
