/*
 * Content lambda that draws a bullet list again: invoke takes the Composer from its first argument
 * and passes the stored modifier, spacing and items to ChangeCivilityKt.BulletList.
 */
package account.changecivility;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ui.UiModifier;

public final class ChipListContent implements Function2 {
   public final UiModifier modifier;
   public final float spacing;
   public final List items;

   /**
    * The changed argument is accepted but not stored, so the flags used in invoke never depend on
    * it.
    */
   public ChipListContent(UiModifier modifier, float spacing, List items, int changed) {
      this.modifier = modifier;
      this.spacing = spacing;
      this.items = items;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer currentComposer = (Composer)composer;
      ((Integer)changed).getClass();
      // Only the constant 1 is used here, the same low bit that other content lambdas OR into
      // their stored flags.
      int flags = RecomposeScopeImplKt.updateChangedFlags(1);
      ChangeCivilityKt.BulletList(this.modifier, this.spacing, this.items, currentComposer, flags);
      return Unit.INSTANCE;
   }
}
