/*
 * Looks up the comment info text view in the reason-choice fragment's root view each time it is
 * invoked.
 */
package app.appointment4;

import android.widget.TextView;

import kotlin.jvm.functions.Function0;

public final class CommentInfoFinder
    implements Function0
{

    public final ReasonChoiceFragment fragment;

    public CommentInfoFinder(ReasonChoiceFragment reasonFragment)
    {
        fragment = reasonFragment;
    }

    @Override
    public final Object invoke()
    {
        // Returns null when the id is absent; a non-TextView view here throws ClassCastException.
        return (TextView)fragment.rootView.findViewById(com.orange.mysosh.R.id.appointment_edit_motif_fragment_oli_comment_info);
    }
}
