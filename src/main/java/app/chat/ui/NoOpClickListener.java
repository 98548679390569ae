/*
 * Click listener with an empty handler, so a click produces no action.
 */
package app.chat.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {}
}
