/*
 * Holds one DatabaseHelper reference, set once at construction and publicly readable.
 */
package app.kpi2;

import database.DatabaseHelper;

public final class ConfigHolder
{
    public final DatabaseHelper target;
    
    public ConfigHolder(final DatabaseHelper target) {
        this.target = target;
    }
}
