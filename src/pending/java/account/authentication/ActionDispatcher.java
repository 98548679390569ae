/*
 * A no-argument callback with three behaviours picked by kind: it resets a boolean state to false,
 * returns a button from a fragment's root view, or computes how far a drag offset has moved
 * between two anchors.
 */
package account.authentication;

import android.widget.Button;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.h4_2;
import androidx.compose.runtime.n4_2;
import androidx.compose.runtime.x1_2;

import app.appointment4.ReasonChoiceFragment;

import draggable.OffsetDragState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What target must be depends on kind: 0 needs an MutableState, 1 a ReasonChoiceFragment, anything else an
 * OffsetDragState. A mismatch throws ClassCastException.
 */
public final class ActionDispatcher implements Function0 {
    public final int kind;
    public final Object target;

    public ActionDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((MutableState) this.target).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                return (Button) ((ReasonChoiceFragment) this.target).rootView.findViewById(com.orange.mysosh.R.id.appointment_edit_motif_fragment_bt_solution_link);
            default:
                // Progress of the drag between the two anchors, clamped to [0, 1]
                OffsetDragState offsetDragState = (OffsetDragState) this.target;
                float floatValue = offsetDragState.anchors().positionOf(((n4_2) offsetDragState.from).getValue());
                // floatValue2 is the signed distance from the start anchor's position to the
                // target anchor's position.
                float floatValue2 = offsetDragState.anchors().positionOf(offsetDragState.to.getValue()) - floatValue;
                float abs = Math.abs(floatValue2);
                // When the two positions coincide within 1e-6, or the distance is NaN, progress is
                // reported as complete, 1.
                if (Float.isNaN(abs) || abs <= 1.0E-6f) {
                    return Float.valueOf(1.0f);
                }
                x1_2 offset = offsetDragState.offset;
                if (!Float.isNaN(((h4_2) offset).c())) {
                    // Example: from at 0, to at 200 and offset 50 give (50 - 0) / 200 = 0.25. An
                    // offset before the start gives a negative value that becomes 0, and one past
                    // the target becomes 1.
                    float f = (((h4_2) offset).c() - floatValue) / floatValue2;
                    return Float.valueOf(f < 1.0E-6f ? 0.0f : f > 0.999999f ? 1.0f : f);
                }
                // A NaN offset is treated as not yet set, so it raises an error rather than
                // producing a progress value.
                throw new IllegalStateException("The offset was read before being initialized. Did you access the offset in a phase before layout, like effects or composition?");
        }
    }
}
