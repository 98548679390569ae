/*
 * Looks up the motifs linear layout in the store appointment fragment's root view on every invoke.
 */
package app.appointment4;

import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;

public final class MotifsLayoutFinder
    implements Function0
{

    public final StoreAppointmentFragment fragment;

    public MotifsLayoutFinder(StoreAppointmentFragment storeFragment)
    {
        fragment = storeFragment;
    }

    @Override
    public final Object invoke()
    {
        // Gives null when no view has this id; another view type throws ClassCastException.
        return (LinearLayout)fragment.rootView.findViewById(com.orange.mysosh.R.id.appointment_edit_motif_fragment_ll_motifs);
    }
}
