/*
 * Hosts a WebView that runs a YouTube iframe player page built from a bundled HTML template and
 * reports player events to a listener. loadPlayer builds the player config (size defaults,
 * JavaScript handler names, playerVars), replaces any previous WebView, fills the template with
 * that config and loads it; loadVideo wraps a video id and player vars for it. The page signals
 * events by navigating to ytplayer URLs, which the WebViewClient turns into listener calls, while
 * other links stay in the page or open in an external app. The origin field, set while loading,
 * serves both as the base URL and in that URL check.
 */
package youtube.player;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.orange.mysosh.R;
import com.v3d.zalveren.internal.scenario.overlay.OverlayStepService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import alerting.log.LogUtils;
import app.kpi2.EventListenerAdapter;

public final class YouTubePlayerView extends FrameLayout {
    /**
     * Null until the first loadPlayer call; each load destroys the previous instance and stores a
     * fresh one here, which getWebView and setPlaybackQuality then use.
     */
    public WebView webView;
    /**
     * Read from playerVars.origin on each load that has playerVars; it is the page's base URL and
     * the host a navigation must equal to stay inside the WebView.
     */
    public String origin;
    public final String tag = YouTubePlayerView.class.getSimpleName();
    /**
     * Set by onLayout after a layout pass; nothing in this class clears it.
     */
    public boolean laidOut = false;
    /**
     * Fallback used when no handler, or a null one, is given to setYoutubePlayerViewHandler.
     */
    public final EventListenerAdapter defaultListener = new EventListenerAdapter();
    public EventListenerAdapter listener = defaultListener;

    /**
     * Builds a new object with the top-level keys of the first argument and then of the second, so
     * on a shared key the second wins: {a:1,b:2} merged with {b:3} gives {a:1,b:3}. With an empty
     * second argument the result is a copy of the first's top-level entries.
     */
    public static JSONObject mergeJson(JSONObject jSONObject, JSONObject jSONObject2) throws JSONException {
        JSONObject jSONObject3 = new JSONObject();
        if (jSONObject.length() > 0) {
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                jSONObject3.put(next, jSONObject.get(next));
            }
        }
        if (jSONObject2.length() > 0) {
            Iterator<String> keys2 = jSONObject2.keys();
            while (keys2.hasNext()) {
                String next2 = keys2.next();
                jSONObject3.put(next2, jSONObject2.get(next2));
            }
        }
        return jSONObject3;
    }

    /**
     * Asks the page's player object to switch quality using the enum's name string, for example
     * 'hd720'; does nothing before the first WebView exists, and the script's result is not
     * requested.
     */
    private void setPlaybackQuality(PlaybackQuality playbackQuality) {
        WebView webView2 = this.webView;
        if (webView2 != null) {
            webView2.evaluateJavascript("player.setPlaybackQuality('" + playbackQuality.value + "')", null);
        }
    }

    /**
     * Wraps the video id and player vars into a {videoId, playerVars} config for loadPlayer; a
     * null id does nothing, and a JSON failure is only printed.
     */
    public final void loadVideo(JSONObject jSONObject, String str) {
        if (str != null) {
            JSONObject jSONObject3 = new JSONObject();
            try {
                jSONObject3.put("videoId", str);
                jSONObject3.put("playerVars", jSONObject);
                loadPlayer(jSONObject3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true once the filled template has been handed to the WebView, and false when the
     * config can't be built, playerVars isn't an object, or the template can't be read. Each
     * successful pass replaces the current WebView, so any earlier player page is gone.
     */
    public final boolean loadPlayer(JSONObject jSONObject) {
        BufferedReader bufferedReader;
        // Maps each player event to the name of the JavaScript function in the template that
        // handles it; the player's onError goes to onPlayerError.
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put("onReady", "onReady");
            jSONObject2.put("onStateChange", "onStateChange");
            jSONObject2.put("onPlaybackQualityChange", "onPlaybackQualityChange");
            jSONObject2.put("onError", "onPlayerError");
            JSONObject jSONObject3 = new JSONObject();
            try {
                // Merging with an empty object copies the caller's config, so the defaults added
                // below don't change the object passed in.
                JSONObject mergeJson = mergeJson(jSONObject, jSONObject3);
                if (!mergeJson.has("height")) {
                    // Size defaults to filling the view, while a caller's own height or width is
                    // kept.
                    mergeJson.put("height", "100%");
                }
                if (!mergeJson.has("width")) {
                    mergeJson.put("width", "100%");
                }
                // Always replaces any events object the caller supplied.
                mergeJson.put("events", jSONObject2);
                JSONObject jSONObject4 = mergeJson;
                if (jSONObject4.has("playerVars")) {
                    try {
                        // getJSONObject throws when playerVars isn't an object, which ends the
                        // load with false before any WebView is touched.
                        JSONObject mergeJson2 = mergeJson(jSONObject4.getJSONObject("playerVars"), new JSONObject());
                        // Origin comes only from playerVars; a null origin makes the page's base
                        // URL about:blank.
                        if (!mergeJson2.has("origin")) {
                            this.origin = null;
                        } else {
                            this.origin = mergeJson2.getString("origin");
                        }
                    } catch (JSONException e) {
                        e.getLocalizedMessage();
                        return false;
                    }
                } else {
                    try {
                        // Without playerVars the page still gets an empty object, and origin keeps
                        // whatever value it already had.
                        jSONObject4.put("playerVars", new JSONObject());
                    } catch (JSONException e2) {
                        e2.getLocalizedMessage();
                        return false;
                    }
                }
                // The previous WebView is detached and destroyed before a new one is built, so
                // this view holds one player page at a time.
                WebView webView2 = this.webView;
                if (webView2 != null) {
                    ViewParent parent = webView2.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(this.webView);
                    }
                    webView2.destroy();
                }
                // From API 28 this gives the process its own WebView data directory by suffixing
                // the process id; the suffix can only be set before any WebView in the process
                // starts, so a second load gets the IllegalStateException and just logs it.
                if (Build.VERSION.SDK_INT >= 28) {
                    try {
                        WebView.setDataDirectorySuffix(String.valueOf(Process.myPid()));
                    } catch (IllegalStateException unused) {
                        LogUtils.logVerbose(this.tag, "Can't set data directory suffix: WebView already initialized");
                    }
                }
                WebView webView3 = new WebView(getContext());
                WebSettings settings = webView3.getSettings();
                settings.setUserAgentString("iphone");
                settings.setJavaScriptEnabled(true);
                // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so loads skip the cache; lifting the
                // user-gesture rule lets the player start media without a tap.
                settings.setCacheMode(2);
                settings.setMediaPlaybackRequiresUserGesture(false);
                // Every touch is consumed; only the up event of a tap is turned into a click.
                webView3.setOnTouchListener(new TouchClickListener());
                // The field points at the new WebView before the page loads, so the client setup
                // below and setPlaybackQuality reach it.
                this.webView = webView3;
                addView(webView3);
                Resources resources = getContext().getResources();
                int i = R.raw.youtube_player_view_iframe;
                // The raw resource holds the HTML template; its lines are joined with a newline
                // after each.
                InputStream openRawResource = resources.openRawResource(i);
                InputStreamReader inputStreamReader = new InputStreamReader(openRawResource);
                bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder sb = new StringBuilder();
                String sb2 = null;
                try {
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        sb.append(readLine);
                        sb.append("\n");
                    }
                    sb2 = sb.toString();
                } catch (IOException unused2) {
                    // a read failure leaves the page empty and the player is not loaded
                } finally {
                    try {
                        bufferedReader.close();
                    } catch (IOException ignored) {
                    }
                }
                if (sb2 != null) {
                    // The template is a format string whose single %s receives the config JSON;
                    // any literal percent sign in the template has to be written %%, while the
                    // "100%" sizes are fine because they sit in the argument.
                    String format = String.format(sb2, jSONObject4.toString());
                    if (this.webView != null) {
                        this.webView.setWebChromeClient(new ChromeClient());
                        // Returning false lets the WebView load a URL itself; returning true marks
                        // it as handled here.
                        this.webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
                                String str2 = YouTubePlayerView.this.tag;
                                LogUtils.logInfo(str2, "URL : " + str);
                                Uri parse = Uri.parse(str);
                                // URLs whose host equals origin, or that have no scheme, load in
                                // the WebView; a null origin never matches a host.
                                if ((parse.getHost() != null && YouTubePlayerView.this.origin != null && parse.getHost().equals(YouTubePlayerView.this.origin)) || parse.getScheme() == null) {
                                    return false;
                                }
                                if (parse.getScheme().equals("ytplayer")) {
                                    String host = parse.getHost();
                                    Set<String> queryParameterNames = parse.getQueryParameterNames();
                                    String str3 = null;
                                    if (queryParameterNames.contains("data")) {
                                        str3 = parse.getQueryParameter("data");
                                    }
                                    double d = 0.0;
                                    if (queryParameterNames.contains("duration")) {
                                        // A duration that isn't a number throws
                                        // NumberFormatException out of this callback; when absent
                                        // it stays 0.0.
                                        d = Double.valueOf(parse.getQueryParameter("duration")).doubleValue();
                                    }
                                    if (host != null) {
                                        EventListenerAdapter eventListenerAdapter = YouTubePlayerView.this.listener;
                                        switch (host) {
                                            case "onError":
                                                if (str3 != null) {
                                                    // the matched error is not passed on to the listener
                                                    PlayerError playerError = PlayerError.Unknown;
                                                    search:
                                                    for (PlayerError candidate : PlayerError.values()) {
                                                        for (String code : candidate.codes) {
                                                            if (str3.equals(code)) {
                                                                playerError = candidate;
                                                                break search;
                                                            }
                                                        }
                                                    }
                                                    eventListenerAdapter.getClass();
                                                }
                                                break;
                                            case "onReady":
                                                // The duration parameter, 0.0 when absent, is passed
                                                // on as the measured value.
                                                eventListenerAdapter.onMeasured(YouTubePlayerView.this, d);
                                                return true;
                                            case "onPlaybackQualityChange": {
                                                // The data names a quality, e.g. "hd720" gives
                                                // HD720; missing or unmatched data reports Unknown.
                                                PlaybackQuality playbackQuality = PlaybackQuality.Unknown;
                                                if (str3 != null) {
                                                    for (PlaybackQuality candidate : PlaybackQuality.values()) {
                                                        if (str3.equals(candidate.value)) {
                                                            playbackQuality = candidate;
                                                            break;
                                                        }
                                                    }
                                                }
                                                eventListenerAdapter.onReport(playbackQuality);
                                                return true;
                                            }
                                            case "onPlayTime":
                                                if (str3 != null) {
                                                    // The data is parsed as a float, e.g. "12.5"; a
                                                    // non-numeric value throws NumberFormatException,
                                                    // and missing data falls through to the final return
                                                    // true.
                                                    eventListenerAdapter.onMeasuredFloat(YouTubePlayerView.this, Float.valueOf(str3).floatValue());
                                                    return true;
                                                }
                                                break;
                                            case "onStateChange": {
                                                // map the reported state code to its state number, 7 when unknown
                                                int i5 = 7;
                                                if (str3 != null) {
                                                    // Tries states 1 to 7 in order against their player
                                                    // codes: data "2" stops at state 4 (Paused) and "5"
                                                    // at state 6 (Queued), while a code with no entry,
                                                    // such as "4", leaves 7.
                                                    int[] states = {1, 2, 3, 4, 5, 6, 7};
                                                    for (int state : states) {
                                                        String code;
                                                        switch (state) {
                                                            case 1:
                                                                code = "-1";
                                                                break;
                                                            case 2:
                                                                code = "0";
                                                                break;
                                                            case 3:
                                                                code = "1";
                                                                break;
                                                            case 4:
                                                                code = "2";
                                                                break;
                                                            case 5:
                                                                code = "3";
                                                                break;
                                                            case 6:
                                                                code = "5";
                                                                break;
                                                            case 7:
                                                                code = "unknown";
                                                                break;
                                                            default:
                                                                // Unreachable, since the loop only supplies 1 to 7;
                                                                // throw null would raise a NullPointerException.
                                                                throw null;
                                                        }
                                                        if (str3.equals(code)) {
                                                            i5 = state;
                                                            break;
                                                        }
                                                    }
                                                }
                                                String str5;
                                                switch (i5) {
                                                    case 1:
                                                        str5 = "Unstarted";
                                                        break;
                                                    case 2:
                                                        str5 = "Ended";
                                                        break;
                                                    case 3:
                                                        str5 = "Playing";
                                                        break;
                                                    case 4:
                                                        str5 = "Paused";
                                                        break;
                                                    case 5:
                                                        str5 = "Buffering";
                                                        break;
                                                    case 6:
                                                        str5 = "Queued";
                                                        break;
                                                    case 7:
                                                        str5 = "Unknown";
                                                        break;
                                                    default:
                                                        str5 = "null";
                                                        break;
                                                }
                                                // The state's name is logged, and its number, not
                                                // the code string, goes to the listener.
                                                LogUtils.logWarning(str2, "Player state changed = ".concat(str5));
                                                eventListenerAdapter.onLevelChanged(i5);
                                                return true;
                                            }
                                            default:
                                                break;
                                        }
                                    }
                                    // Every ytplayer URL, unknown events included, is reported as
                                    // handled, so the WebView never tries to open it.
                                    return true;
                                } else if (!parse.getScheme().startsWith("http")) {
                                    // Other non-http schemes are left to the WebView to load.
                                    return false;
                                } else {
                                    Pattern compile = Pattern.compile("^http(s)://(www.)youtube.com/embed/(.*)$");
                                    Pattern compile2 = Pattern.compile("^http(s)://pubads.g.doubleclick.net/pagead/conversion/");
                                    Pattern compile3 = Pattern.compile("^http(s)://accounts.google.com/o/oauth2/(.*)$");
                                    Pattern compile4 = Pattern.compile("^https://content.googleapis.com/static/proxy.html(.*)$");
                                    String uri = parse.toString();
                                    Matcher matcher = compile.matcher(uri);
                                    Matcher matcher2 = compile2.matcher(uri);
                                    Matcher matcher3 = compile3.matcher(uri);
                                    Matcher matcher4 = compile4.matcher(uri);
                                    // matches() needs the whole URL to fit a pattern, so the
                                    // second one accepts only a URL ending right after
                                    // conversion/; matching URLs stay in the WebView.
                                    boolean z = matcher.matches() || matcher2.matches() || matcher3.matches() || matcher4.matches();
                                    if (!z) {
                                        // Any other http(s) link opens in an external app;
                                        // NEW_TASK is needed because the context is the service
                                        // given to the constructor, not an activity, and
                                        // startActivity throws ActivityNotFoundException if no app
                                        // handles the URL.
                                        Intent intent = new Intent("android.intent.action.VIEW", parse);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        YouTubePlayerView.this.getContext().startActivity(intent);
                                    }
                                    // True when the link was sent outside, so the WebView doesn't
                                    // load it as well.
                                    return !z;
                                }
                            }
                        });
                        // origin becomes the base URL that the page's relative URLs resolve
                        // against.
                        this.webView.loadDataWithBaseURL(this.origin, format, "text/html", "UTF-8", null);
                    }
                    // Player readiness is reported later through the onReady event, not by this
                    // return value.
                    return true;
                }
                // Reached when reading the template failed.
                return false;
            } catch (JSONException e3) {
                e3.getLocalizedMessage();
                return false;
            }
        } catch (JSONException e4) {
            e4.getLocalizedMessage();
            return false;
        }
    }

    public WebView getWebView() {
        return this.webView;
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        // Logs the changed flag and the left, top, right and bottom bounds, then marks the view as
        // laid out.
        super.onLayout(z, i, i2, i3, i4);
        StringBuilder sb = new StringBuilder();
        sb.append(z);
        sb.append(" ");
        sb.append(i);
        sb.append(" ");
        sb.append(i2);
        sb.append(" ");
        sb.append(i3);
        sb.append(" ");
        sb.append(i4);
        LogUtils.logInfo(this.tag, sb.toString());
        this.laidOut = true;
    }

    /**
     * A null handler restores the default listener instead of storing null.
     */
    public void setYoutubePlayerViewHandler(EventListenerAdapter eventListenerAdapter) {
        if (eventListenerAdapter != null) {
            this.listener = eventListenerAdapter;
        } else {
            this.listener = this.defaultListener;
        }
    }

    /**
     * The service is the Context for this view and every WebView it creates, which is why external
     * links need FLAG_ACTIVITY_NEW_TASK.
     */
    public YouTubePlayerView(OverlayStepService service) {
        super(service);
    }

    /**
     * Adds no overrides, so the page gets the default WebChromeClient behavior.
     */
    public static final class ChromeClient extends WebChromeClient {
    }
}
