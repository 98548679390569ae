/*
 * Looks up the store card linear layout in the store appointment fragment's root view each time it
 * is invoked.
 */
package app.appointment4;

import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;

public final class StoreCardLayoutFinder
    implements Function0
{

    public final StoreAppointmentFragment fragment;

    public StoreCardLayoutFinder(StoreAppointmentFragment storeFragment)
    {
        fragment = storeFragment;
    }

    @Override
    public final Object invoke()
    {
        // Returns null when no view has this id; rootView must be set before the call.
        return (LinearLayout)fragment.rootView.findViewById(com.orange.mysosh.R.id.appointment_edit_motif_fragment_ll_store_card);
    }
}
