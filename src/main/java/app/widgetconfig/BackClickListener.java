/*
 * Forwards each tap on its view to the held activity's onBackPressed, so the view behaves like the
 * system back key.
 */
package app.widgetconfig;

import android.view.View;

import com.orange.care.widget.ui.PocketWidgetConfActivity;

public final class BackClickListener implements View.OnClickListener {
    public final PocketWidgetConfActivity activity;

    public BackClickListener(PocketWidgetConfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
