/*
 * Turns a bot message into a link preview card with a title, description, site name and image
 * shown with the text. onSessionStarted first reads the message as JSON with a message_with_url
 * entry. If that fails, the text is shown plain, and a history message is then filled from
 * LinkPreviewCache or, on a cache miss, crawled with TextCrawler, whose result arrives in
 * UrlParseCallback. imageUrl, originalUrl and originalMessage are written by these paths and read
 * by loadPreviewImage, UrlPreviewImageLoader and the link click listener. resetLinkPreview returns
 * the card to a loading state and cancels any pending callback.
 */
package app.bot.view;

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

import androidx.core.content.res.ResourcesCompat;

import com.orange.mysosh.R;

import app.errors.ErrorCode;
import app.audio.LinkPreviewCache;
import app.audio.PreviewCallback;
import app.audio.SourceContent;
import app.common.Log2;
import app.preview.TextCrawler;
import viewstyle.ViewColors;

import org.json.JSONException;
import org.json.JSONObject;

public final class UrlPreviewViewHolder extends BotBubbleViewHolder {

/**
 * A preview bubble always counts as a link, so unlike the parent the link phrase is never left
 * out. The item text uses getMessageText rather than the view's current text.
 */
@Override
public void updateContentDescription() {
    Context context = itemView.getContext();
    if (context == null) {
        return;
    }
    String botViewDescription = context.getResources().getString(R.string.lp_accessibility_bot);
    String linkDescription = context.getResources().getString(R.string.lp_accessibility_link);
    String fullDescription = new StringBuilder(botViewDescription).append(" ").
            append(getStatusText()).append(": ").
            append(getMessageText()).append(", ").
            append(linkDescription).append(", ").
            append(getAnnouncementText()).
            toString();
    setAccessibilityText(fullDescription);
    StringBuilder botLinkAccessibilityDescription = new StringBuilder();
    botLinkAccessibilityDescription.append(getMessageText());
    botLinkAccessibilityDescription.append(", ");
    botLinkAccessibilityDescription.append(linkDescription);
    botLinkAccessibilityDescription.append(", ");
    botLinkAccessibilityDescription.append(getAnnouncementText());
    messageView.setContentDescription(botLinkAccessibilityDescription.toString());
}

/**
 * Overrides the parent without calling it, so only the preview card is styled, and the parent's
 * bubble stroke, background and text colours are not applied.
 */
@Override
public final void applyBubbleStyle() {
    ViewColors.setTextColor(descriptionView, R.color.bot_bubble_link_preview_description_text_color);
    ViewColors.setTextColor(titleView, R.color.bot_bubble_link_preview_title_text_color);
    ViewColors.setStroke2(previewContainer, R.color.bot_bubble_link_preview_background_stroke_color, R.dimen.bot_bubble_link_preview_background_stroke_width);
    ViewColors.setGradientColor(R.color.bot_bubble_link_preview_background_color, previewContainer);
}

/**
 * Clearing the drawable keeps an earlier picture from showing if the view is made visible again.
 * progressBar may be null here.
 */
public final void hidePreviewImage() {
    previewImage.setVisibility(View.GONE);
    previewImage.setImageDrawable(null);
    if (progressBar != null) {
        progressBar.setVisibility(View.GONE);
    }
}

/**
 * Shows the text as a plain bubble: the parent renders it, the progress bar and card are hidden,
 * and the standalone bubble background is set. progressBar must be non-null here.
 */
public final void showFallbackBubble(String message) {
    super.onSessionStarted(message);
    progressBar.setVisibility(View.GONE);
    previewContainer.setVisibility(View.GONE);
    Resources resources = previewContainer.getResources();
    messageView.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.lpinfra_ui_chat_bubble_start, null));
}

/**
 * Expects a message_with_url object holding title, description, image_url, original_url_to_parse,
 * original_message and site_name_url_to_parse. A missing key throws JSONException, and keys read
 * before it have already updated imageUrl, originalUrl and originalMessage.
 */
public final void parsePreviewJson(String message) throws JSONException {
    final TextView title = titleView;
    final TextView description = descriptionView;
    final TextView site = siteNameView;
    final JSONObject rootObjects = new JSONObject(message);
    final JSONObject jsonObjectMessage = rootObjects.getJSONObject("message_with_url");
    final String titleValue = jsonObjectMessage.getString("title");
    final String descriptionValue = jsonObjectMessage.getString("description");
    imageUrl = jsonObjectMessage.getString("image_url");
    originalUrl = jsonObjectMessage.getString("original_url_to_parse");
    originalMessage = jsonObjectMessage.getString("original_message");
    final String siteValue = jsonObjectMessage.getString("site_name_url_to_parse");
    if (progressBar != null) {
        progressBar.setVisibility(View.GONE);
    }
    if (!imageUrl.isEmpty()) {
        loadPreviewImage();
    } else {
        hidePreviewImage();
    }

    // Html.fromHtml renders any markup, and each view is shown only when the rendered text is
    // non-empty, so an empty description hides the description view.
    description.setText(Html.fromHtml(descriptionValue));
    description.setVisibility(description.getText().length() > 0 ? View.VISIBLE : View.GONE);
    title.setText(Html.fromHtml(titleValue));
    title.setVisibility(title.getText().length() > 0 ? View.VISIBLE : View.GONE);
    site.setText(Html.fromHtml(siteValue));
    site.setVisibility(site.getText().length() > 0 ? View.VISIBLE : View.GONE);
    super.onSessionStarted(originalMessage);
}

/**
 * Both outcomes are posted to the image view, so they run later on the UI thread. imageUrl must be
 * non-null.
 */
public final void loadPreviewImage() {
    final ImageView imageView = previewImage;
    if (imageUrl.isEmpty()) {
        imageView.post(this::hidePreviewImage);
        return;
    }
    imageView.post(new UrlPreviewImageLoader(this));
}

@Override
public final void onSessionStarted(String message) {
    final View pbProgressBar = progressBar;
    final View urlPreviewContainer = previewContainer;
    // Live messages start with the card hidden and a standalone bubble. History messages keep the
    // card as it is until a parse path changes it.
    final boolean isMessageFromHistory = fromHistory;
    final TextView title = titleView;
    final TextView description = descriptionView;
    final TextView site = siteNameView;
    final View bubble = messageView;
    if (!isMessageFromHistory) {
        if (!isMessageFromHistory) {
            pbProgressBar.setVisibility(View.GONE);
            urlPreviewContainer.setVisibility(View.GONE);
            bubble.setBackground(ResourcesCompat.getDrawable(urlPreviewContainer.getResources(), R.drawable.lpinfra_ui_chat_bubble_start, null));
        }
    }
    // A null or empty message hides the whole bubble without any parsing.
    if (!TextUtils.isEmpty(message)) {
        try {
            parsePreviewJson(message);
        } catch (JSONException e) {
            // Non-JSON text is shown plain first. Only a history message goes on to the cache or a
            // crawl, so a live message stays a plain bubble here.
            super.onSessionStarted(message);
            if (isMessageFromHistory) {
                String urlToQuery = TextCrawler.normalizeUrl(message);
                SourceContent content = LinkPreviewCache.getInstance().getPreview(urlToQuery);
                if (content != null) {
                    // A cached entry with success false, which UrlParseCallback stores after an
                    // unusable crawl, goes straight to the fallback without crawling again.
                    if (content.success) {
                        title.setText(Html.fromHtml(content.title));
                        title.setVisibility(title.getText().length() > 0 ? View.VISIBLE : View.GONE);
                        if (isMessageFromHistory) {
                            description.setText(Html.fromHtml(content.description));
                            description.setVisibility(description.getText().length() > 0 ? View.VISIBLE : View.GONE);
                            site.setText(Html.fromHtml(content.siteName));
                            site.setVisibility(site.getText().length() > 0 ? View.VISIBLE : View.GONE);
                            urlPreviewContainer.setVisibility(View.VISIBLE);
                            if (pbProgressBar != null) {
                                pbProgressBar.setVisibility(View.GONE);
                            }
                            originalUrl = content.url;
                            imageUrl = content.images;
                            if (!imageUrl.isEmpty()) {
                                loadPreviewImage();
                            } else {
                                hidePreviewImage();
                            }
                        }

                    } else {
                        showFallbackBubble(message);
                    }
                } else {
                    // The crawl result comes back through parseCallback, which keeps the message
                    // for a fallback and which resetLinkPreview can cancel.
                    TextCrawler textCrawler = new TextCrawler();
                    parseCallback = new UrlParseCallback();
                    parseCallback.message = message;
                    textCrawler.makePreview2(parseCallback, message);
                }
            }
        } catch (Throwable e) {
            super.onSessionStarted(message);
            TextCrawler textCrawler = new TextCrawler();
            parseCallback = new UrlParseCallback();
            parseCallback.message = message;
            textCrawler.makePreview2(parseCallback, message);
        }
        bubble.setVisibility(View.VISIBLE);
    } else {
        bubble.setVisibility(View.GONE);
    }
}

/**
 * Cancelling the stored callback stops a late crawl result from filling this card. The card then
 * enters a loading state: full-width text on a top-bubble background, progress visible, image
 * cleared, and text fields empty and hidden.
 */
@Override
public final void resetLinkPreview() {
    final TextView title = titleView;
    final TextView description = descriptionView;
    final TextView site = siteNameView;
    final View urlPreviewContainer = previewContainer;
    final ImageView imageView = previewImage;
    final UrlParseCallback callback = parseCallback;
    if (callback != null) {
        callback.cancelled = true;
    }
    imageView.setImageDrawable(null);
    imageView.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    messageView.setLayoutParams(params);
    messageView.setBackground(ResourcesCompat.getDrawable(urlPreviewContainer.getResources(), R.drawable.lpinfra_ui_chat_url_bubble_top_start, null));
    urlPreviewContainer.setVisibility(View.VISIBLE);
    title.setText("");
    title.setVisibility(title.getText().length() > 0 ? View.VISIBLE : View.GONE);
    description.setText("");
    description.setVisibility(description.getText().length() > 0 ? View.VISIBLE : View.GONE);
    site.setText("");
    site.setVisibility(site.getText().length() > 0 ? View.VISIBLE : View.GONE);
}

    /**
     * Receives one crawl result. cancelled is set only by resetLinkPreview, and message is the raw
     * text used if the result is not usable.
     */
    public final class UrlParseCallback implements PreviewCallback {
        public String message;
        public boolean cancelled = false;

        @Override
        public final void onPreviewLoaded(final SourceContent content , boolean isMessageFromHistory) {
            final TextView title = titleView;
            final TextView description = descriptionView;
            final TextView site = siteNameView;
            int valid = 0;
            if(cancelled){
                return;
            }
            // The history flag or an empty final URL means there is no usable result, so the
            // bubble falls back. finalUrl must be non-null.
            if(isMessageFromHistory || content.finalUrl.equals("")){
                Log2.error("AmsBotURLViewHolder", ErrorCode.ERR_0000010E, "Could not parse malformed JSON nor from history");
                showFallbackBubble(message);
                return;
            }
            // Each filled field counts +1 and each empty one -1; the preview is usable when the score is not negative
            valid += (content.siteName.isEmpty()) ? -1 : 1;
            valid += (content.description.isEmpty()) ? -1 : 1;
            valid += (content.title.isEmpty()) ? -1 : 1;
            valid += (content.images.isEmpty()) ? -1 : 1;
            // With a title and image but no site name or description, the score is 1 + 1 - 1 - 1 =
            // 0, which is usable. A title alone scores -2 and falls back.
            final boolean validatedContent = valid < 0 ? false : true;
            if ( validatedContent) {
                if(progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }
                imageUrl = content.images;
                title.setText(Html.fromHtml(content.title));
                title.setVisibility(title.getText().length() > 0 ? View.VISIBLE : View.GONE);
                description.setText(Html.fromHtml(content.description));
                description.setVisibility(description.getText().length() > 0 ? View.VISIBLE : View.GONE);
                site.setText(Html.fromHtml(content.siteName));
                site.setVisibility(site.getText().length() > 0 ? View.VISIBLE : View.GONE);
                // Both link fields take the content URL; the bubble text itself is not set again
                // here.
                originalMessage = originalUrl = content.url;
                if (imageUrl.isEmpty()) {
                    hidePreviewImage();
                } else {
                    loadPreviewImage();
                }
                // Caching lets a later history bind fill the card from LinkPreviewCache instead of
                // crawling.
                LinkPreviewCache.getInstance().addPreview(content);
            } else {
                Log2.error("AmsBotURLViewHolder", ErrorCode.ERR_0000010F, "not null but insufficient to parse");
                // A failure is cached with success false, so the history path in onSessionStarted
                // shows the fallback straight away.
                content.success = false;
                LinkPreviewCache.getInstance().addPreview(content);
                showFallbackBubble(message);
            }
        }
    }


    public static final int DEFAULT_INDEX = 0;
    public ImageView previewImage;
    /**
     * Set by the JSON, cache or crawl path. UrlPreviewImageLoader overwrites it with the resolved
     * URL before loading.
     */
    public String imageUrl;
    public String originalMessage;
    /**
     * The image loader passes it with imageUrl to UrlResolver, and the link click listener opens
     * it when no click action applies.
     */
    public String originalUrl;
    public ProgressBar progressBar;
    public UrlParseCallback parseCallback;
    public TextView siteNameView;
    public TextView titleView;
    public TextView descriptionView;
    /**
     * Read by onSessionStarted to decide the initial card state and whether a JSON failure tries the
     * cache or a crawl.
     */
    public boolean fromHistory;
    public LinearLayout previewContainer;
    public UrlPreviewViewHolder(View view) {
        super(view);

    }
}
