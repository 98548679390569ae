/*
 * Binds one agent message row: the avatar (a default drawable or an image loaded by Picasso), the
 * message text with tappable link spans, the accessibility labels and the bubble colours. Clicks
 * and long presses go through the agent bubble listeners, which read messageActions. That resolver
 * arrives through onDialogLoaded. onSessionStarted sets hasLinks, which
 * setAccessibilityDescription reads, so the text should be set before the description is built.
 * refreshStyle calls applyBubbleStyle by dynamic dispatch, so a subclass that overrides it
 * replaces the bubble styling.
 */
package app.chat.ui2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.orange.mysosh.R;

import app.chat.listeners.BaseMessageViewHolder;
import app.links.TextLinksKt;
import app.text4.SpanLinkMovementMethod;
import app.ui3.ViewHelper;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import transforms.AvatarTransform;

import message.MessageInfo;

import config.FeatureFlags;

import actions.ActionResolver;

import viewstyle.ViewColors;

/**
 * Base agent bubble logic implementation
 */
public class AgentBubbleViewHolder extends BaseMessageViewHolder
{
    public final ImageView avatarView;
    /** The agent's name above the bubble (only the structured content's row has one). */
    public final TextView mAgentNameTextView;
    /**
     * Null until onDialogLoaded runs, and the agent bubble listeners do nothing while it is null.
     */
    public ActionResolver messageActions;
    public boolean hasLinks;

    public AgentBubbleViewHolder(View convertView)
    {
        super(convertView);
        avatarView = convertView.findViewById(R.id.lpui_agent_bubbleAvatar);
        mAgentNameTextView = convertView.findViewById(R.id.lpui_agent_name);
        avatarView.setImageResource(R.drawable.lp_messaging_ui_ic_agent_avatar);
        // Rows without a message view get no click or long-click listeners.
        if (messageView == null)
        {
            return;
        }
        setOnBubbleClick(new AgentBubbleClickListener(this));
        AgentBubbleLongClickListener bubbleLongListener = new AgentBubbleLongClickListener(this);
        messageView.setOnLongClickListener(bubbleLongListener);
    }

    @Override
    public void setAccessibilityDescription()
    {

        Context ctx = itemView.getContext();
        if (ctx != null)
        {
            Resources resources = ctx.getResources();
            String agent = resources.getString(R.string.lp_accessibility_agent);
            String hasLink = hasLinks ? resources.getString(R.string.lp_accessibility_link) : "";

            TextView messageView = this.messageView;
            // Only messages with links get their own content description on the text view, made of
            // the message text, the link label and the announcement text.
            if (hasLinks)
            {
                String defaultContentDescription = getMessageText() + ", " + hasLink + ", " + getAnnouncementText();
                messageView.setContentDescription(defaultContentDescription);
            }

            // The row label joins the agent label, status text, displayed text, link label and
            // announcement. Without links the link label is the empty string.
            String agentLabel = agent + " "
                    + getStatusText()
                    + ": " + messageView.getText().toString()
                    + ", " + hasLink + ", " + getAnnouncementText();
            setAccessibilityText(agentLabel);
        }

    }

    /** Hides the agent's avatar (the structured content's row hides its name too). */
    public void hideAgentAvatar()
    {
        // INVISIBLE keeps the avatar's space in the layout, so the bubble stays where it would be
        // with the avatar shown.
        avatarView.setVisibility(View.INVISIBLE);
    }

    public void applyBubbleStyle()
    {
        TextView messageView = this.messageView;
        ViewColors.setStroke2(messageView, R.color.agent_bubble_stroke_color, R.dimen.agent_bubble_stroke_width);
        ViewColors.setGradientColor(R.color.agent_bubble_background_color, messageView);
        ViewColors.setTextColor(messageView, R.color.agent_bubble_message_text_color);
        ViewColors.setTextColor(timestampView, R.color.agent_bubble_timestamp_text_color);
        ViewColors.setLinkTextColor(messageView, R.color.agent_bubble_message_link_text_color);
    }

    @Override
    public final void onDialogLoaded(ActionResolver messageResolver)
    {
        messageActions = messageResolver;
    }

    @Override
    public void bind(Bundle state, MessageInfo messageInfo)
    {
        super.bind(state, messageInfo);
        // A missing key leaves the avatar untouched. An empty value still reaches onDialogClosed
        // and resets the avatar to the tinted default.
        String agentAvatarUrl = state.getString("EXTRA_PROFILE_AVATAR", null);
        if (agentAvatarUrl != null)
        {
            onDialogClosed(agentAvatarUrl);
        }
    }

    @Override
    public void onDialogClosed(String agentAvatarUrl)
    {
        ImageView avatarView = this.avatarView;
        // A null or empty URL gets the default drawable, tinted with the avatar icon colour
        // through MULTIPLY.
        if (TextUtils.isEmpty(agentAvatarUrl))
        {
            avatarView.setImageResource(R.drawable.lp_messaging_ui_ic_agent_avatar);
            avatarView.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.agent_avatar_icon_color), PorterDuff.Mode.MULTIPLY);
        }
        else
        {
            // The tint is cleared and the default drawable set first because noPlaceholder keeps
            // the view's current drawable while the load runs, so the untinted default shows until
            // the image arrives.
            avatarView.setColorFilter(null);
            avatarView.setImageResource(R.drawable.lp_messaging_ui_ic_agent_avatar);
            RequestCreator request = Picasso.get().load(agentAvatarUrl);
            request.noPlaceholder();
            request.transform(new AvatarTransform());
            request.into(avatarView, null);
        }
    }

    @Override
    public void onSessionStarted(String content)
    {
        TextView messageView = this.messageView;
        // A mask of 0 turns off automatic linkifying, so only the spans that setMessageText puts
        // in the text act as links, and SpanLinkMovementMethod handles their taps.
        messageView.setAutoLinkMask(0);
        messageView.setLinksClickable(true);
        // The resolver is passed as it is at this moment. A resolver set later by onDialogLoaded
        // does not reach this movement method until the next call.
        messageView.setMovementMethod(new SpanLinkMovementMethod(messageActions, conversationListener));
        setMessageText(content);
        int importance;
        // Text with URL spans stays reachable by accessibility services and gets accessible
        // clickable spans. Plain text is marked as not important.
        if (TextLinksKt.hasUrlSpans(messageView))
        {
            ViewCompat.enableAccessibleClickableSpanSupport(messageView);
            hasLinks = true;
            importance = View.IMPORTANT_FOR_ACCESSIBILITY_YES;
        }
        else
        {
            hasLinks = false;
            importance = View.IMPORTANT_FOR_ACCESSIBILITY_NO;
        }
        messageView.setImportantForAccessibility(importance);
        if (FeatureFlags.isEnabled(R.bool.is_enable_enlarge_emojis))
        {
            int emojiCount = ViewHelper.countEmoji(content);
            float fontSize;
            // One emoji gets the largest size and two emojis the next size down. Any other count,
            // including zero, keeps the regular size.
            switch (emojiCount)
            {
                case 1:
                    fontSize = messageView.getContext().getResources().getDimension(R.dimen.xxxxlarge_text_size);
                    break;
                case 2:
                    fontSize = messageView.getContext().getResources().getDimension(R.dimen.xxxlarge_text_size);
                    break;
                default:
                    fontSize = messageView.getContext().getResources().getDimension(R.dimen.regular_text_size);
                    break;
            }
            // getDimension returns pixels, hence COMPLEX_UNIT_PX. The int cast truncates, so 42.75
            // becomes 42.
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) fontSize);
        }
    }

    @Override
    public final int getHyperlinkColor()
    {
        return ContextCompat.getColor(itemView.getContext(), R.color.agent_bubble_message_markdown_hyperlink_text_color);
    }

    @Override
    public void refreshStyle()
    {
        applyBubbleStyle();
    }
}
