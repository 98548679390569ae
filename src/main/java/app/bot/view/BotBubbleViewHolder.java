/*
 * Renders one bot chat message: it sets a default avatar, wires this package's tap and long-press
 * listeners, styles the bubble, and shows the text with link, accessibility and emoji sizing.
 * onDialogLoaded stores the ActionResolver that the listeners and the link movement method read,
 * so taps do nothing before it has run. onSessionStarted sets hasLinks, which
 * updateContentDescription then reads.
 */
package app.bot.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.orange.mysosh.R;

import actions.ActionResolver;
import app.chat.listeners.BaseMessageViewHolder;
import config.FeatureFlags;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import transforms.AvatarTransform;
import app.links.TextLinksKt;
import message.MessageInfo;
import app.text4.SpanLinkMovementMethod;
import app.ui3.ViewHelper;
import viewstyle.ViewColors;

public class BotBubbleViewHolder extends BaseMessageViewHolder {
    public final ImageView avatarView;
    public ActionResolver messageListener;
    public boolean hasLinks;

    @Override
    public void updateContentDescription() {
        Context context = itemView.getContext();
        if (context != null) {
            String botViewDescription = context.getResources().getString(R.string.lp_accessibility_bot);

            // Stays empty when there are no links, so the spoken text keeps an empty slot, giving
            // ", , " between the message text and the announcement.
            String linkAccessibilityDescription = "";
            if (hasLinks) {
                String botLinkDescription = context.getResources().getString(R.string.lp_accessibility_link);
                // With links, the message view also gets its own description: the text, the link
                // phrase and the announcement.
                messageView.setContentDescription(getMessageText() + ", " + botLinkDescription + ", " + getAnnouncementText());
                linkAccessibilityDescription = botLinkDescription;
            }

            // The order is bot label, space, status, colon, the view's current text, comma, link
            // phrase or nothing, comma, announcement.
            String fullDescription = new StringBuilder(botViewDescription).append(" ").
                    append(getStatusText()).append(": ").
                    append(messageView.getText().toString()).append(", ").
                    append(linkAccessibilityDescription).append(", ").
                    append(getAnnouncementText()).
                    toString();
            setAccessibilityText(fullDescription);
        }
    }

    /**
     * Applies stroke, background and text colours from resources. refreshStyle calls it, and a
     * subclass may replace it entirely.
     */
    public void applyBubbleStyle() {
        ViewColors.setStroke2(messageView, R.color.bot_bubble_stroke_color, R.dimen.bot_bubble_stroke_width);
        ViewColors.setGradientColor(R.color.bot_bubble_background_color, messageView);
        ViewColors.setTextColor(messageView, R.color.bot_bubble_message_text_color);
        ViewColors.setTextColor(timestampView, R.color.bot_bubble_timestamp_text_color);
        ViewColors.setLinkTextColor(messageView, R.color.bot_bubble_message_link_text_color);
    }

    public BotBubbleViewHolder(final View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.lpui_bot_bubbleAvatar);
        avatarView.setImageResource(R.drawable.lp_messaging_ui_ic_bot_avatar);

        // A layout without a message view gets no tap or long-press handling.
        if (messageView == null) {
            return;
        }
        setOnBubbleClick(new BubbleClickListener(this));
        final BubbleLongClickListener longClickListener = new BubbleLongClickListener(this);
        messageView.setOnLongClickListener(longClickListener);
    }

    @Override
    public final int getHyperlinkColor() {
        Context context = itemView.getContext();
        return ContextCompat.getColor(context, R.color.bot_bubble_message_markdown_hyperlink_text_color);
    }

    @Override
    public final void onDialogLoaded(ActionResolver messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * An empty or null URL shows the bundled icon with a multiply tint. Otherwise the tint is
     * cleared and the bundled icon stays visible while Picasso loads the URL, because
     * noPlaceholder leaves the current drawable in place.
     */
    @Override
    public final void onDialogClosed(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            avatarView.setImageResource(R.drawable.lp_messaging_ui_ic_bot_avatar);
            avatarView.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.bot_avatar_icon_color), PorterDuff.Mode.MULTIPLY);
        } else {
            avatarView.setColorFilter(null);
            avatarView.setImageResource(R.drawable.lp_messaging_ui_ic_bot_avatar);

            RequestCreator request = Picasso.get().load(imageUrl);
            request.noPlaceholder();
            request.transform(new AvatarTransform());
            request.into(avatarView, null);
        }
    }

    @Override
    public final void refreshStyle() {
        applyBubbleStyle();
    }

    @Override
    public void onSessionStarted(String message) {
        // With auto-link off, only URL spans present after setMessageText count as links, and
        // hasUrlSpans then checks for them.
        messageView.setAutoLinkMask(0);
        messageView.setLinksClickable(true);
        // The movement method receives messageListener as it is at this moment, so it gets null if
        // onDialogLoaded has not run yet.
        messageView.setMovementMethod(new SpanLinkMovementMethod(messageListener, conversationListener));
        setMessageText(message);

        final int importantForAccessibility;
        // With URL spans, the view becomes reachable by accessibility and gets clickable-span
        // support. Without them it is hidden from accessibility, and the item-level text from
        // updateContentDescription carries the message.
        if (TextLinksKt.hasUrlSpans(messageView)) {
            ViewCompat.enableAccessibleClickableSpanSupport(messageView);
            hasLinks = true;
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES;
        } else {
            hasLinks = false;
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO;
        }
        messageView.setImportantForAccessibility(importantForAccessibility);

        if (FeatureFlags.isEnabled(R.bool.is_enable_enlarge_emojis)) {
            float textSize = 0;
            // One emoji uses the largest size, two use the next size, and any other count,
            // including zero, uses the regular size. The pixel value is truncated to int, so 42.7
            // becomes 42.
            int emojiNo = ViewHelper.countEmoji(message);
            switch (emojiNo) {
                case 1:
                    textSize = messageView.getContext().getResources().getDimension(R.dimen.xxxxlarge_text_size);
                    break;
                case 2:
                    textSize = messageView.getContext().getResources().getDimension(R.dimen.xxxlarge_text_size);
                    break;
                default:
                    textSize = messageView.getContext().getResources().getDimension(R.dimen.regular_text_size);
            }
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) textSize);
        }
    }

    @Override
    public void bind(final Bundle userProfile, final MessageInfo info) {
        super.bind(userProfile, info);
        // An absent avatar extra leaves the current avatar untouched. An empty string reaches
        // onDialogClosed and shows the tinted bundled icon. userProfile must be non-null.
        String avatar = userProfile.getString("EXTRA_PROFILE_AVATAR", null);
        if (avatar != null) {
            onDialogClosed(avatar);
        }
    }
}
