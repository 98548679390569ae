/*
 * Holds shared time-zone helpers and number and label formatters as static final fields. Each is
 * built once when the class is initialized and shared through these fields. The class has no other
 * members.
 */
package app.kpi2;

import app.format.LabelValueFormatter;
import timezone.TimeZoneAdapter;
import timezone.TimeZoneHolder;
import timezone.TimeZoneParser;

public abstract class ConstantPool
{

    public ConstantPool()
    {
    }

    public static final TimeZoneHolder timeZoneHolder = new TimeZoneHolder();
    public static final TimeZoneAdapter timeZoneAdapter = new TimeZoneAdapter();
    public static final TimeZoneParser timeZoneParser = new TimeZoneParser();
    public static final LongFormatter longFormatter = new LongFormatter();
    public static final LabelValueFormatter labelFormatter = new LabelValueFormatter();
    public static final DoubleToStringConverter doubleFormatter = new DoubleToStringConverter();
}
