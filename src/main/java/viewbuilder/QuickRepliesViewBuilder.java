/*
 * Builds quick-reply buttons from structured content. Only text elements produce anything:
 * paragraphs, images, links and maps are ignored. Each text element becomes an inflated button
 * with a title that may be shortened, quick-reply styling, its click actions, and a content
 * description that is also appended to the shared builder. The last button built is kept in
 * quickReplyButton. A click runs the parent's actions, then, when an adapter reference is set,
 * flags the adapter and refreshes its message list.
 */
package viewbuilder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.messages.list.MessagesAsListAdapter;
import messaging.action.AbstractMessageAction;
import app.ui.layout.TextStyle;
import app.messages.list.AppointmentHandler;
import com.orange.mysosh.R;
import message.element.ImageElement;
import message.element.LinkElement;
import message.element.MapElement;
import message.element.ParagraphElement;
import message.element.TextElement;
import textutil.TextChecks;
import ui.callbacks.ActionLog;

import java.util.List;

public final class QuickRepliesViewBuilder extends ViewBuilderVisitor {

    public QuickRepliesViewBuilder(Context context, AppointmentHandler mainThreadHandler, ImageLoader imageLoader, OffsetListener offsetListener, boolean patchHasButtons, boolean patchHasImages) {
        super(context, mainThreadHandler, imageLoader, offsetListener, patchHasButtons, patchHasImages);
    }

    /**
     * A longer title is cut to maxLength - 3 characters plus "...": with 20, a 25-character title
     * becomes 17 characters and "...", 20 in total. It must be at least 3 whenever a title exceeds
     * it, or substring gets a negative end.
     */
    public int maxLength;

    @Override
    public final void visitParagraph(ParagraphElement text) {

    }

    @Override
    public final void visitImage(ImageElement image) {
    }

    @Override
    public final void visitLink(LinkElement element) {
    }

    /**
     * Used only as the parent for layout parameters when inflating; the button is not attached to
     * it here.
     */
    public LinearLayout container;

    /**
     * Each visitText call overwrites this with its new button.
     */
    public Button quickReplyButton;

    @Override
    public final void visitText(TextElement button) {
        View buttonView = LayoutInflater.from(this.context).inflate(R.layout.lp_structured_content_bubble_quick_reply_button, this.container, false);
        Button buttonTextView = (Button) buttonView;
        String text = button.title;
        // A title exactly maxLength long is kept whole.
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength - 3) + "...";
        }
        buttonTextView.setText(text);
        // The override below always uses default styles, whatever flag is passed.
        styleButton(buttonTextView, button.style, true);

        this.activateActionsOnClick(button, buttonTextView);
        final String accessibilityText = button.tooltip;
        // A tooltip that is not blank wins; otherwise the title is used, and if both are null the
        // description is empty.
        String contentDescription = !TextChecks.isNullOrBlank(accessibilityText) ? accessibilityText : button.title;
        final String description = contentDescription != null ? contentDescription : "";
        buttonTextView.setContentDescription(description);
        // The builder accumulates descriptions across calls; the button keeps its own description.
        this.contentDescriptionBuilder.append(description);
        this.quickReplyButton = buttonTextView;
    }

    @Override
    public final void visitMap(MapElement location) {
    }

    @Override
    public final void activateActions(List actions, AbstractMessageAction actionElement) {
        super.activateActions(actions, actionElement);
        // Without an adapter reference, only the parent's actions run.
        if (this.adapterReference != null) {
            try {
                // The cast fails when the action is not a TextElement; that failure is logged, and
                // the adapter is still flagged and refreshed.
                ActionLog.debug("QuickRepliesViewBuilderVisitor: QUICK_REPLIES", "Button '" + ((TextElement) actionElement).title + "' was clicked");
            } catch (Exception e) {
                ActionLog.error("QuickRepliesViewBuilderVisitor: QUICK_REPLIES", "activateActions: QuickReplies element is not a button. Cannot log: " + e);
            }
            MessagesAsListAdapter adapter = this.adapterReference.adapter;
            adapter.quickReplyClicked = true;
            adapter.messageList.refresh();
        }
    }


    @Override
    public final void styleButton(TextView button, TextStyle textStyle, boolean useDefaultStyles) {
        // Passes true to the parent regardless of the useDefaultStyles argument.
        super.styleButton(button, textStyle, true);
        int borderWidth = (int) this.context.getResources().getDimension(R.dimen.lpui_quick_reply_button_border_width);
        GradientDrawable gradientDrawable;
        boolean isDarkMode = button.getResources().getBoolean(R.bool.isDarkModeOn);
        // The button's background must be a GradientDrawable, or this cast throws.
        gradientDrawable = (GradientDrawable) button.getBackground();
        // mutate gives this button its own drawable state, so the color changes below do not reach
        // other views sharing the same background.
        gradientDrawable.mutate();
        // When the dark-mode override resource is on, resource colors replace everything in
        // textStyle and the corner radius is left as it is.
        if (isDarkMode && button.getResources().getBoolean(R.bool.darkMode_SC_QR_override_colors_from_LE)) {
            button.setTextColor(button.getResources().getColor(R.color.quick_reply_button_text_color));
            gradientDrawable.setColor(button.getResources().getColor(R.color.quick_reply_button_background_color));
            gradientDrawable.setStroke(borderWidth, button.getResources().getColor(R.color.quick_reply_button_stroke_color));
        } else {
            // Text color, fill and border each fall back to the quick-reply resource color when
            // textStyle has none.
            if (textStyle.getTextColor() != null) {
                button.setTextColor(textStyle.getTextColor());
            } else {
                button.setTextColor(button.getResources().getColor(R.color.quick_reply_button_text_color));
            }
            if (textStyle.getBackgroundColor() != null) {
                gradientDrawable.setColor(textStyle.getBackgroundColor());
            } else {
                gradientDrawable.setColor(button.getResources().getColor(R.color.quick_reply_button_background_color));
            }
            if (textStyle.getBorderColor() != null) {
                gradientDrawable.setStroke(borderWidth, textStyle.getBorderColor());
            } else {
                gradientDrawable.setStroke(borderWidth, button.getResources().getColor(R.color.quick_reply_button_stroke_color));
            }

            // With no radius in textStyle, the drawable keeps the radius it already had.
            if (textStyle.getBorderRadius() != null) {
                gradientDrawable.setCornerRadius(textStyle.getBorderRadius());
            }
        }


        button.setBackground(gradientDrawable);
    }
}
