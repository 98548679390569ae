/*
 * Forwards a click on the view it is set on to the checkbox, so a surrounding row toggles the box
 * and fires its own listener.
 */
package app.family.contracts;

import android.view.View;
import android.widget.CheckBox;

public final class CheckBoxClickProxy implements View.OnClickListener {
   public final CheckBox checkBox;

   public CheckBoxClickProxy(CheckBox checkBox) {
      this.checkBox = checkBox;
   }

   @Override
   public final void onClick(View view) {
      this.checkBox.performClick();
   }
}
