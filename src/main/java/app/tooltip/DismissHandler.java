/*
 * Dismisses the tooltip's popup on message code 100, the delayed message that TooltipWindow posts,
 * and only when the popup exists and is showing. Every message is reported as handled by returning
 * true, including unknown codes.
 */
package app.tooltip;

import android.os.Handler;
import android.os.Message;

public final class DismissHandler implements Handler.Callback {

    public final TooltipWindow tooltipWindow;

    public DismissHandler(TooltipWindow tooltipWindow) {
        this.tooltipWindow = tooltipWindow;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {

            case 100:
                TooltipWindow tooltipWindow = this.tooltipWindow;
                if (tooltipWindow.popupWindow != null && tooltipWindow.popupWindow.isShowing()) {
                    tooltipWindow.popupWindow.dismiss();
                }
                break;

        }
        return true;
    }
}
