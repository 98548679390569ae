/*
 * Looks up the information banner view in the reason-choice fragment's root view each time it is
 * invoked, returning it through the Function0 interface.
 */
package app.appointment4;

import com.orange.ob1.ui.Ob1InformationBanner;

import kotlin.jvm.functions.Function0;

public final class BannerFinder
    implements Function0
{

    public final ReasonChoiceFragment fragment;

    public BannerFinder(ReasonChoiceFragment reasonFragment)
    {
        fragment = reasonFragment;
    }

    @Override
    public final Object invoke()
    {
        // rootView must already be set; a missing id gives null, and a view of another type throws
        // ClassCastException.
        return (Ob1InformationBanner)fragment.rootView.findViewById(com.orange.mysosh.R.id.appointment_edit_motif_fragment_oib_delegate);
    }
}
