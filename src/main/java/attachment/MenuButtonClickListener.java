/*
 * One click listener class serves two screens, and actionId picks the behaviour. With 0, target is
 * treated as an AttachmentMenu: the listener calls its a() and then asks the menu's listener i to
 * show the file chooser. Any other value treats target as a ConnectWifiFragment and opens the
 * system Wi-Fi settings screen.
 */
package attachment;

import android.content.Intent;
import android.view.View;

import app.evsaza.ConnectWifiFragment;

import com.evdedex.infra.messaging_ui.uicomponents.AttachmentMenu;

public final class MenuButtonClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    /**
     * obj must match the type that actionId expects; a mismatched pair only fails, with
     * ClassCastException, when the click arrives.
     */
    public MenuButtonClickListener(Object obj, int actionId) {
        this.actionId = actionId;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                // The menu closes, then the conversation screen shows the file chooser.
                AttachmentMenu menu = (AttachmentMenu) this.target;
                menu.a();
                // When i is null, a() still runs but nothing further happens.
                if (menu.i != null) {
                    menu.i.showFileChooser();
                }
                return;
            default:
                ConnectWifiFragment connectWifiFragment = (ConnectWifiFragment) this.target;
                connectWifiFragment.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                return;
        }
    }
}
