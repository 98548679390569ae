/*
 * Callback that stores a BlockedCountryEntity, null included, in the view model's blockedLive
 * through postOrSetValue. The screening-active function treats any non-null value there as
 * blocked.
 */
package app.ui.content;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import directory.BlockedCountryEntity;

import app.callinfo.LiveDataExtKt;

public final class NumberInfoUpdater implements Function1 {
    public final SpamCardViewModel owner;

    public NumberInfoUpdater(SpamCardViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        BlockedCountryEntity country = (BlockedCountryEntity) value;
        LiveDataExtKt.postOrSetValue(owner.blockedLive, country);
        return Unit.INSTANCE;
    }
}
