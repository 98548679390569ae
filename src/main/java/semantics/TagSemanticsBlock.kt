/*
 * Semantics block that sets a test tag and exposes test tags as Android resource ids, so
 * view-based UI tests can find the node by that tag.
 */
package semantics

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertiesAndroid
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class TagSemanticsBlock constructor(
    private val tag: String
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * TestTagsAsResourceId is experimental, so it needs this opt-in.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.set(SemanticsPropertiesAndroid.TestTagsAsResourceId, true)
        semantics.set(SemanticsProperties.TestTag, tag)
    }
}
