/*
 * Every constructed instance, of either nested subclass, is added to the shared static set during
 * construction and stays referenced there.
 */
package app.webkit.compat;

import java.util.HashSet;

public abstract class InstanceTracker {
    public static final HashSet instances = new HashSet();

    public static final class TrackedInstanceA extends InstanceTracker {
    }

    public static final class TrackedInstanceB extends InstanceTracker {
    }

    public InstanceTracker() {
        instances.add(this);
    }
}
