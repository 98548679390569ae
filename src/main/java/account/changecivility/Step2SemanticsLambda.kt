/*
 * Sets the receiver's content description to the step-two text, read from the given context's
 * resources on each call.
 */
package account.changecivility

import android.content.Context
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.orange.mysosh.R

class Step2SemanticsLambda(val context: Context) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = context.getString(R.string.changecivility_modif_motif_step_2_content_desc)
    }
}
