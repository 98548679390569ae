/*
 * Stores a FragmentHost passed at construction in a public final field and declares no methods.
 */
package alerting.query;

import org.jetbrains.annotations.NotNull;

public final class StateDelegate implements NavScope, FragmentHost
{
	public final FragmentHost delegate;

	public StateDelegate(@NotNull FragmentHost delegate) {
		this.delegate = delegate;
	}
}
