/*
 * Looks up the video card list item in the store appointment fragment's root view each time it is
 * invoked.
 */
package app.appointment4;

import com.orange.ob1.ui.Ob1ListItem;

import kotlin.jvm.functions.Function0;

public final class VisioCardItemFinder
    implements Function0
{

    public final StoreAppointmentFragment fragment;

    public VisioCardItemFinder(StoreAppointmentFragment storeFragment)
    {
        fragment = storeFragment;
    }

    @Override
    public final Object invoke()
    {
        // rootView must be set; a missing id gives null, and another view type throws
        // ClassCastException.
        return (Ob1ListItem)fragment.rootView.findViewById(com.orange.mysosh.R.id.appointment_edit_motif_fragment_oli_visio_card);
    }
}
