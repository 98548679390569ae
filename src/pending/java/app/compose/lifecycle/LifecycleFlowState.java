/*
 * Returns a MutableState seeded with the flow's current value, tied to the lifecycle of the owner
 * read from LifecycleLocals.lifecycleOwner. A LifecycleCollectBlock is built for that lifecycle,
 * the STARTED minimum, an empty coroutine context and the flow, and it is rebuilt when any of
 * these four changes. The state object is created only once. A producer wrapping the block and the
 * state is passed to a1_2.g along with the four keys.
 */
package app.compose.lifecycle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a1_2;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.p4_2;
import androidx.compose.runtime.t4_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.Arrays;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import v70.w0_2;

public final class LifecycleFlowState {

   @NotNull
   public static final MutableState collectAsStateWithLifecycle(@NotNull w0_2 flow, @Nullable Composer composer) {
      // These four keys are copied later as the effect keys for a1_2.g.
      Object[] keys = new Object[4];
      keys[0] = flow;
      LifecycleOwner owner = (LifecycleOwner) composer.N(LifecycleLocals.lifecycleOwner);
      Lifecycle.State minState = Lifecycle.State.STARTED;
      EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
      // The flow's value is read on every call but is used only when no state is stored yet.
      Object initialValue = flow.getValue();
      Lifecycle lifecycle = owner.getLifecycle();
      keys[1] = lifecycle;
      keys[2] = minState;
      keys[3] = context;
      // Using | instead of || makes all four composer calls run every time, whatever the earlier
      // results.
      boolean changed = composer.z(lifecycle) | composer.c(minState.ordinal()) | composer.z(context) | composer.z(flow);
      Object remembered = composer.x();
      Composer.a_2.a empty = Composer.a_2.a;
      // The block is rebuilt when any key changed or when composer.x() returned the Composer.a_2.a
      // marker.
      if (changed || remembered == empty) {
         LifecycleCollectBlock collectBlock = new LifecycleCollectBlock(lifecycle, minState, context, flow, null);
         composer.q(collectBlock);
         remembered = collectBlock;
      }

      Function2 block = (Function2) remembered;
      Object rememberedState = composer.x();
      // The state is created only when the marker comes back, so a change in the flow or the
      // lifecycle does not recreate it.
      if (rememberedState == empty) {
         rememberedState = p4_2.g(initialValue);
         composer.q(rememberedState);
      }

      MutableState state = (MutableState) rememberedState;
      Object[] effectKeys = Arrays.copyOf(keys, 4);
      boolean blockChanged = composer.z(block);
      Object producer = composer.x();
      // The producer is rebuilt whenever the block differs from the last one.
      if (blockChanged || producer == empty) {
         producer = new t4_2(block, state, null);
         composer.q(producer);
      }

      a1_2.g(effectKeys, (Function2) producer, composer);
      return state;
   }
}
