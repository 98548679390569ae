/*
 * Callback that stores a DirectoryStatusEntity in the view model's numberInfo live data through
 * postOrSetValue. A non-empty name in it changes the number text, the visibility check and the
 * spam warning.
 */
package app.ui.content;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import directory.DirectoryStatusEntity;

import app.callinfo.LiveDataExtKt;

public final class PremiumInfoUpdater implements Function1 {
    public final SpamCardViewModel owner;

    public PremiumInfoUpdater(SpamCardViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        DirectoryStatusEntity numberInfo = (DirectoryStatusEntity) value;
        LiveDataExtKt.postOrSetValue(owner.numberInfo, numberInfo);
        return Unit.INSTANCE;
    }
}
