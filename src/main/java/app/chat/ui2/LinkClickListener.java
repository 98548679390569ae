/*
 * Handles taps on a link message's bubble. A click action resolved by the row's ActionResolver
 * takes precedence. Otherwise, when a URL is known, a feature flag decides whether the URL is
 * reported to the SDK's link listener or passed to the conversation fragment.
 */
package app.chat.ui2;

import android.view.View;

import com.orange.mysosh.R;

import config.FeatureFlags;

import app.messaging.callbacks.SdkInstanceHolder;

/**
 * Resolves URL message's bubble click
 */
public final class LinkClickListener implements View.OnClickListener
{
    public final LinkPreviewViewHolder viewHolder;

    public LinkClickListener(LinkPreviewViewHolder viewHolder)
    {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view)
    {
        if (viewHolder.messageActions.hasClickAction())
        {
            viewHolder.performClickAction(viewHolder.messageActions.resolveClick((int) viewHolder.messageId, viewHolder, null));
        }
        else if (viewHolder.urlToParse != null)
        {
            // With the flag on, the listener held in SdkInstanceHolder's state receives the URL.
            // With the flag off, the fragment receives it, and nothing happens when no fragment is
            // set.
            if (FeatureFlags.isEnabled(R.bool.lp_message_link_as_callback))
            {
                SdkInstanceHolder.getInstance().state.listener.onLinkClicked(viewHolder.urlToParse);
            }
            else
            {
                com.evdedex.infra.messaging_ui.fragment.ConversationFragment fragment = viewHolder.messageActions.fragment;
                if (fragment != null)
                {
                    fragment.X(viewHolder.urlToParse, null);
                }
            }
        }
    }
}
