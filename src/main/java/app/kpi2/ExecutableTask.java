/*
 * Contract for a task that is started with a result handler and can later be stopped.
 */
package app.kpi2;

public interface ExecutableTask
{
    void executeTask(final ResultHandler sc);
    
    void stop();
}
