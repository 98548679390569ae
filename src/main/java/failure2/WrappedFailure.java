/*
 * Abstract base that records the ClusterIdResolver a failure came from, with a nested Throwable
 * type for message-only failures.
 */
package failure2;

import app.agent.info.ClusterIdResolver;

public abstract class WrappedFailure {
    public final ClusterIdResolver source;

    public WrappedFailure(ClusterIdResolver source) {
        this.source = source;
    }

    /**
     * Extends Throwable directly, so catch (Exception e) does not catch it.
     */
    public static final class FailureException extends Throwable {
        public FailureException(String message) {
            super(message);
        }
    }

}
