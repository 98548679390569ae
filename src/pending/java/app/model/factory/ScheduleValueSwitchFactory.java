/*
 * Function0 whose result depends on the type it was built with. Type 0 yields ScheduleValue's
 * available-types serializer, and every other type yields null.
 */
package app.model.factory;

import androidx.compose.runtime.y0_2;

import com.orange.care.mlb.model.ScheduleValue;

import kotlin.jvm.functions.Function0;

import u0.warningFeedbackContent;

public final class ScheduleValueSwitchFactory implements Function0 {
    public final int type;

    /**
     * The type is fixed at construction, so a given instance always takes the same branch.
     */
    public ScheduleValueSwitchFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return ScheduleValue.availableTypesSerializer();
            default: {
                y0_2 content = warningFeedbackContent.content;
                return null;
            }
        }
    }
}
