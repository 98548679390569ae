/*
 * Mutable holder for fetched web-page data: a success flag, raw HTML, title, description,
 * requested, final and canonical URLs, site name, images text, meta tags and a two-slot urlData
 * array. success starts false, images starts as an empty string, and the other text fields start
 * as null. toString always prints raw as null.
 */
package app.audio;

import java.util.Arrays;
import java.util.HashMap;

public final class SourceContent {
    public boolean success = false;
    public String htmlCode;
    public String title;
    public String description;
    public String url;
    public String finalUrl;
    public String canonicalUrl;
    public String siteName;
    public String images = "";
    public HashMap<String, String> metaTags = new HashMap<>();
    public final String[] urlData = new String[2];

    @Override
    public final String toString() {
        return "SourceContent{success=" + this.success + ", htmlCode='" + this.htmlCode + "', raw='" + null + "', title='" + this.title + "', description='" + this.description + "', url='" + this.url + "', finalUrl='" + this.finalUrl + "', canonicalUrl='" + this.canonicalUrl + "', siteName='" + this.siteName + "', images='" + this.images + "', metaTags=" + this.metaTags + ", urlData=" + Arrays.toString(this.urlData) + '}';
    }
}
