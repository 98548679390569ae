/*
 * Two-argument function object that depends on lambdaId. Id 0 renders a DjingoFragment's content
 * with the given Composer and integer. Any other id appends a set of notifications to a
 * NotificationStore's pending changes through a lock-free compare-and-set loop on the store's
 * AtomicReference, then invokes the store's callback if shouldNotify agrees.
 */
package com.orange.care.djingo;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.y_2;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import notify.AppendContext;
import notify.NotificationStore;
import notify.NotificationUpdate;

public final class NotificationSetAppender implements Function2 {
    public final int lambdaId;

    public final Object target;

    public NotificationSetAppender(Object obj, int i) {
        this.lambdaId = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.lambdaId;
        Object obj3 = this.target;
        switch (i) {
            case 0:
                // obj is the Composer and obj2 the boxed integer passed to renderContent.
                return DjingoFragment.renderContent((DjingoFragment) obj3, (Composer) obj, ((Integer) obj2).intValue());
            default:
                NotificationStore notificationStore = (NotificationStore) obj3;
                Set newNotifications = (Set) obj;
                AppendContext appendContext = (AppendContext) obj2;
                // Pending changes are held as null, a single Set, or a List of Sets. Any other
                // content stops the append with an error.
                AtomicReference<Object> store = notificationStore.pendingChanges;
                while (true) {
                    Object pending = store.get();

                    Collection newPending;
                    // Example: with nothing pending, the new set S is stored as is. With a set A
                    // pending, it becomes the list [A, S]. With [A, B] pending, it becomes [A, B,
                    // S].
                    if (pending == null) {
                        newPending = newNotifications;
                    } else {
                        if (pending instanceof Set) {
                            newPending = CollectionsKt.listOf(new Set[]{(Set) pending, newNotifications});
                        } else if (pending instanceof List) {
                            // plus builds a new list, so a list already published in the reference
                            // is not changed in place.
                            newPending = CollectionsKt.plus((Collection) pending, (Iterable) CollectionsKt.listOf(newNotifications));
                        } else {
                            y_2.d("Unexpected notification");
                            throw new KotlinNothingValueException();
                        }
                    }

                    // retry the swap as long as no other thread replaced the pending value
                    do {
                        // compareAndSet compares by reference, so it succeeds only while the
                        // reference still holds the value read into pending.
                        if (store.compareAndSet(pending, newPending)) {
                            // The callback runs only after a successful swap, and at most once per
                            // call.
                            if (notificationStore.shouldNotify()) {
                                notificationStore.callback.invoke(new NotificationUpdate(notificationStore));
                            }
                            return Unit.INSTANCE;
                        }
                    } while (store.get() == pending);
                }
        }
    }
}
