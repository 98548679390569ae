/*
 * A single Function0 whose behaviour is chosen by kind: kind 0 looks up the comment error text
 * view of a store fragment, and any other kind combines a mapper's current value with
 * ExternalProfile.standard.
 */
package app.appointment4;

import android.widget.TextView;

import kotlin.jvm.functions.Function0;

import material.ExternalProfile;
import material.FlowCollectorMapper;

public final class CommentErrorViewLookup
    implements Function0
{

    /**
     * kind fixes how source is cast, so a source of the wrong type for its kind throws
     * ClassCastException at invoke.
     */
    public final int kind;
    public final Object source;

    public CommentErrorViewLookup(Object src, int i)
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
            return ((FlowCollectorMapper)source).current().combine(ExternalProfile.standard);

        case 0: // '\0'
            return (TextView)((StoreAppointmentFragment)source).rootView.findViewById(com.orange.mysosh.R.id.appointment_edit_motif_fragment_oli_comment_error_design);
        }
    }
}
