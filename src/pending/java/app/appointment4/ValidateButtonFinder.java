/*
 * Looks up the validate button in the reason-choice fragment's root view whenever it is invoked.
 */
package app.appointment4;

import android.widget.Button;

import kotlin.jvm.functions.Function0;

public final class ValidateButtonFinder
    implements Function0
{

    public final ReasonChoiceFragment fragment;

    public ValidateButtonFinder(ReasonChoiceFragment reasonFragment)
    {
        fragment = reasonFragment;
    }

    @Override
    public final Object invoke()
    {
        // Returns null if no view has this id; rootView must be set first.
        return (Button)fragment.rootView.findViewById(com.orange.mysosh.R.id.bt_validate);
    }
}
