/*
 * Immutable name and detail pair. toString starts a builder with "event ", the name and " (", then
 * returns what StringBuilderUtils.appendStrings gives for the detail, ")" and that builder.
 */
package event;

import alerting.query.StringBuilderUtils;

public class EventRecord {
    public final String name;
    public final String detail;

    public EventRecord(String name, String detail) {
        this.name = name;
        this.detail = detail;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("event ").append(this.name).append(" (");
        return StringBuilderUtils.appendStrings(this.detail, ")", builder);
    }
}
