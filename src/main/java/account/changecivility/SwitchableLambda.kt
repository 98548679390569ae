/*
 * Updates either an accessibility label or the spam count display on the antispam home screen.
 * Which one depends on the kind chosen at construction.
 */
package account.changecivility

import android.content.Context
import antispam.AntispamHomeFragment
import com.orange.mysosh.R
import directory.CallLogLoadResult
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import unnamed.CallProtectionUtils

/**
 * Handles two unrelated callers, and kind decides which. Kind 0 needs a Context captured and a
 * SemanticsPropertyReceiver passed in. Any other kind needs an AntispamHomeFragment captured and a nullable
 * CallLogLoadResult passed in. A wrong pairing throws ClassCastException.
 */
class SwitchableLambda(
    val captured: Any,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val context = captured as Context
                val scope = value as SemanticsPropertyReceiver
                // Resolved from the captured context on every call.
                val string = context.getString(R.string.changecivility_modif_motif_title_content_desc)
                scope.contentDescription = string
                return Unit
            }
            else -> {
                val fragment = captured as AntispamHomeFragment
                val result = value as CallLogLoadResult?
                val callLogEntries = result?.callLogEntries
                val spamEntries = result?.spamEntries
                val premiumEntries = result?.premiumEntries
                // If the result is null or any of its three lists is null, the views stay
                // unchanged.
                if (callLogEntries != null && spamEntries != null && premiumEntries != null) {
                    val context = fragment.requireContext()
                    val count = CallProtectionUtils.countRecentCalls(context, callLogEntries)
                    // A null or zero count shows an empty number and the "none" text.
                    if (count != null && count != 0) {
                        // Only counts above one use the plural text. Any other non-zero count
                        // falls through to the fixed "1" display below.
                        if (count > 1) {
                            fragment.viewBinding.spamCountDescription.setText(fragment.getString(R.string.anti_spam_home_spam_count_some_desc))
                            // Counts from 2 to 999 are shown as digits. For example, 42 shows "42"
                            // and is formatted into the accessibility description.
                            if (count < 1000) {
                                fragment.viewBinding.spamCount.setText(count.toString())
                                fragment.viewBinding.spamCountDescription.setContentDescription(
                                    fragment.getString(R.string.anti_spam_home_spam_count_one_desc_a11y, count.toString())
                                )
                            } else {
                                // From 1000 upward the number is replaced by a capped string
                                // resource, and the spoken text uses "Plus de mille" instead of
                                // the digits.
                                fragment.viewBinding.spamCount.setText(fragment.getString(R.string.anti_spam_home_spam_count_999))
                                fragment.viewBinding.spamCountDescription.setContentDescription(
                                    fragment.getString(R.string.anti_spam_home_spam_count_one_desc_a11y, "Plus de mille")
                                )
                            }
                        } else {
                            // Shows the literal "1" with the singular text, whatever the exact
                            // non-zero count below two.
                            fragment.viewBinding.spamCount.setText("1")
                            fragment.viewBinding.spamCountDescription.setText(fragment.getString(R.string.anti_spam_home_spam_count_one_desc))
                            fragment.viewBinding.spamCountDescription.setContentDescription(
                                fragment.getString(R.string.anti_spam_home_spam_count_one_desc_a11y, "1")
                            )
                        }
                    } else {
                        // The number is cleared and the same "none" string serves as both visible
                        // and spoken text.
                        fragment.viewBinding.spamCount.setText("")
                        fragment.viewBinding.spamCountDescription.setText(fragment.getString(R.string.anti_spam_home_spam_count_none_desc))
                        fragment.viewBinding.spamCountDescription.setContentDescription(fragment.getString(R.string.anti_spam_home_spam_count_none_desc))
                    }
                }
                return Unit
            }
        }
    }
}
