/*
 * Contract for objects that produce a non-null MessagingSession on each call.
 */
package alerting.query;

import org.jetbrains.annotations.NotNull;

public interface ContentTransitionProvider {
	@NotNull
	MessagingSession createTransition();
}
