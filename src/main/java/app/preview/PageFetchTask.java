/*
 * Runs one link-preview fetch on a background thread and hands the result to the main thread. It
 * normalizes the first given text to a URL and opens it through the owning TextCrawler. It keeps
 * only the page's head section and fills that crawler's SourceContent with the meta-tag title,
 * description, site name and image. It then derives the bare URL and host, and posts a
 * PostResultTask on the main-thread Handler. The crawler's sourceContent and connection fields are
 * the state shared with openReader and PostResultTask.
 */
package app.preview;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;


import collection.StringBuilderFactory;
import app.common.Log2;
import app.common.Logger;
import app.audio.SourceContent;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PageFetchTask implements Runnable {

    /**
     * Only the first element is read; it is the raw text given to makePreview2.
     */
    public final String[] urls;
    public final TextCrawler.CallbackRef callbackHolder;

    public PageFetchTask(TextCrawler.CallbackRef textCrawlerCallback, String[] textCrawlerArr_) {
        callbackHolder = textCrawlerCallback;
        urls = textCrawlerArr_;
    }

    @Override
    public final void run() {
        TextCrawler.CallbackRef textCrawlerCallback = callbackHolder;
        String[] textCrawlerArr = urls;
        Logger logger = Log2.logger;
        Log2.debug("TextCrawler", new StringBuilder("doInBackground ").append(textCrawlerCallback).append(" params = ").append(Arrays.toString(textCrawlerArr)).toString());

        TextCrawler textCrawler = textCrawlerCallback.textCrawler;
        // Can yield null or empty when no URL is found in the text; both take the empty branch
        // below.
        String url = TextCrawler.normalizeUrl(textCrawlerArr[0]);
        if (textCrawler.sourceContent == null) {
            textCrawler.sourceContent = new SourceContent();
        }
        // With no URL the fetch is skipped, success is left as it was, and only the result is
        // posted.
        if (TextUtils.isEmpty(url)) {
            textCrawler.sourceContent.finalUrl = "";
        } else {
            SourceContent sourceContent = textCrawler.sourceContent;
            sourceContent.finalUrl = TextCrawler.collapseWhitespace(url);
            StringBuilder response = new StringBuilder();
            try {
                // Cleared before opening so the finally block only disconnects a connection opened
                // in this run; openReader stores each connection it opens here.
                textCrawler.connection = null;
                long start = System.currentTimeMillis();
                BufferedReader reader = textCrawler.openReader();

                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();
                Log2.debug("TextCrawler", "HttpURLConnection reading finished: " + textCrawler.sourceContent.finalUrl + ". Execution time: " + (System.currentTimeMillis() - start) + " ms");
                // An empty body is treated like a network failure and lands in the catch block.
                if (TextUtils.isEmpty(response)) throw new IOException("the url is empty");
                // Keeps the page from the first <head> through the last </head> (the 7 covers that
                // tag's length), or to the end if no closing tag exists. Pages without <head> are
                // kept whole.
                if (response.indexOf("<head>") == -1) {
                    textCrawler.sourceContent.htmlCode = TextCrawler.collapseWhitespace(response.toString());
                } else {
                    int headEnd = response.lastIndexOf("</head>");
                    textCrawler.sourceContent.htmlCode = TextCrawler.collapseWhitespace(response.substring(response.indexOf("<head>"), headEnd == -1 ? response.length() : headEnd + 7));
                }
                HashMap<String, String> metaTags = TextCrawler.parseMetaTags(textCrawler.sourceContent.htmlCode);
                SourceContent source2 = textCrawler.sourceContent;
                source2.metaTags = metaTags;
                source2.title = metaTags.get("title");
                textCrawler.sourceContent.description = metaTags.get("description");
                textCrawler.sourceContent.siteName = metaTags.get("site_name");

                // Falls back to the <title> element: for "<title lang=x>Home</title>" group 2 is
                // "Home". The parsed meta map always holds a title key, defaulting to "".
                if (textCrawler.sourceContent.title.equals("")) {
                    String htmlCode = textCrawler.sourceContent.htmlCode;
                    Matcher titleMatcher = Pattern.compile("<title(.*?)>(.*?)</title>").matcher(htmlCode);
                    String title = titleMatcher.find() ? titleMatcher.group(2) : "";
                    title = TextCrawler.collapseWhitespace(title);
                    if (!title.equals("")) textCrawler.sourceContent.title = title;
                }
                SourceContent desc = textCrawler.sourceContent;
                // Strips inline script elements that a description may carry.
                String html_desc = desc.description.replaceAll("<script(.*?)>(.*?)</script>", "");
                desc.description = html_desc;
                String image = metaTags.get("image");
                if (image != null && !image.equals("")) {
                    String metaImage = metaTags.get("image");
                    if (metaImage != null && !metaImage.contains("http")) {
                        metaImage = new URL(new URL(textCrawler.sourceContent.finalUrl), metaImage).toString();
                    }
                    textCrawler.sourceContent.images = metaImage;
                }
                textCrawler.sourceContent.success = true;
                Log2.debug("TextCrawler", "mSourceContent. inited.");
            } catch (Exception e) {
                // On failure the page text is cleared, which PostResultTask reads as an empty
                // result.
                textCrawler.sourceContent.success = false;
                textCrawler.sourceContent.url = "";
                textCrawler.sourceContent.htmlCode = "";
                Log2.error("TextCrawler", "url error: " + e.getMessage(), e);
            } finally {
                HttpURLConnection conn = textCrawler.connection;
                if (conn != null) conn.disconnect();
            }
        }

        // Runs after both success and failure, as long as a URL was found.
        if (!TextUtils.isEmpty(textCrawler.sourceContent.finalUrl)) {
            String[] siteNameWithArgs = textCrawler.sourceContent.finalUrl.split("&");
            textCrawler.sourceContent.url = siteNameWithArgs[0];
            String stringBuilder = "";
            String url2 = textCrawler.sourceContent.finalUrl;
            if (url2.startsWith("http://")) {
                url2 = url2.substring(7);
            } else if (url2.startsWith("https://")) {
                url2 = url2.substring(8);
            }

            // host part: everything up to the first '/'
            int i = 0;
            while (i < url2.length() && url2.charAt(i) != '/') {
                stringBuilder = StringBuilderFactory.create(stringBuilder).append(url2.charAt(i)).toString();
                i++;
            }
            textCrawler.sourceContent.canonicalUrl = stringBuilder;
            SourceContent sourceContent2 = textCrawler.sourceContent;
            sourceContent2.description = sourceContent2.description;
            SourceContent sourceContent3 = textCrawler.sourceContent;
            sourceContent3.siteName = sourceContent3.siteName;
        }

        Handler handler;
        // The main-thread Handler is created lazily once and shared by all crawlers; the class
        // lock keeps concurrent tasks from each creating one.
        synchronized (TextCrawler.class) {
            if (TextCrawler.mainHandler == null) {
                TextCrawler.mainHandler = new Handler(Looper.getMainLooper());
            }
            handler = TextCrawler.mainHandler;
        }
        handler.post(new PostResultTask(textCrawlerCallback));
    }
}
