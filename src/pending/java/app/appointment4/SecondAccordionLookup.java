/*
 * Kind 0 looks up the second expandable accordion in a store fragment; any other kind drains a
 * list state's secondProviders, calling each provider and joining the lists they return into one
 * new list.
 */
package app.appointment4;

import com.orange.ob1.ui.Ob1ExpandableAccordion;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class SecondAccordionLookup
    implements Function0
{

    public final int kind;
    public final Object source;

    public SecondAccordionLookup(Object src, int i)
    {
        kind = i;
        source = src;
    }

    @Override
    public final Object invoke()
    {
        switch(kind)
        {
        default:
            lists.ListState state = (lists.ListState)source;
            List list = state.secondProviders;
            ArrayList arraylist = new ArrayList();
            // Results keep provider order: providers returning [x] and [y, z] give [x, y, z]; no
            // providers give an empty list.
            for(int i = 0, size = list.size(); i < size; i++)
                CollectionsKt.addAll(arraylist, (Iterable)(List)((Function0)list.get(i)).invoke());

            // The providers are cleared after one pass, so a repeated call returns an empty list
            // without running them twice.
            state.secondProviders = CollectionsKt.emptyList();
            return arraylist;

        case 0: // '\0'
            return (Ob1ExpandableAccordion)((StoreAppointmentFragment)source).rootView.findViewById(com.orange.mysosh.R.id.appointment_edit_motif_fragment_oea_2);
        }
    }
}
