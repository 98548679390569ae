/*
 * Looks up the video card linear layout in the store appointment fragment's root view each time it
 * is invoked.
 */
package app.appointment4;

import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;

public final class VisioCardLayoutFinder
    implements Function0
{

    public final StoreAppointmentFragment fragment;

    public VisioCardLayoutFinder(StoreAppointmentFragment storeFragment)
    {
        fragment = storeFragment;
    }

    @Override
    public final Object invoke()
    {
        // Returns null when the id is absent; a view that is not a LinearLayout throws
        // ClassCastException.
        return (LinearLayout)fragment.rootView.findViewById(com.orange.mysosh.R.id.appointment_edit_motif_fragment_ll_visio_card);
    }
}
