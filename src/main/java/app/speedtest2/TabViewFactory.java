/*
 * Gives every tab a new empty View built from the stored context, whatever its tag, so each tab
 * has blank content.
 */
package app.speedtest2;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

public final class TabViewFactory implements TabHost.TabContentFactory{

    public final Context context;

    public TabViewFactory(Context context) {
        this.context = context;
    }

    @Override
    public final View createTabContent(String tag) {
        return new View(context);
    }
}
