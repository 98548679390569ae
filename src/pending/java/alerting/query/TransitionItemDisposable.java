/*
 * On dispose, removes its key from the given snapshot list and then passes the same key to
 * transition.d.k, in that order.
 */
package alerting.query;

import androidx.compose.animation.AnimatedContentTransitionScopeImpl;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.w0_2;

public final class TransitionItemDisposable implements w0_2 {
	public final SnapshotStateList list;

	public final Object key;

	public final AnimatedContentTransitionScopeImpl transition;

	public TransitionItemDisposable(SnapshotStateList list, Object key,
							 AnimatedContentTransitionScopeImpl transition) {
		this.list = list;
		this.key = key;
		this.transition = transition;
	}

	@Override
	public final void dispose() {
		// Removes only the first occurrence; a key not in the list leaves it unchanged.
		list.remove(key);
		transition.d.k(key);
	}
}
