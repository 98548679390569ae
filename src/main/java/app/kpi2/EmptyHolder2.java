package app.kpi2;

/**
 * Empty class.
 */
public final class EmptyHolder2 {

    /**
     * Constructor.
     */
    public EmptyHolder2() {
    }
}
