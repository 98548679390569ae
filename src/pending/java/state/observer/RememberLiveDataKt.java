/*
 * Keeps a Compose state in step with a LiveData: the state is remembered once and seeded with the
 * current value, and an observer-registering factory is remembered again whenever the LiveData or
 * lifecycle owner changes.
 */
package state.observer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.a1_2;
import androidx.compose.runtime.p4_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.compose.lifecycle.LifecycleLocals;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RememberLiveDataKt {
    @NotNull
    public static final MutableState rememberLiveState(@NotNull LiveData liveData, @Nullable Composer composer) {
        MutableState mutableState;
        Object obj = liveData.getValue();
        LifecycleOwner lifecycleOwner = (LifecycleOwner) composer.consume(LifecycleLocals.LocalLifecycleOwner);
        Object next = composer.rememberedValue();
        Object obj2 = Composer.Companion.getEmpty();
        // The state is created only on first composition, when the slot holds the empty sentinel;
        // later recompositions reuse it, so the seed value is read just once.
        if (next == obj2) {
            // Use the current value only once the LiveData has been set
            if (liveData.mData != LiveData.NOT_SET) {
                obj = liveData.getValue();
            }
            next = p4_2.g(obj);
            composer.updateRememberedValue(next);
        }
        MutableState mutableState2 = (MutableState) next;
        // The non-short-circuit | makes both changed calls run every time, since each one compares
        // with and records its own slot value.
        boolean changed = composer.changed((Object) liveData) | composer.changed((Object) lifecycleOwner);
        Object next2 = composer.rememberedValue();
        if (changed || next2 == obj2) {
            mutableState = mutableState2;
            Object livedataobserverfactory = new LiveDataObserverFactory(liveData, lifecycleOwner, mutableState2);
            composer.updateRememberedValue(livedataobserverfactory);
            next2 = livedataobserverfactory;
        } else {
            mutableState = mutableState2;
        }
        a1_2.b(liveData, lifecycleOwner, (Function1) next2, composer);
        return mutableState;
    }
}
