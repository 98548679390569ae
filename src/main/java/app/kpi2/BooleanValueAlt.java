/*
 * Wraps one fixed boolean as a StepCondition: isEnabled reports it, and isSameAs matches only
 * another BooleanValueAlt holding the same value.
 */
package app.kpi2;

import dorberen.GpsConfiguration;

public final class BooleanValueAlt
    implements StepCondition
{

    public BooleanValueAlt()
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
        // Any other StepCondition class, BooleanValue included, is never the same, whatever value
        // it holds.
        if(stepcondition instanceof BooleanValueAlt)
        {
            boolean flag = ((BooleanValueAlt)stepcondition).value;
            if(value == flag)
                return true;
        }
        return false;
    }

    public BooleanValueAlt(boolean flag)
    {
        value = flag;
    }

    public final boolean value;
}
