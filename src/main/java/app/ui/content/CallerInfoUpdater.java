/*
 * Callback that takes a CallInfoState, null included, and publishes it into the view model's
 * externalProfile live data through postOrSetValue. The number-text, visibility and warning
 * functions read that value back.
 */
package app.ui.content;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import directory.CallInfoState;

import app.callinfo.LiveDataExtKt;

public final class CallerInfoUpdater implements Function1 {
    public final SpamCardViewModel owner;

    public CallerInfoUpdater(SpamCardViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        CallInfoState callInfo = (CallInfoState) value;
        LiveDataExtKt.postOrSetValue(owner.externalProfile, callInfo);
        return Unit.INSTANCE;
    }
}
