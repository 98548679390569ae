/*
 * Kind 0 looks up the main dropdown in a reason-choice fragment; any other kind works out which
 * value an offset drag state should settle on. That value is the drag target if one is set,
 * otherwise the current value, unless the offset has moved off the current value's anchor and a
 * closer anchor is found.
 */
package app.appointment4;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.h4_2;
import androidx.compose.runtime.n4_2;

import com.orange.ob1.ui.Ob1Dropdown;

import kotlin.jvm.functions.Function0;

import material.MainDispatchers;
import material.OffsetDragState;

public final class DropdownOrValueSupplier
    implements Function0
{

    public final int kind;
    public final Object source;

    public DropdownOrValueSupplier(Object src, int i)
    {
        kind = i;
        source = src;
    }

    @Override
    public final Object invoke()
    {
        Object obj;
        switch(kind)
        {
        default:
            OffsetDragState offsetdragstate = (OffsetDragState)source;
            MutableState targetState = offsetdragstate.dragTarget;
            MutableState currentState = offsetdragstate.currentValue;
            // A non-null drag target is returned at once and skips every anchor lookup.
            obj = ((n4_2)targetState).getValue();
            if(obj == null)
            {
                float f1 = ((h4_2)offsetdragstate.offset).c();
                // With a NaN offset no anchor comparison is possible, so the current value is
                // returned.
                if(Float.isNaN(f1))
                {
                    obj = ((n4_2)currentState).getValue();
                } else
                {
                    obj = ((n4_2)currentState).getValue();
                    MainDispatchers anchors = offsetdragstate.anchors();
                    // A NaN position for the current value also leaves the current value as the
                    // result.
                    float f = anchors.positionOf(obj);
                    // Falls back to the current value when no closer anchor is found
                    if(f != f1 && !Float.isNaN(f))
                    {
                        Object closest;
                        // The search direction follows which side of the anchor the offset lies
                        // on: with the current value at 0 and the offset at 120, f < f1 asks
                        // closestAnchor(120, true); with the offset at -50 it asks
                        // closestAnchor(-50, false).
                        if(f < f1)
                            closest = anchors.closestAnchor(f1, true);
                        else
                            closest = anchors.closestAnchor(f1, false);
                        if(closest != null)
                            obj = closest;
                    }
                }
            }
            return obj;

        case 0: // '\0'
            return (Ob1Dropdown)((ReasonChoiceFragment)source).rootView.findViewById(com.orange.mysosh.R.id.appointment_edit_motif_fragment_odd_main);
        }
    }

}
