/*
 * Looks up the helper text view in the reason-choice fragment's root view each time it is invoked.
 */
package app.appointment4;

import android.widget.TextView;

import kotlin.jvm.functions.Function0;

public final class HelperTextFinder
    implements Function0
{

    public final ReasonChoiceFragment fragment;

    public HelperTextFinder(ReasonChoiceFragment reasonFragment)
    {
        fragment = reasonFragment;
    }

    @Override
    public final Object invoke()
    {
        // rootView must be set; a missing id returns null.
        return (TextView)fragment.rootView.findViewById(com.orange.mysosh.R.id.appointment_edit_motif_fragment_oli_helper);
    }
}
