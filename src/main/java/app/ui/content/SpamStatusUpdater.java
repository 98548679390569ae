/*
 * Callback that stores a SpamStatusEntity in the view model's spamReport live data through
 * postOrSetValue, where the spam warning text function reads it.
 */
package app.ui.content;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import directory.SpamStatusEntity;

import app.callinfo.LiveDataExtKt;

public final class SpamStatusUpdater implements Function1 {
    public final SpamCardViewModel owner;

    public SpamStatusUpdater(SpamCardViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        SpamStatusEntity spamStatus = (SpamStatusEntity) value;
        LiveDataExtKt.postOrSetValue(owner.spamReport, spamStatus);
        return Unit.INSTANCE;
    }
}
