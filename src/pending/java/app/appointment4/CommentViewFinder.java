/*
 * Looks up the comment text view in the store appointment fragment's root view on every invoke.
 */
package app.appointment4;

import android.widget.TextView;

import kotlin.jvm.functions.Function0;

public final class CommentViewFinder
    implements Function0
{

    public final StoreAppointmentFragment fragment;

    public CommentViewFinder(StoreAppointmentFragment storeFragment)
    {
        fragment = storeFragment;
    }

    @Override
    public final Object invoke()
    {
        // Gives null if the id is missing; a view of another type throws ClassCastException.
        return (TextView)fragment.rootView.findViewById(com.orange.mysosh.R.id.appointment_edit_motif_fragment_oli_comment);
    }
}
