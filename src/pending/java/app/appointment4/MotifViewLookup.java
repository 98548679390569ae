/*
 * Kind 0 looks up a message view in a reason-choice fragment; any other kind clears field E on a
 * text modifier node, invalidates that node's semantics, measurements and drawing, and returns
 * TRUE.
 */
package app.appointment4;

import com.orange.ob1.ui.Ob1MessageView;

import kotlin.jvm.functions.Function0;

public final class MotifViewLookup
    implements Function0
{

    public final int kind;
    public final Object source;

    public MotifViewLookup(Object src, int i)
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
            androidx.compose.foundation.text.modifiers.b_2 b1 = (androidx.compose.foundation.text.modifiers.b_2)source;
            // E is cleared before the invalidations, so the semantics, measurement and draw passes
            // they request all run with it unset.
            b1.E = null;
            node.ChatController.requireLayoutNode(b1).invalidateSemantics();
            node.ChatController.requireLayoutNode(b1).invalidateMeasurements();
            node.ChatRefresher.invalidateDraw(b1);
            return Boolean.TRUE;

        case 0: // '\0'
            return (Ob1MessageView)((ReasonChoiceFragment)source).rootView.findViewById(com.orange.mysosh.R.id.appointment_edit_motif_fragment_omv_wrong_motif);
        }
    }
}
