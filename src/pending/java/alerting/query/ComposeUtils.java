/*
 * Calls q with the group on the given composer, then k with i and the setter, in that order.
 */
package alerting.query;

import androidx.compose.runtime.s_2;

import node.ComposeNodeSetter;

public final class ComposeUtils {
	public static void recordGroup(int group, s_2 composerImpl, int i, ComposeNodeSetter composeNodeSetter) {
		composerImpl.q(group);
		composerImpl.k(i, composeNodeSetter);
	}
}
