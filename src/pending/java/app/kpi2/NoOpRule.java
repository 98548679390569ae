package app.kpi2;

/**
 * Never exclusive and compatible with every other rule, so it never blocks anything.
 */
public class NoOpRule implements Conflictable {
    @Override
    public final boolean isExclusive() {
        return false;
    }

    @Override
    public final boolean canCoexistWith(Conflictable other) {
        return true;
    }
}
