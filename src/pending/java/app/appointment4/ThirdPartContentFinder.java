/*
 * Looks up the third-part content linear layout in the store appointment fragment's root view each
 * time it is invoked.
 */
package app.appointment4;

import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;

public final class ThirdPartContentFinder
    implements Function0
{

    public final StoreAppointmentFragment fragment;

    public ThirdPartContentFinder(StoreAppointmentFragment storeFragment)
    {
        fragment = storeFragment;
    }

    @Override
    public final Object invoke()
    {
        // Gives null if the id is absent; a view of another type throws ClassCastException.
        return (LinearLayout)fragment.rootView.findViewById(com.orange.mysosh.R.id.appointment_edit_motif_fragment_ll_third_part_content);
    }
}
