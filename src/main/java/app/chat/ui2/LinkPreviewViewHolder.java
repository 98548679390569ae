/*
 * Turns an agent message that carries a link into a preview card with title, description, site
 * name and image, and falls back to a plain bubble when no usable preview exists. onSessionStarted
 * first tries a JSON payload under message_with_url. When the text is not that JSON and the row is
 * a link card, it tries the shared LinkPreviewCache, then an asynchronous TextCrawler fetch whose
 * result arrives in LinkParseCallback. The pending callback is kept in parseCallback so
 * resetLinkPreview can cancel it. Image loads are posted to the image view, and the constructor's
 * listeners read urlToParse and messageActions.
 */
package app.chat.ui2;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orange.mysosh.R;

import app.preview.TextCrawler;

import app.errors.ErrorCode;

import app.audio.LinkPreviewCache;
import app.audio.PreviewCallback;
import app.audio.SourceContent;

import app.common.Log2;

import viewstyle.ViewColors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements link preview bubble aka card logic for Agent
 */
public final class LinkPreviewViewHolder extends AgentBubbleViewHolder
{
    public static final int DEFAULT_VALUE = 0;

    public ProgressBar progressBar;
    public TextView siteNameView;
    public TextView descriptionView;
    public TextView titleView;
    public ImageView previewImage;
    public LinearLayout bubbleLayout;
    /**
     * URL of the preview image. Empty means no image, which hides the image view instead of
     * loading anything.
     */
    public String imageUrl;
    /**
     * Page URL: the bubble tap opens it, and LinkPreviewImageLoader passes it to UrlResolver
     * together with imageUrl.
     */
    public String urlToParse;
    /**
     * Text shown in the bubble when the preview came from the JSON payload. A successful crawl
     * sets it to the page URL.
     */
    public String originalMessage;
    /**
     * The most recent crawl callback, kept so resetLinkPreview can cancel it.
     */
    public LinkParseCallback parseCallback;
    /**
     * Only link-card rows try the cache or a crawl after the JSONException path. Rows that are not
     * link cards have the card hidden at the start of onSessionStarted.
     */
    public boolean isLinkCard;

    public LinkPreviewViewHolder(View itemView)
    {
        super(itemView);
        progressBar = itemView.findViewById(R.id.lpui_link_preview_progress_bar);
        siteNameView = itemView.findViewById(R.id.lpui_link_preview_site_name);
        descriptionView = itemView.findViewById(R.id.lpui_link_preview_description);
        titleView = itemView.findViewById(R.id.lpui_link_preview_title);
        previewImage = itemView.findViewById(R.id.lpui_link_preview_image);
        bubbleLayout = itemView.findViewById(R.id.lpui_link_preview_layout);
        // The link's bubble opens its page, its card runs the row's actions (LinkClickListener,
        // LinkPreviewClickListener) in place of the agent bubble's.
        setOnBubbleClick(new LinkClickListener(this));
        messageView.setOnLongClickListener(new LinkLongClickListener(this));
        bubbleLayout.setOnClickListener(new LinkPreviewClickListener(this));
    }

    /**
     * Receives a TextCrawler result and either fills the card or falls back to the plain bubble.
     * As an inner class it writes straight into the holder's fields. Usable and insufficient
     * results are both added to LinkPreviewCache, so a later link-card binding that finds the
     * entry does not crawl again.
     */
    public final class LinkParseCallback implements PreviewCallback
    {
        /**
         * Message text to show if the preview turns out to be unusable.
         */
        public String rawMessage;
        /**
         * Set by resetLinkPreview, so a result that arrives after the card was reset is dropped
         * instead of filling it.
         */
        public boolean cancelled = false;

        @Override
        public final void onPreviewLoaded(SourceContent content, boolean fromDB)
        {
            //if card is reset prevent parse result to be handled.
            if (cancelled)
            {
                return;
            }
            // A result flagged fromDB, or one with an empty final URL, is treated as unusable: it
            // is logged, shown as plain text and not cached.
            if (fromDB || content.finalUrl.equals(""))
            {
                Log2.error("AmsAgentURLViewHolder", ErrorCode.ERR_0000010E, "Could not parse malformed JSON nor from history");
                showPlainBubble(rawMessage);
                return;
            }
            // Each of site name, description, title and image adds one when present and subtracts
            // one when empty, so the score runs from -4 to 4.
            int sufficiency = 0;
            if (content.siteName.isEmpty())
            {
                sufficiency--;
            }
            else
            {
                sufficiency++;
            }
            if (content.description.isEmpty())
            {
                sufficiency--;
            }
            else
            {
                sufficiency++;
            }
            if (content.title.isEmpty())
            {
                sufficiency--;
            }
            else
            {
                sufficiency++;
            }
            if (content.images.isEmpty())
            {
                sufficiency--;
            }
            else
            {
                sufficiency++;
            }
            // A score of 0 or more means at least two of the four fields are present. Title and
            // site name alone give 1+1-1-1 = 0 and show the card, while a title alone gives 1-3 =
            // -2 and falls back.
            if (sufficiency >= 0)
            {
                if (progressBar != null)
                {
                    progressBar.setVisibility(View.GONE);
                }
                imageUrl = content.images;
                // Each field is decoded from HTML, and each view is shown only when its decoded
                // text is non-empty.
                titleView.setText(Html.fromHtml(content.title));
                titleView.setVisibility(titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);
                descriptionView.setText(Html.fromHtml(content.description));
                descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);
                siteNameView.setText(Html.fromHtml(content.siteName));
                siteNameView.setVisibility(siteNameView.getText().length() > 0 ? View.VISIBLE : View.GONE);
                // The crawled page URL becomes both the tap target and the stored message.
                originalMessage = content.url;
                urlToParse = originalMessage;

                if (imageUrl.isEmpty())
                {
                    hideLinkPreview();
                }
                else
                {
                    loadPreviewImage();
                }

                LinkPreviewCache.getInstance().addPreview(content);
            }
            else
            {
                Log2.error("AmsAgentURLViewHolder", ErrorCode.ERR_0000010F, "not null but insufficient to parse");
                // Marked as failed before caching, so a link-card cache hit in onSessionStarted
                // shows the plain bubble instead of crawling again.
                content.success = false;
                LinkPreviewCache.getInstance().addPreview(content);
                showPlainBubble(rawMessage);
            }
        }
    }

    // Puts the card back into its loading state
    @Override
    public final void resetLinkPreview()
    {
        // Cancels any pending crawl first so its late result cannot refill the card being reset.
        LinkParseCallback parseCb = this.parseCallback;
        if (parseCb != null)
        {
            parseCb.cancelled = true;
        }
        // The loading state clears and hides the image, shows the progress bar, makes the card
        // visible and empties the three text fields, which also hides them.
        previewImage.setImageDrawable(null);
        previewImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // The message view spans the full width and gets the URL bubble background used above a
        // card.
        messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageView.setBackground(bubbleLayout.getResources().getDrawable(R.drawable.lpinfra_ui_chat_url_bubble_top_start, null));
        bubbleLayout.setVisibility(View.VISIBLE);
        TextView titleView = this.titleView;
        titleView.setText("");
        titleView.setVisibility(titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        TextView descriptionView = this.descriptionView;
        descriptionView.setText("");
        descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        TextView siteNameView = this.siteNameView;
        siteNameView.setText("");
        siteNameView.setVisibility(siteNameView.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    public final void hideLinkPreview()
    {
        // Removes only the image and the spinner; the text fields keep whatever was set.
        previewImage.setVisibility(View.GONE);
        previewImage.setImageDrawable(null);
        if (progressBar != null)
        {
            progressBar.setVisibility(View.GONE);
        }
    }

    public final void showPlainBubble(String rawMessage)
    {
        //handle plain text
        super.onSessionStarted(rawMessage);
        // The base onSessionStarted has already shown the raw text and handled links and
        // accessibility. Here the card and spinner are hidden and the plain bubble background is
        // restored.
        progressBar.setVisibility(View.GONE);
        bubbleLayout.setVisibility(View.GONE);
        messageView.setBackground(bubbleLayout.getResources().getDrawable(R.drawable.lpinfra_ui_chat_bubble_start, null));
    }

    public final void parseLinkPreview(String rawMessage) throws JSONException
    {
        // Throws JSONException when the text is not JSON, or lacks message_with_url or any of its
        // six string keys, and onSessionStarted takes that as ordinary text. Fields read before
        // the missing key stay assigned.
        JSONObject jResult = new JSONObject(rawMessage).getJSONObject("message_with_url");
        String title = jResult.getString("title");
        String description = jResult.getString("description");
        imageUrl = jResult.getString("image_url");
        urlToParse = jResult.getString("original_url_to_parse");
        originalMessage = jResult.getString("original_message");
        String siteName = jResult.getString("site_name_url_to_parse");
        if (progressBar != null)
        {
            progressBar.setVisibility(View.GONE);
        }

        // The image load starts before the text fields are filled; since loadPreviewImage only
        // posts the work, it runs later in any case.
        if (imageUrl.isEmpty())
        {
            hideLinkPreview();
        }
        else
        {
            loadPreviewImage();
        }
        descriptionView.setText(Html.fromHtml(description));
        descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        titleView.setText(Html.fromHtml(title));
        titleView.setVisibility(titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        siteNameView.setText(Html.fromHtml(siteName));
        siteNameView.setVisibility(siteNameView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        // The bubble shows original_message, not the raw JSON, through the base class's text
        // handling.
        super.onSessionStarted(originalMessage);
    }

    public final void loadPreviewImage()
    {
        // Both branches post to the image view, so the work runs on the UI thread after the
        // current code finishes.
        View imageView = previewImage;
        if (imageUrl.isEmpty())
        {
            imageView.post(this::hideLinkPreview);
        }
        else
        {
            imageView.post(new LinkPreviewImageLoader(this));
        }
    }

    @Override
    public final void onSessionStarted(String rawMessage)
    {
        View progressBar = this.progressBar;
        View bubble = bubbleLayout;
        TextView siteNameView = this.siteNameView;
        TextView messageView = this.messageView;
        TextView descriptionView = this.descriptionView;
        TextView titleView = this.titleView;
        // Rows that are not link cards always have the card hidden first. Link cards keep the
        // state that resetLinkPreview or an earlier bind left.
        if (!isLinkCard && !isLinkCard)
        {
            //hide preview, handle as plain text
            progressBar.setVisibility(View.GONE);
            bubble.setVisibility(View.GONE);
            messageView.setBackground(bubble.getResources().getDrawable(R.drawable.lpinfra_ui_chat_bubble_start, null));
        }

        // Empty or null text only hides the message view.
        if (!TextUtils.isEmpty(rawMessage))
        {
            try
            {
                // This is the JSON payload path. A JSONException means ordinary text and falls
                // through to the cache or crawl below.
                parseLinkPreview(rawMessage);
            }
            catch (JSONException e)
            {
                //handle plain text
                super.onSessionStarted(rawMessage);

                // Only link cards look for a preview; other rows stay as plain text.
                if (isLinkCard)
                {
                    //fetch content from cache
                    SourceContent cached = LinkPreviewCache.getInstance().getPreview(TextCrawler.normalizeUrl(rawMessage));
                    if (cached != null)
                    {

                        // A cached success fills the card at once, and a cached failure shows the
                        // plain bubble without another crawl.
                        if (cached.success)
                        {

                            titleView.setText(Html.fromHtml(cached.title));
                            titleView.setVisibility(titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);

                            if (isLinkCard)
                            {
                                descriptionView.setText(Html.fromHtml(cached.description));
                                descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);

                                siteNameView.setText(Html.fromHtml(cached.siteName));
                                siteNameView.setVisibility(siteNameView.getText().length() > 0 ? View.VISIBLE : View.GONE);

                                bubble.setVisibility(View.VISIBLE);
                                if (progressBar != null)
                                {
                                    progressBar.setVisibility(View.GONE);
                                }

                                // The tap target and image come from the cached page, while
                                // originalMessage keeps its previous value.
                                urlToParse = cached.url;
                                imageUrl = cached.images;

                                if (imageUrl.isEmpty())
                                {
                                    hideLinkPreview();
                                }
                                else
                                {
                                    loadPreviewImage();
                                }

                            }

                        }
                        else
                        {
                            showPlainBubble(rawMessage);
                        }
                    }
                    else
                    {
                        // With no cache entry a crawl starts, and the card keeps its current state
                        // until LinkParseCallback fills it or falls back.
                        TextCrawler crawler = new TextCrawler();
                        LinkParseCallback callback = new LinkParseCallback();
                        // Stored so resetLinkPreview can cancel this crawl; a newer crawl replaces
                        // it.
                        parseCallback = callback;
                        callback.rawMessage = rawMessage;
                        crawler.makePreview2(callback, rawMessage);
                    }
                }
            }
            catch (Throwable t)
            {
                //handle plain text
                super.onSessionStarted(rawMessage);
                //fetch the preview
                TextCrawler crawler = new TextCrawler();
                // Unlike the JSONException path, this crawl starts for any other failure, whether
                // or not the row is a link card.
                LinkParseCallback callback = new LinkParseCallback();
                parseCallback = callback;
                callback.rawMessage = rawMessage;
                crawler.makePreview2(callback, rawMessage);
            }

            // The message view is shown for any non-empty text, whichever path ran.
            messageView.setVisibility(View.VISIBLE);
        }
        else
        {
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setAccessibilityDescription()
    {
        Context ctx = itemView.getContext();
        if (ctx != null)
        {
            Resources resources = ctx.getResources();
            String agent = resources.getString(R.string.lp_accessibility_agent);
            // The link label is always included here, whereas the base class checks hasLinks. The
            // message view's description joins the link label and the announcement with a space
            // rather than a comma.
            String hasLink = resources.getString(R.string.lp_accessibility_link);
            String messageLabel = agent + " " + getStatusText()
                    + ": " + getMessageText()
                    + ", " + hasLink + ", " + getAnnouncementText();
            setAccessibilityText(messageLabel);

            String defaultContentDescription = getMessageText() + ", " + hasLink + " " + getAnnouncementText();
            messageView.setContentDescription(defaultContentDescription);
        }
    }

    @Override
    public final void applyBubbleStyle()
    {
        // Replaces the base bubble styling without calling it, so refreshStyle colours the card's
        // texts and background, not the message bubble.
        ViewColors.setTextColor(descriptionView, R.color.agent_bubble_link_preview_description_text_color);
        ViewColors.setTextColor(titleView, R.color.agent_bubble_link_preview_title_text_color);
        ViewColors.setStroke2(bubbleLayout, R.color.agent_bubble_link_preview_background_stroke_color, R.dimen.agent_bubble_link_preview_background_stroke_width);
        ViewColors.setGradientColor(R.color.agent_bubble_link_preview_background_color, bubbleLayout);
    }
}
