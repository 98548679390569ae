/*
 * Final class with only a public no-argument constructor and no other members.
 */
package app.kpi2;

public final class UnusedMarkerB
{

    public UnusedMarkerB()
    {
    }
}
