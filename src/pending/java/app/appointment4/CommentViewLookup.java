/*
 * Behaviour depends on kind: kind 0 looks up the comment text view of a reason-choice fragment,
 * and any other kind returns the anchors of an offset drag state.
 */
package app.appointment4;

import android.widget.TextView;

import kotlin.jvm.functions.Function0;

import material.OffsetDragState;

public final class CommentViewLookup
    implements Function0
{

    /**
     * kind decides the cast applied to source, so pairing a kind with the wrong source type throws
     * ClassCastException.
     */
    public final int kind;
    public final Object source;

    public CommentViewLookup(Object src, int i)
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
            // source must be an OffsetDragState on this branch.
            return ((OffsetDragState)source).anchors();

        case 0:
            return (TextView)((ReasonChoiceFragment)source).rootView.findViewById(com.orange.mysosh.R.id.appointment_edit_motif_fragment_oli_comment);
        }
    }
}
