/*
 * Click listener that shows a long "OK" toast through the application context, so it needs no
 * reference to a view or an activity.
 */
package antispam;

import android.view.View;
import android.widget.Toast;

import app.network4.ApplicationContextHolder;

public final class ToastClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Toast.makeText(ApplicationContextHolder.INSTANCE.getApplicationContext(), "OK", 1).show();
    }
}
