package app.kpi2;

/**
 * Keeps the object it is bound to (TaskScheduler2 binds its context through BaseWrapper).
 */
public class BaseBinding {
    public final Object target;

    public BaseBinding(Object target) {
        this.target = target;
    }
}
