/*
 * Click handler whose behaviour depends on kind. Kind 0 opens the link of a legal-mentions row.
 * Any other kind stores the chosen cancellation option on the activity and re-marks the fragment's
 * list. target and extra are cast for each kind, so a caller passing the wrong types gets a
 * ClassCastException.
 */
package about

import android.content.Context
import app.cancellation.CancellationOptionFragment
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.about.model.LegalMentions
import com.orange.care.o2.model.o2.cancellation.ProgrammedCancellation
import com.orange.care.o2.ui.o2.cancellationoption.O2CancellationOptionActivity

class ActionHandler(val kind: Int, val target: Any?, val extra: Any?) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val row = target as LegalMentions.Row
                val adapter = extra as LegalMentionsAdapter
                // This throws when the row has no link; LegalMentionsAdapter builds kind 0
                // handlers only for rows that have a link.
                val link: Link = row.link!!
                val linkOpener = LinkOpener(link)
                val context: Context = adapter.fragment.requireContext()
                linkOpener.open(context)
            }
            else -> {
                val fragment = target as CancellationOptionFragment
                @Suppress("UNCHECKED_CAST") val set = extra as List<ProgrammedCancellation.Choice>?

                val value = p1 as ProgrammedCancellation.Choice
                val activity: O2CancellationOptionActivity = fragment.activity as O2CancellationOptionActivity
                activity.choice = value

                if (set != null) {
                    for (choice in set) {
                        // Only entries equal to value end up checked; for example, [A, B, C] with
                        // B picked gives false, true, false.
                        choice.isChecked = choice == value
                    }
                }
                if (set != null) {
                    fragment.adapter.run {
                        choices.clear()
                        choices.addAll(set)
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
