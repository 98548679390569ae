package app.tooltip;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.orange.mysosh.R;

import app.common.Log2;

/**
 * Tooltip popup window.
 */
public final class TooltipWindow {


	/**
	 * The view that contains the tooltip text.
	 */
	public View contentView;

	public Handler handler;

	/**
	 * The {@link android.widget.PopupWindow} to host the {@link #contentView}
	 */
	public PopupWindow popupWindow;

	public int dismissDelay;

	public boolean enabled;


	/**
	 * When disabled, showToolTip returns before touching the popup or the handler.
	 */
	public final void setEnabled(boolean enabled) {
		Log2.debug("TooltipWindow", "enable: " + enabled);
		this.enabled = enabled;
	}

	/**
	 * Shows the tooltip with the given text immediately above the given {@code anchor}.<br/>
	 * The tooltip will be dismissed automatically after a configured time, unless {@code keepVisible} is {@code true}.
	 *
	 * @param anchor      the view to anchor the tooltip
	 * @param text        message text
	 * @param keepVisible specify whether the notification should disappear after a brief delay
	 */
	public final void showToolTip(final View anchor, String text, boolean keepVisible) {
		View contentView = this.contentView;
		PopupWindow popupWindow = this.popupWindow;

		if (!enabled) {
			Log2.debug("TooltipWindow", "showToolTip: tooltips disabled. Not showing.");
			return;
		}

		int[] location = new int[2];
		// If the layout has no such text view, the popup keeps whatever text it showed before.
		TextView tooltipTextView = contentView.findViewById(R.id.lpui_tooltip_text);

		if (tooltipTextView != null) {
			tooltipTextView.setText(text);
		}

		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setContentView(contentView);


		// Get the anchors upper left position on the screen
		anchor.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(),
				location[1] + anchor.getHeight());

		contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int contentHeight = contentView.getMeasuredHeight();
		int contentWidth = contentView.getMeasuredWidth();

		// The window is relative to the location of the parent view.
		int topLeftY = anchorRect.top - (int) (contentHeight * 1.5);
		int topLeftX = anchorRect.centerX() - (contentWidth / 2);

		// The popup sits 1.5 content heights above the anchor and is centred on it. For example,
		// anchor top 800, content 40 high and 200 wide, anchor centre x 300 give y 740 and x 200.
		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, topLeftX, topLeftY);

		// dismissDelay is in milliseconds. With keepVisible the popup stays until something else
		// dismisses it.
		handler.removeMessages(100);
		if (!keepVisible) {
			// message 100 dismisses the tooltip, see DismissHandler
			handler.sendEmptyMessageDelayed(100, dismissDelay);
		}
	}


}
