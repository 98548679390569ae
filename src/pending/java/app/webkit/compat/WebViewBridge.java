/*
 * Static adapters between the app's webkit types and framework WebView APIs. Most methods forward
 * one call to WebView, WebSettings, WebMessagePort or WebResourceError. toWebMessage and
 * fromWebMessage convert between MessageData, a string plus a PortBase array, and framework
 * WebMessage, wrapping each framework port in a WebMessagePortHolder.
 */
package app.webkit.compat;

import android.net.Uri;
import android.os.Handler;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;
import android.webkit.WebResourceError;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import app.webkit.MessageData;
import app.webkit.PortBase;
import app.webkit.VisualStateApi;

public final class WebViewBridge {
    public static void closePort(WebMessagePort webMessagePort) {
        webMessagePort.close();
    }

    /**
     * A null port array stays null. Otherwise each PortBase must be a WebMessagePortHolder, or the
     * cast throws ClassCastException, and its framework port goes into the same index.
     */
    public static WebMessage toWebMessage(MessageData messageData) {
        String str = messageData.data;
        PortBase[] portBaseArr = messageData.ports;
        WebMessagePort[] webMessagePortArr = null;
        if (portBaseArr != null) {
            int length = portBaseArr.length;
            webMessagePortArr = new WebMessagePort[length];
            for (int i = 0; i < length; i++) {
                WebMessagePortHolder webMessagePortHolder = (WebMessagePortHolder) portBaseArr[i];
                if (webMessagePortHolder.port == null) {
                    CompatConverter converter = AuthPriority.JniUtil.INSTANCE;
                    InvocationHandler invocationHandler = Proxy.getInvocationHandler(null);
                    webMessagePortHolder.port = (WebMessagePort) converter.boundary.convertWebMessagePort(invocationHandler);
                }
                webMessagePortArr[i] = webMessagePortHolder.port;
            }
        }
        return new WebMessage(str, webMessagePortArr);
    }

    /**
     * Returns the framework's pair of entangled ports for a new channel.
     */
    public static WebMessagePort[] createWebMessageChannel(WebView webView) {
        return webView.createWebMessageChannel();
    }

    /**
     * Reverse of toWebMessage: a null port array stays null, and each framework port gets a fresh
     * holder. So a message with two ports yields a PortBase array of two new WebMessagePortHolder
     * objects wrapping those same ports.
     */
    public static MessageData fromWebMessage(WebMessage webMessage) {
        String data = webMessage.getData();
        WebMessagePort[] ports = webMessage.getPorts();
        PortBase[] portBaseArr = null;
        if (ports != null) {
            portBaseArr = new PortBase[ports.length];
            for (int i = 0; i < ports.length; i++) {
                WebMessagePort webMessagePort = ports[i];
                WebMessagePortHolder webMessagePortHolder = new WebMessagePortHolder();
                webMessagePortHolder.port = webMessagePort;
                portBaseArr[i] = webMessagePortHolder;
            }
        }
        return new MessageData(data, portBaseArr);
    }

    /**
     * This method and getErrorCode read the two parts of a framework resource error.
     */
    public static CharSequence getDescription(WebResourceError webResourceError) {
        return webResourceError.getDescription();
    }

    public static int getErrorCode(WebResourceError webResourceError) {
        return webResourceError.getErrorCode();
    }

    /**
     * Reads the offscreen pre-raster flag; setOffscreenPreRaster writes it.
     */
    public static boolean getOffscreenPreRaster(WebSettings webSettings) {
        return webSettings.getOffscreenPreRaster();
    }

    public static void postMessage(WebMessagePort webMessagePort, WebMessage webMessage) {
        webMessagePort.postMessage(webMessage);
    }

    /**
     * j is passed through as the request id that the framework hands back to onComplete.
     */
    public static void postVisualStateCallback(WebView webView, long j, final VisualStateApi.VisualCallback visualCallback) {
        webView.postVisualStateCallback(j, new WebView.VisualStateCallback() {
            @Override
            public final void onComplete(long j2) {
                // Always fails with a NullPointerException
                throw null;
            }
        });
    }

    /**
     * The URI is forwarded as the target origin for the message.
     */
    public static void postWebMessage(WebView webView, WebMessage webMessage, Uri uri) {
        webView.postWebMessage(webMessage, uri);
    }

    public static void setOffscreenPreRaster(WebSettings webSettings, boolean z) {
        webSettings.setOffscreenPreRaster(z);
    }

    public static void setWebMessageCallback(WebMessagePort webMessagePort, final PortBase.MessageCallback messageCallback) {
        webMessagePort.setWebMessageCallback(new WebMessagePort.WebMessageCallback() {
            @Override
            public final void onMessage(WebMessagePort webMessagePort2, WebMessage webMessage) {
                WebViewBridge.fromWebMessage(webMessage);
                throw null;
            }
        });
    }

    /**
     * Same registration, but the framework delivers callbacks through the given Handler.
     */
    public static void setWebMessageCallbackWithHandler(WebMessagePort webMessagePort, final PortBase.MessageCallback messageCallback, Handler handler) {
        webMessagePort.setWebMessageCallback(new WebMessagePort.WebMessageCallback() {
            @Override
            public final void onMessage(WebMessagePort webMessagePort2, WebMessage webMessage) {
                WebViewBridge.fromWebMessage(webMessage);
                throw null;
            }
        }, handler);
    }
}
