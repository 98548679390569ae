/*
 * Binds the web view layout: inflate builds it, and bind looks up the WebView and its waiting
 * frame by id and keeps them in final public fields under a RelativeLayout root. If either view is
 * absent, a NullPointerException names the missing id.
 */
package com.orange.authentication.manager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView defaultWebView;

  @NonNull
  public final FrameLayout wasSdkWaitingWebview;

  private WebViewBinding(@NonNull RelativeLayout rootView, @NonNull WebView webView,
      @NonNull FrameLayout waitingFrame) {
    this.rootView = rootView;
    this.defaultWebView = webView;
    this.wasSdkWaitingWebview = waitingFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.was_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block means a lookup returned null, and id still holds the missing
    // view's id.
    missingId: {
      id = R.id.default_web_view;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.was_sdk_waiting_webview;
      FrameLayout waitingFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (waitingFrame == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new WebViewBinding((RelativeLayout) rootView, webView, waitingFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
