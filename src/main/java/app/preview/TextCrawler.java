/*
 * Builds link previews. makePreview2 stores a callback and a fresh SourceContent, then submits a
 * PageFetchTask to a shared thread pool. That task calls openReader to fetch the page and the
 * static helpers to parse its meta tags, then posts PostResultTask to the main thread. The
 * callback, sourceContent and connection fields are read and written by those tasks rather than
 * passed along.
 */
package app.preview;

import android.os.Handler;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.orange.mysosh.R;

import config.FeatureFlags;
import app.errors.ErrorCode;
import app.chat.ui.StringLogHelper;
import app.common.Log2;
import app.common.Logger;
import patterns.UrlPattern;
import app.audio.PreviewCallback;
import app.audio.SourceContent;
import util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextCrawler {
    /**
     * Created lazily by PageFetchTask under the class lock.
     */
    public static Handler mainHandler;
    public static final ExecutorService executor;

    static {
        // One pool sized to the processor count serves every crawler instance.
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

    }

    public PreviewCallback callback;
    public SourceContent sourceContent;
    public CallbackRef callbackRef;
    /**
     * Set by openReader to the latest connection it opened, and disconnected by PageFetchTask when
     * the fetch ends.
     */
    public HttpURLConnection connection;

    /**
     * Returns "" for null or empty input. Otherwise runs of whitespace become single spaces and
     * the ends are trimmed: "  a\n\t b " gives "a b".
     */
    public static String collapseWhitespace(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str.replaceAll("\\s+", " ").replace("\n", " ").replace("\r", " ").trim();
    }

    /**
     * The five keys are seeded with "" so callers can read them without a null check. Tag kinds
     * are matched on lowercased text, but content is taken from the original text so its case is
     * kept.
     */
    public static HashMap parseMetaTags(String htmlCode) {
        ArrayList<String> list = new ArrayList<>();
        // Group 1 is everything between "<meta" and the first '>', e.g. ` property="og:title"
        // content="Hi"`.
        Matcher m = Pattern.compile("<meta(.*?)>").matcher(htmlCode);
        while (m.find()) {
            list.add(collapseWhitespace(m.group(1)));
        }
        HashMap<String, String> meta = new HashMap<>();
        meta.put("url", "");
        meta.put("title", "");
        meta.put("description", "");
        meta.put("image", "");
        meta.put("site_name", "");
        // Because putIfNotEmpty replaces existing values, a later matching tag overwrites an
        // earlier one, while tags with empty content never clear a value.
        for (String text : list) {
            String metaTag = text.toLowerCase();
            // Plain name= tags, and itemprop="image", are only read when this boolean resource
            // flag is on.
            if (FeatureFlags.isEnabled(R.bool.link_preview_to_use_more_than_og_tags)) {
                if (metaTag.contains("name=\"url\"") || metaTag.contains("name='url'")) {
                    putIfNotEmpty(meta, "url", extractContent(text));
                } else if (metaTag.contains("name=\"title\"") || metaTag.contains("name='title'")) {
                    putIfNotEmpty(meta, "title", extractContent(text));
                } else if (metaTag.contains("name=\"description\"") || metaTag.contains("name='description'")) {
                    putIfNotEmpty(meta, "description", extractContent(text));
                } else if (metaTag.contains("name=\"image\"") || metaTag.contains("name='image'") || metaTag.contains("itemprop=\"image\"")) {
                    putIfNotEmpty(meta, "image", extractContent(text));
                } else if (metaTag.contains("name=\"site_name\"") || metaTag.contains("name='site_name'")) {
                    putIfNotEmpty(meta, "site_name", extractContent(text));
                }
            }
            // Open Graph tags are applied last and take precedence
            if (metaTag.contains("property=\"og:url\"") || metaTag.contains("property='og:url'")) {
                putIfNotEmpty(meta, "url", extractContent(text));
            } else if (metaTag.contains("property=\"og:title\"") || metaTag.contains("property='og:title'")) {
                putIfNotEmpty(meta, "title", extractContent(text));
            } else if (metaTag.contains("property=\"og:description\"") || metaTag.contains("property='og:description'")) {
                putIfNotEmpty(meta, "description", extractContent(text));
            } else if (metaTag.contains("property=\"og:image\"") || metaTag.contains("property='og:image'")) {
                putIfNotEmpty(meta, "image", extractContent(text));
            } else if (metaTag.contains("property=\"og:site_name\"") || metaTag.contains("property='og:site_name'")) {
                putIfNotEmpty(meta, "site_name", extractContent(text));
            }
        }
        return meta;
    }

    /**
     * Returns null for null input and passes an empty finder result through unchanged. Zero-width
     * space, zero-width joiners and the byte-order mark are removed first, then any text matching
     * UrlPattern.IGNORED, before the first URL is picked out.
     */
    public static String normalizeUrl(String text) {
        if (text == null) {
            Log2.warn("TextCrawler", "matches: given text is null");
            return null;
        }
        String absolute = text.replaceAll("\u200b", "").replaceAll("\u200c", "").replaceAll("\u200d", "").replaceAll("\ufeff", "");
        Pattern pattern = UrlPattern.IGNORED;
        Matcher matcher = pattern.matcher(absolute);
        String absolute2 = matcher.replaceAll("");
        String url = UrlFinderKt.findFirstUrl(absolute2);
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String fullUrl = !url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")
                ? StringUtils.concat("https://", !url.toLowerCase().startsWith("www.") ? "www.".concat(url) : url) : url;
        try {
            URL parsed = new URL(fullUrl);
            Log2.info("TextCrawler", "Returned URL: " + parsed);
            return parsed.toString();
        } catch (Exception e) {
            Log2.e("TextCrawler", ErrorCode.ERR_00000015, "ERROR", e);
            return url;
        }
    }

    /**
     * Only a double-quoted content attribute is found: `content="Hi  there"` gives "Hi there", and
     * a missing one gives "".
     */
    public static String extractContent(String str) {
        Matcher mt = Pattern.compile("content=\"(.*?)\"").matcher(str);
        return collapseWhitespace(mt.find() ? mt.group(1) : "");
    }

    /**
     * Skips null and empty values so an existing entry is never overwritten by blank content.
     */
    public static void putIfNotEmpty(HashMap map, String key, String value) {
        if (value != null && value.length() > 0) {
            map.put(key, value);
        }
    }

    /**
     * Works only once per instance: a later call finds callback set and returns without fetching.
     * sourceContent is replaced before the task is submitted, so the worker starts from empty
     * content.
     */
    public final void makePreview2(PreviewCallback callback, String url) {
        Logger logger = Log2.logger;
        Log2.debug("TextCrawler", "makePreview. callback = " + callback + " url = " + url);
        if (this.callback != null) {
            Log2.warn("TextCrawler", "makePreview(...) canceled. Make sure You recreated a new TextCrawler object before invoke this method");
            return;
        }
        this.callback = callback;
        sourceContent = new SourceContent();
        if (this.callbackRef != null) {
            this.callbackRef = null;
        }
        CallbackRef textCrawlerCallback = new CallbackRef(this.callback);
        this.callbackRef = textCrawlerCallback;
        String[] textCrawlerArr = {url};
        PageFetchTask task = new PageFetchTask(textCrawlerCallback, textCrawlerArr);
        executor.execute(task);
    }

    /**
     * Opens the page at the source's final URL, following 301/302/303 redirects by hand;
     * gives up once any URL has been requested more than three times.
     */
    public final BufferedReader openReader() throws IOException {
        String url = null;
        url = sourceContent.finalUrl;
        HashMap<String, Integer> seenUrls = new HashMap<>();
        while (true) {
            // IncrementCount gives 1 on a URL's first request and adds one after that, so the
            // fourth request of the same URL throws.
            if (((Integer) seenUrls.compute(url, new IncrementCount())).intValue() > 3) {
                throw new IOException("Stuck in redirect loop");
            }
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            // The connect timeout is 1.5 s and the read timeout 5 s.
            connection.setConnectTimeout(1500);
            connection.setReadTimeout(5000);
            connection.addRequestProperty("Connection", "keep-alive");
            connection.addRequestProperty("User-Agent", System.getProperty("http.agent"));
            connection.addRequestProperty("Accept-Language", Locale.getDefault().getLanguage());
            // Redirects are followed by this loop instead, so each hop is counted.
            connection.setInstanceFollowRedirects(false);
            switch (connection.getResponseCode()) {
                case 301:
                case 302:
                case 303:
                    String redirectUrl = URLDecoder.decode(connection.getHeaderField("Location"), "UTF-8");
                    URL base = new URL(url);
                    url = new URL(base, redirectUrl).toExternalForm();
                    Logger logger = Log2.logger;
                    StringLogHelper.logConcat("moving to ", redirectUrl, "TextCrawler");
                    break;
                default:
                    Logger logger2 = Log2.logger;
                    Log2.debug("TextCrawler", "response code: " + connection.getResponseCode());
                    // Takes the charset parameter from Content-Type, the last one winning and its
                    // case kept: "text/html; charset=ISO-8859-1" yields "ISO-8859-1". Without one,
                    // the reader uses UTF-8.
                    String charset = "";
                    String safeCharset = "UTF-8";
                    String contentType = connection.getContentType();
                    if (!TextUtils.isEmpty(contentType)) {
                        for (String param : contentType.split(";")) {
                            param = param.trim();
                            if (param.toLowerCase().startsWith("charset=")) {
                                charset = param.substring("charset=".length());
                            }
                        }
                    }
                    if (!"".equals(charset)) {
                        safeCharset = charset;
                    }
                    return new BufferedReader(new InputStreamReader(connection.getInputStream(), safeCharset));
            }
        }
    }

    /**
     * Links a PreviewCallback to its crawler for the tasks; its constructor also stores the
     * callback on the outer TextCrawler.
     */
    public final class CallbackRef {
        final TextCrawler textCrawler;

        public CallbackRef(PreviewCallback callback) {
            TextCrawler.this.callback = callback;
            this.textCrawler = TextCrawler.this;
        }
    }

}
