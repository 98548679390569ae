package viewtree

import android.view.View
import android.view.ViewGroup

/** Walks a view tree. */
object ViewTrees {
    /** Calls the action on the view, then on each view below it. */
    @JvmStatic
    fun visit(view: View, action: (View) -> Unit) {
        action(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                visit(view.getChildAt(i), action)
            }
        }
    }
}
