/*
 * Provides eleven CancellableExecutor instances as static final fields, slotA through slotK. Each
 * is created once at class initialization and shared through its field. The class has no other
 * state or behaviour.
 */
package app.kpi2;

public final class LockPool
{

    public LockPool()
    {
    }

    /**
     * The fields are independent instances, and nothing here ties them together or orders their
     * use.
     */
    public static final CancellableExecutor slotA = new CancellableExecutor();
    public static final CancellableExecutor slotB = new CancellableExecutor();
    public static final CancellableExecutor slotC = new CancellableExecutor();
    public static final CancellableExecutor slotD = new CancellableExecutor();
    public static final CancellableExecutor slotE = new CancellableExecutor();
    public static final CancellableExecutor slotF = new CancellableExecutor();
    public static final CancellableExecutor slotG = new CancellableExecutor();
    public static final CancellableExecutor slotH = new CancellableExecutor();
    public static final CancellableExecutor slotI = new CancellableExecutor();
    public static final CancellableExecutor slotJ = new CancellableExecutor();
    public static final CancellableExecutor slotK = new CancellableExecutor();
}
