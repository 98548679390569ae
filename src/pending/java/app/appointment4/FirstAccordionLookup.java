/*
 * Kind 0 looks up the first expandable accordion in a store fragment; any other kind drains a list
 * state's firstProviders, calling each provider and concatenating the lists they return into one
 * new list.
 */
package app.appointment4;

import com.orange.ob1.ui.Ob1ExpandableAccordion;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class FirstAccordionLookup
    implements Function0
{

    public final int kind;
    public final Object source;

    public FirstAccordionLookup(Object src, int i)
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
            List list = state.firstProviders;
            ArrayList arraylist = new ArrayList();
            // Providers run in list order, so providers returning [a, b] and [c] give [a, b, c];
            // an empty provider list gives an empty result.
            for(int i = 0, size = list.size(); i < size; i++)
                CollectionsKt.addAll(arraylist, (Iterable)(List)((Function0)list.get(i)).invoke());

            // The providers are replaced with an empty list after use, so a second call returns an
            // empty list and runs none of them again.
            state.firstProviders = CollectionsKt.emptyList();
            return arraylist;

        case 0: // '\0'
            return (Ob1ExpandableAccordion)((StoreAppointmentFragment)source).rootView.findViewById(com.orange.mysosh.R.id.appointment_edit_motif_fragment_oea_1);
        }
    }
}
