package app.util3

import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import app.upload.FileType

/** What the chat's file rows (AmsConsumerFileViewHolder) tell accessibility services. */
object AccessibilityHelper {

    /** The tap on [view] is read out as the action of this string (e.g. "download", "open"). */
    @JvmStatic
    fun setActionLabel(label: Int, view: View) {
        ViewCompat.replaceAccessibilityAction(view, AccessibilityActionCompat.ACTION_CLICK, view.context.getString(label), null)
    }

    /** The spoken name of a file's type: its name (PDF, DOCX ...). */
    @JvmStatic
    fun fileTypeName(context: Context, fileType: FileType): String = fileType.name
}
