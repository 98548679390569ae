/*
 * Kind 0 looks up the third expandable accordion in a store fragment; any other kind wraps source,
 * which must be a Pair, in a one-element list.
 */
package app.appointment4;

import com.orange.ob1.ui.Ob1ExpandableAccordion;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ThirdAccordionLookup
    implements Function0
{

    /**
     * kind decides the cast applied to source, so the wrong source type for a kind throws
     * ClassCastException.
     */
    public final int kind;
    public final Object source;

    public ThirdAccordionLookup(Object src, int i)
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
            // A null source passes the cast and gives a list holding null.
            return CollectionsKt.listOf((Pair)source);

        case 0: // '\0'
            return (Ob1ExpandableAccordion)((StoreAppointmentFragment)source).rootView.findViewById(com.orange.mysosh.R.id.appointment_edit_motif_fragment_oea_3);
        }
    }
}
