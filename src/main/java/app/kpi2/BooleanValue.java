/*
 * Wraps one fixed boolean as a StepCondition: isEnabled reports it, and isSameAs matches only
 * another BooleanValue holding the same value.
 */
package app.kpi2;

import dorberen.GpsConfiguration;

public final class BooleanValue
    implements StepCondition
{

    public BooleanValue()
    {
        this(false);
    }

    @Override
    public final GpsConfiguration getLocation()
    {
        return new GpsConfiguration();
    }

    @Override
    public final boolean isEnabled()
    {
        return value;
    }

    @Override
    public final boolean isSameAs(StepCondition stepcondition)
    {
        // Any other StepCondition class, BooleanValueAlt included, is never the same, whatever
        // value it holds.
        if(stepcondition instanceof BooleanValue)
        {
            boolean flag = ((BooleanValue)stepcondition).value;
            if(value == flag)
                return true;
        }
        return false;
    }

    public BooleanValue(boolean flag)
    {
        value = flag;
    }

    public final boolean value;
}
