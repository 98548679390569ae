/*
 * Keeps up to ten link previews in a singleton LruCache that is created on first use. Entries are
 * keyed by the lower-cased final URL, so lookups ignore letter case.
 */
package app.audio;

import android.util.LruCache;

import app.common.Log2;

public final class LinkPreviewCache {

    public static LinkPreviewCache instance;
    public LruCache<String, SourceContent> cache; // a String is the url & content is SourceContent

    public static LinkPreviewCache getInstance() {

        if (instance == null) {
            LinkPreviewCache cache = new LinkPreviewCache();
            cache.cache = new LruCache<>(10);
            instance = cache;
        }

        return instance;
    }

    public final void addPreview(SourceContent sourceContent) {
        LruCache<String, SourceContent>
                cache = this.cache;
        if (sourceContent != null) {
            String url = sourceContent.finalUrl;
            // If a preview is already cached for this URL in any letter case, it is kept and not
            // replaced, so the first one added wins.
            if(getPreview(url) == null) {
                Log2.debug("LinkPreviewLruCache", "cache -- : ADD Key: " + url + " in total: " + cache.size());
                cache.put(url.toLowerCase(), sourceContent);
            }
        }
    }

    public final SourceContent getPreview(String url) {
        LruCache<String, SourceContent> cache = this.cache;

        if(url == null){
            return null;
        }

        String key = url.toLowerCase();
        // This first get only decides whether to log; the second get below returns the value.
        if (cache.get(key) != null) {
            Log2.debug("LinkPreviewLruCache", "cache -- : GET found: " + key + " hit count: " + cache.hitCount());
        }

        return cache.get(key);
    }
}
