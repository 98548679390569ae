/*
 * Three behaviours chosen by kind: kind 0 looks up the third-part layout of a store fragment, kind
 * 1 picks one of three ActivateContinuation values for a Logger from its color scheme and content
 * colour, and any other kind creates a FragmentHost from a Context. SecondPartContentLookup passes
 * kind 1 as the alpha source of the ripple node it builds.
 */
package app.appointment4;

import android.content.Context;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;

import material.ActivateContinuation;
import material.ColorScheme;
import material.ColorSchemeFactory;
import material.ComposerUtils;
import material.ContentColor;
import material.Logger;

import graphics.ColorValue2;
import graphics.ColorValue3;

import node.NodeUtils;

public final class ThirdPartLookup
    implements Function0
{

    /**
     * kind fixes the cast applied to source, so a mismatched source throws ClassCastException.
     */
    public final int kind;
    public final Object source;

    public ThirdPartLookup(Object src, int i)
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
            return host.FragmentHost.create((Context)source);

        case 0: // '\0'
            return (LinearLayout)((StoreAppointmentFragment)source).rootView.findViewById(com.orange.mysosh.R.id.appointment_edit_motif_fragment_ll_third_part);

        case 1: // '\001'
            Logger l = (Logger)source;
            ComposerUtils composerutils = (ComposerUtils)NodeUtils.currentValueOf(l, ActivateContinuation.localConfiguration);
            long l1 = ((ColorValue2)NodeUtils.currentValueOf(l, ContentColor.local)).value;
            // Only light schemes look at the content colour; a dark scheme yields darkTheme
            // whatever that colour is.
            if(((ColorScheme)NodeUtils.currentValueOf(l, ColorSchemeFactory.local)).isLight())
            {
                // The threshold is strict: a content colour with luminance 0.8 yields
                // lightHighContrast, while one at 0.3 or exactly 0.5 yields lightLowContrast.
                if(ColorValue3.luminance(l1) > 0.5D)
                    return ActivateContinuation.lightHighContrast;
                else
                    return ActivateContinuation.lightLowContrast;
            } else
            {
                return ActivateContinuation.darkTheme;
            }
        }
    }
}
