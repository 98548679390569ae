/*
 * Holds an integer id, a name and a list of items in final fields.
 */
package app.kpi2;

import java.util.ArrayList;

public final class KpiBatch
{

    public KpiBatch(int i, String s, ArrayList arraylist)
    {
        id = i;
        name = s;
        items = arraylist;
    }

    public final int id;
    public final String name;
    public final ArrayList items;
}
