/*
 * Flips the fragment's expanded flag on each click of the no-instruction header. The expandable
 * section's visibility, the expand icon's rotation and the header's accessibility description then
 * follow the new value.
 */
package app.puk

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.orange.mysosh.R

class ExpandClickListener(private val fragment: PukFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.expanded = !fragment.expanded
        // The cast needs the listener to sit on a ConstraintLayout, as showContent sets it; any
        // other view throws ClassCastException.
        val constraintLayout = v as ConstraintLayout
        val expandImage = fragment.requireView().findViewById<ImageView>(R.id.fragment_puk_noinstruction_expand)
        fragment.requireView().findViewById<View>(R.id.fragment_puk_no_instruction_layout_expandable).setVisibility(
            if (fragment.expanded) View.VISIBLE else View.GONE
        )

        val rotation = if (fragment.expanded) 180.0f else 0.0f
        // A zero duration applies the turn at once: 180 degrees when expanded, back to 0 when
        // collapsed.
        expandImage.animate().rotation(rotation).setDuration(0L).start()
        val ctx = fragment.requireContext()
        // The description reports the state after the toggle.
        constraintLayout.setContentDescription(
            if (fragment.expanded) ctx.getString(R.string.acc_expanded) else ctx.getString(R.string.acc_collapsed)
        )
    }
}
