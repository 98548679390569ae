/*
 * Callback that stores a PremiumStatusEntity in the view model's premiumNumber live data through
 * postOrSetValue. Its premium flag and category feed the number text, the visibility check and the
 * spam warning.
 */
package app.ui.content;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import directory.PremiumStatusEntity;

import app.callinfo.LiveDataExtKt;

public final class SpamInfoUpdater implements Function1 {
    public final SpamCardViewModel owner;

    public SpamInfoUpdater(SpamCardViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        PremiumStatusEntity premiumStatus = (PremiumStatusEntity) value;
        LiveDataExtKt.postOrSetValue(owner.premiumNumber, premiumStatus);
        return Unit.INSTANCE;
    }
}
