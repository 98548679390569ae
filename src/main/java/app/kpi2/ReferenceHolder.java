package app.kpi2;

/**
 * Adds nothing to its base; it only passes the target on. (app.kpi2.ValueHolder is the constant
 * binder supplier of EQualOneService and holds no target: the holder of a target is BaseBinding.)
 */
public final class ReferenceHolder extends BaseBinding {
    public ReferenceHolder(Object target) {
        super(target);
    }
}
