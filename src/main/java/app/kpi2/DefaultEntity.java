/*
 * Abstract KpiProvider base that passes null for every object argument and zero for the last.
 */
package app.kpi2;

public abstract class DefaultEntity extends KpiProvider {

    protected DefaultEntity() {
        super(null, null, null, null, null, null, null, 0);
    }
}
