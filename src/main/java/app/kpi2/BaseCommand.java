package app.kpi2;

/**
 * Base class holding a ReflectionInvoker.
 */
public abstract class BaseCommand extends TelephonyManagers {

    /**
     * Set once in the constructor and shared with every subclass.
     */
    public final ReflectionInvoker session;

    /**
     * Constructor.
     * @param session the session
     */
    public BaseCommand(ReflectionInvoker session) {
        this.session = session;
    }
}
