/*
 * Base for SqlColumn subclasses that keep a Formatter and turn a SessionMarker into a List through
 * execute.
 */
package app.kpi2;

import java.util.List;

public abstract class AbstractTableQuery extends SqlColumn {
    public final Formatter query;

    public abstract List execute(SessionMarker sessionMarker);

    public AbstractTableQuery(String name, Formatter formatter, Object value) {
        super(name, value);
        this.query = formatter;
    }
}
