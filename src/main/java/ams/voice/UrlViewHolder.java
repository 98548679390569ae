/*
 * View holder for a message containing a link, showing the bubble text plus a preview card with
 * title, description, site name and image. bind first reads the preview from a JSON payload under
 * message_with_url. If that fails, it uses the LinkPreviewCache, or on a cache miss starts a
 * TextCrawler request whose LinkPreviewCallback fills the card later. The expanded flag controls
 * whether the card is shown and which width constraint the body gets. resetViews puts a recycled
 * holder back into its loading look and cancels the crawl it is waiting on.
 */
package ams.voice;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.orange.mysosh.R;

import app.audio.LinkPreviewCache;
import app.audio.SourceContent;
import app.common.Log2;
import app.conversation2.ChatMessage2;
import app.preview.TextCrawler;
import viewstyle.ViewColors;

import org.json.JSONException;
import org.json.JSONObject;

import app.errors.ErrorCode;

public final class UrlViewHolder extends BaseMessageViewHolder {

    public static final int NO_PREVIEW_STATE = 0;

    public TextView siteNameView;
    public TextView descriptionView;
    public TextView titleView;
    public ImageView previewImage;
    public LinearLayout previewContainer;
    public ProgressBar loadingBar;
    /**
     * When true, bind and the crawler callback show the card, and updateLayoutParams sets the
     * body's max width constraint to 0 instead of WRAP_CONTENT.
     */
    public boolean expanded;
    /**
     * Set in both crawler branches of bind so that resetViews can cancel that request's callback.
     */
    public LinkPreviewCallback pendingCallback;
    /**
     * Preview image address taken from the JSON payload, a cache entry or a crawler result;
     * LoadPreviewImageRunnable replaces it with the resolved form.
     */
    public String imageUrl;
    /**
     * Text passed to the base bind after a JSON payload is parsed; the crawler callback sets it to
     * the result's url.
     */
    public String originalMessage;
    /**
     * Base URL that LoadPreviewImageRunnable resolves imageUrl against.
     */
    public String originalUrl;

    /**
     * Receives one crawler result. message holds the text to show as a plain link when the result
     * cannot be used, and cancelled silences the callback once the holder has been recycled.
     */
    public final class LinkPreviewCallback implements app.audio.PreviewCallback {
        public String message;
        public boolean cancelled;

        public LinkPreviewCallback() {
            this.cancelled = false;
        }

        @Override
        public final void onPreviewLoaded(SourceContent result, boolean isMalformed) {
            TextView siteNameView = UrlViewHolder.this.siteNameView;
            TextView descriptionView = UrlViewHolder.this.descriptionView;
            TextView titleView = UrlViewHolder.this.titleView;
            // Checked before anything else, so a cancelled callback changes no view and adds
            // nothing to the cache.
            if (cancelled) {
                return;
            }

            // A malformed result or one with an empty finalUrl is not cached and falls back to the
            // plain link.
            if (!isMalformed && !result.finalUrl.equals("")) {
                if (UrlViewHolder.canDisplayPreview(result)) {
                    if (loadingBar != null) {
                        loadingBar.setVisibility(View.GONE);
                    }
                    // imageUrl is set before the image step below reads it.
                    imageUrl = result.images;
                    titleView
                        .setText(Html.fromHtml(result.title));
                    titleView.setVisibility(
                        titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);

                    descriptionView.setText(Html.fromHtml(result.description));
                    descriptionView.setVisibility(
                        descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);

                    siteNameView
                        .setText(Html.fromHtml(result.siteName));
                    siteNameView.setVisibility(
                        siteNameView.getText().length() > 0 ? View.VISIBLE : View.GONE);

                    // Both fields take the result's url, so the image is resolved against the page
                    // that was actually crawled.
                    originalUrl = result.url;
                    originalMessage = result.url;
                    if (!imageUrl.isEmpty()) {
                        loadPreviewImage();
                    } else {
                        hidePreviewImage();
                    }
                    // Usable results are cached, so a later expanded bind can fill the card from
                    // getPreview without crawling.
                    LinkPreviewCache.getInstance().addPreview(result);

                    updateLayoutParams();
                    int visibility = expanded ? View.VISIBLE : View.GONE;
                    previewContainer.setVisibility(visibility);
                } else {
                    Log2.warn("AmsConsumerURLViewHolder", ErrorCode.ERR_00000111, "not null but insufficient to parse");
                    // Insufficient results are cached with success false. If bind later gets this
                    // entry from the cache, it shows the fallback link instead of crawling again.
                    result.success = false;
                    LinkPreviewCache.getInstance().addPreview(result);
                    showFallbackLink(message);
                }
            } else {
                Log2.warn("AmsConsumerURLViewHolder", ErrorCode.ERR_00000110, "Could not parse malformed JSON nor from history");
                showFallbackLink(message);
            }
        }
    }

    public UrlViewHolder(View view, ChatMessage2.MessageType2 callback) {
        super(view, callback);
    }

    /**
     * Fills the card from a JSON payload whose message_with_url object must hold title,
     * description, image_url, original_message, original_url_to_parse and site_name_url_to_parse.
     * A missing key throws JSONException before any view changes, although imageUrl,
     * originalMessage and originalUrl may already be overwritten. bind then treats the text as a
     * plain message.
     */
    public final void parseUrlMessage(String message) throws JSONException {
        View previewContainer = this.previewContainer;
        boolean expanded = this.expanded;
        TextView siteNameView = this.siteNameView;
        TextView titleView = this.titleView;
        TextView descriptionView = this.descriptionView;

        JSONObject urlMessageJson = new JSONObject(message).getJSONObject("message_with_url");
        String title = urlMessageJson.getString("title");
        String description = urlMessageJson.getString("description");
        this.imageUrl = urlMessageJson.getString("image_url");
        this.originalMessage = urlMessageJson.getString("original_message");
        this.originalUrl = urlMessageJson.getString("original_url_to_parse");
        String site_name = urlMessageJson.getString("site_name_url_to_parse");

        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }

        // An empty image_url hides the image slot instead of starting a load.
        if (!this.imageUrl.isEmpty()) {
            loadPreviewImage();
        } else {
            hidePreviewImage();
        }

        descriptionView.setText(Html.fromHtml(description));
        descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);

        titleView.setText(Html.fromHtml(title));
        titleView.setVisibility(titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);

        siteNameView.setText(Html.fromHtml(site_name));
        siteNameView.setVisibility(siteNameView.getText().length() > 0 ? View.VISIBLE : View.GONE);

        if (expanded) {
            previewContainer.setVisibility(View.VISIBLE);
        }

        updateLayoutParams();
        previewContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);

        // The bubble shows the original_message value rather than the raw JSON.
        super.bind(this.originalMessage);
    }

    /**
     * Switches the body's width constraint by expanded: 0 when expanded, WRAP_CONTENT when
     * collapsed. Both cases keep a 0.75 percent width, and requestLayout makes the change take
     * effect.
     */
    public final void updateLayoutParams() {
        int contentWidth = expanded ? 0 : ConstraintLayout.LayoutParams.WRAP_CONTENT;
        View messageContainer = this.bodyView;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) messageContainer
            .getLayoutParams();
        layoutParams.matchConstraintMaxWidth = contentWidth;
        layoutParams.matchConstraintPercentWidth = 0.75F;
        messageContainer.setLayoutParams(layoutParams);
        messageContainer.requestLayout();
    }

    /**
     * Clears the drawable as well as hiding the view, so no earlier image remains; the loading bar
     * is hidden too because no image load is pending.
     */
    public final void hidePreviewImage() {
        ImageView previewImage = UrlViewHolder.this.previewImage;
        previewImage.setVisibility(View.GONE);
        previewImage.setImageDrawable(null);

        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches defer their work. An empty URL posts hidePreviewImage through a Handler bound
     * to the calling thread's looper. Otherwise LoadPreviewImageRunnable is posted to the image
     * view, which runs it on the UI thread.
     */
    public final void loadPreviewImage() {
        Handler handler = new Handler();
        if (imageUrl.isEmpty()) {
            handler.post(this::hidePreviewImage);
        } else {
            previewImage.post(new LoadPreviewImageRunnable(this));
        }
    }

    @Override
    public final void bind(final String message) {
        View previewContainer = this.previewContainer;
        boolean expanded = this.expanded;
        View bodyView = this.bodyView;

        // A collapsed holder hides the card and uses the plain bubble background before any
        // content is known.
        if (!expanded && !expanded) {
            previewContainer.setVisibility(View.GONE);
            bodyView.setBackgroundResource(R.drawable.lpmessaging_ui_consumer_bubble_background);
            bodyView.invalidate();
        }

        // Null or empty text hides the whole body and returns without attempting a preview.
        if (TextUtils.isEmpty(message)) {
            bodyView.setVisibility(View.GONE);
            return;
        }

        try {
            // A well-formed payload fills everything here and skips both catch blocks.
            this.parseUrlMessage(message);
        } catch (JSONException ex) {
            // For text that is not a link payload, the raw text is shown first, and a preview is
            // tried only when the holder is expanded.
            super.bind(message);

            if (expanded) {
                // The cache is looked up by the normalized message text.
                SourceContent result = LinkPreviewCache
                    .getInstance()
                    .getPreview(TextCrawler.normalizeUrl(message));

                // A cached successful result that passes canDisplayPreview fills the card
                // directly, with no crawl.
                if (result != null && result.success) {
                    if (canDisplayPreview(result)) {
                        titleView.setText(Html.fromHtml(result.title));
                        titleView.setVisibility(
                            titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);
                        if (expanded) {
                            descriptionView.setText(Html.fromHtml(result.description));
                            descriptionView.setVisibility(
                                descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);
                            siteNameView.setText(Html.fromHtml(result.siteName));
                            siteNameView.setVisibility(
                                siteNameView.getText().length() > 0 ? View.VISIBLE : View.GONE);

                            LinearLayout previewContainer2 = this.previewContainer;
                            previewContainer2.setVisibility(View.VISIBLE);
                            if (loadingBar != null) {
                                loadingBar.setVisibility(View.GONE);
                            }

                            this.originalUrl = result.url;
                            this.imageUrl = result.images;
                            if (!this.imageUrl.isEmpty()) {
                                this.loadPreviewImage();
                            } else {
                                this.hidePreviewImage();
                            }
                            this.updateLayoutParams();
                            previewContainer2.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (result == null) {
                    // On a cache miss a crawl is started. The callback keeps the message for its
                    // fallback and is stored so resetViews can cancel it.
                    TextCrawler crawler = new TextCrawler();
                    LinkPreviewCallback textcrawlercallback = new LinkPreviewCallback();
                    pendingCallback = textcrawlercallback;
                    textcrawlercallback.message = message;

                    crawler.makePreview2(textcrawlercallback, message);
                } else {
                    // A cached result marked unsuccessful shows the plain link and starts no new
                    // crawl.
                    this.showFallbackLink(message);
                }
            }
        } catch (Throwable ex) {
            // Any non-JSON exception from parseUrlMessage also shows the raw text and starts a
            // crawl; this path does not check expanded.
            super.bind(message);

            TextCrawler crawler = new TextCrawler();
            LinkPreviewCallback textcrawlercallback = new LinkPreviewCallback();
            pendingCallback = textcrawlercallback;
            textcrawlercallback.message = message;

            crawler.makePreview2(textcrawlercallback, message);
        }

        bodyView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the message as ordinary bubble text: the loading bar and card are hidden, and the
     * plain bubble background replaces the URL button background that resetViews sets.
     */
    public final void showFallbackLink(final String message) {
        super.bind(message);

        loadingBar.setVisibility(View.GONE);
        previewContainer.setVisibility(View.GONE);
        bodyView.setBackgroundResource(R.drawable.lpmessaging_ui_consumer_bubble_background);
        bodyView.invalidate();
    }

    @Override
    public final void applyColors() {
        ViewColors.setTextColor(descriptionView, R.color.consumer_bubble_link_preview_description_text_color);
        ViewColors.setLinkTextColor(bodyView, R.color.consumer_bubble_message_link_text_color);

        ViewColors.setTextColor(titleView, R.color.consumer_bubble_link_preview_title_text_color);

        LinearLayout previewContainer = this.previewContainer;
        ViewColors.setStroke2(
            previewContainer,
            R.color.consumer_bubble_link_preview_background_stroke_color,
                R.dimen.consumer_bubble_link_preview_background_stroke_width);

        ViewColors.setGradientColor(
            R.color.consumer_bubble_link_preview_background_color,
            previewContainer);
    }

    @Override
    public final void updateAccessibility() {
        Context ctx = itemView.getContext();

        // Nothing is set when the item view has no context.
        if (ctx != null) {
            String accessibilityYouLabel = ctx.getResources()
                .getString(R.string.lp_accessibility_you);
            String linkString = ctx.getResources().getString(R.string.lp_accessibility_link);
            String clickHint = ctx.getResources().getString(
                    R.string.lp_accessibility_resend) + " " + linkString;
            String text = accessibilityYouLabel + ": " + getSenderName() + ", "
                    + linkString + ", " + getLinkText();
            this.setAccessibilityText(text);
            String linkHint = getSenderName() + ", " + linkString + ", " + linkLabel;
            bodyView.setContentDescription(linkHint);
            contentView.setContentDescription(clickHint);
        }
    }

    @Override
    public final void resetViews() {
        TextView siteNameView = UrlViewHolder.this.siteNameView;
        TextView descriptionView = UrlViewHolder.this.descriptionView;
        TextView titleView = UrlViewHolder.this.titleView;
        ImageView previewImage = UrlViewHolder.this.previewImage;

        // Stop a pending preview request from updating this recycled holder
        if (this.pendingCallback != null) {
            this.pendingCallback.cancelled = true;
        }

        View messageContainer = this.bodyView;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) messageContainer
            .getLayoutParams();
        // These are the same values updateLayoutParams applies to a collapsed holder.
        layoutParams.matchConstraintMaxWidth = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.matchConstraintPercentWidth = 0.75F;
        messageContainer.setLayoutParams(layoutParams);
        messageContainer.requestLayout();
        messageContainer
            .setBackgroundResource(R.drawable.lpmessaging_ui_consumer_url_bubble_button_background);
        previewImage.setImageDrawable(null);
        previewImage.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        previewContainer.setVisibility(View.VISIBLE);
        // Setting empty text makes each visibility check that follows resolve to GONE.
        titleView.setText("");
        titleView.setVisibility(
            titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);

        descriptionView.setText("");
        descriptionView.setVisibility(
            descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);

        siteNameView.setText("");
        siteNameView.setVisibility(
            siteNameView.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Scores four fields, adding 1 for each non-empty one and subtracting 1 for each empty one,
     * and accepts a score of 0 or more, so at least two fields must be filled. Example: title and
     * images set with site name and description empty gives 1+1-1-1 = 0, which is accepted; a
     * title alone gives 1-3 = -2, which is rejected.
     */
    public static boolean canDisplayPreview(SourceContent resultSource) {
        Log2.info("AmsConsumerURLViewHolder", "validateSufficientConditionsToDisplayPreview");

        int validity = 0;
        if (resultSource.siteName.isEmpty()) {
            validity--;
        } else {
            validity++;
        }

        if (resultSource.description.isEmpty()) {
            validity--;
        } else {
            validity++;
        }

        if (resultSource.title.isEmpty()) {
            validity--;
        } else {
            validity++;
        }

        if (resultSource.images.isEmpty()) {
            validity--;
        } else {
            validity++;
        }
        return validity >= 0;
    }

}
