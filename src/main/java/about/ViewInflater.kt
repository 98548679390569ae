package about

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Inflates [layoutRes] with the [LayoutInflater] of the [parent]'s context.
 */
object ViewInflater {
    /**
     * Uses the parent's context, so the view picks up that context's theme. Root and attachToRoot
     * are passed through unchanged.
     */
    fun inflate(
        parent: ViewGroup,
        @LayoutRes layoutRes: Int,
        root: ViewGroup?,
        attachToRoot: Boolean
    ): View = LayoutInflater.from(parent.context).inflate(layoutRes, root, attachToRoot)
}
