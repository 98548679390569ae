/*
 * Callback that stores a BlockedNumberEntity, null included, in the view model's blockedEntryLive
 * through postOrSetValue. A non-null value there is enough for the screening-active function to
 * return true.
 */
package app.ui.content;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.orange.phone.database.BlockedNumberEntity;

import app.callinfo.LiveDataExtKt;

public final class ContactUpdater implements Function1 {
    public final SpamCardViewModel owner;

    public ContactUpdater(SpamCardViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        BlockedNumberEntity blockedNumber = (BlockedNumberEntity) value;
        LiveDataExtKt.postOrSetValue(owner.blockedEntryLive, blockedNumber);
        return Unit.INSTANCE;
    }
}
