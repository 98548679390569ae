/*
 * Looks up the solution title text view in the reason-choice fragment's root view each time it is
 * invoked.
 */
package app.appointment4;

import android.widget.TextView;

import kotlin.jvm.functions.Function0;

public final class SolutionTitleFinder
    implements Function0
{

    public final ReasonChoiceFragment fragment;

    public SolutionTitleFinder(ReasonChoiceFragment reasonFragment)
    {
        fragment = reasonFragment;
    }

    @Override
    public final Object invoke()
    {
        // Gives null when the id is missing; a non-TextView view throws ClassCastException.
        return (TextView)fragment.rootView.findViewById(com.orange.mysosh.R.id.appointment_edit_motif_fragment_tv_solution_title);
    }
}
