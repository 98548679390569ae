/*
 * Succeeds when the conditions list is empty or when any StepTrigger's event type matches
 * networkSnapshot.connected; otherwise yields FlaggedValue.of(13).
 */
package app.kpi2;

import event.model.EventType2;

import step.StepTrigger;

import java.util.ArrayList;

public final class ScreenStateFilter implements HandlerResolver {
    public final ArrayList conditions;

    public ScreenStateFilter(ArrayList arrayList) {
        this.conditions = arrayList;
    }

    @Override
    public FlaggedValue resolve(NetworkSnapshot networkSnapshot) {
        ArrayList arrayList = this.conditions;
        if (arrayList.isEmpty()) {
            return FlaggedValue.success();
        }
        boolean z3 = networkSnapshot.connected;
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            EventType2 eventType = ((StepTrigger) obj).eventType;
            // connected true matches SCREEN_ON and false matches SCREEN_OFF. For example, with
            // triggers [SCREEN_OFF] and connected true, the loop ends and 13 is returned.
            if (z3 && eventType == EventType2.SCREEN_ON || !z3 && eventType == EventType2.SCREEN_OFF) {
                return FlaggedValue.success();
            }
        }
        return FlaggedValue.of(13);
    }
}
