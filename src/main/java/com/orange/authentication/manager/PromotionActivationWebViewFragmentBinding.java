/*
 * Binds was_aom_promotion_activation_web_view_fragment, a FrameLayout root holding a second
 * FrameLayout and a WebView. inflate builds the views and delegates to bind, which resolves both
 * children and returns the binding. If either child is missing, bind throws a NullPointerException
 * naming the first missing id.
 */
package com.orange.authentication.manager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public final class PromotionActivationWebViewFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The FrameLayout found under was_sdk_waiting_webview, which is checked before the WebView.
   */
  @NonNull
  public final FrameLayout waitingWebView;

  @NonNull
  public final WebView webView;

  private PromotionActivationWebViewFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout waitingWebView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.waitingWebView = waitingWebView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionActivationWebViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back detached, so bind casts the inflated FrameLayout and not parent. It is
    // attached to parent only when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.was_aom_promotion_activation_web_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionActivationWebViewFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.was_sdk_waiting_webview;
      FrameLayout waitingWebView = ViewBindings.findChildViewById(rootView, id);
      if (waitingWebView == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root and waitingWebView are both FrameLayouts but are distinct views: the root is the
      // rootView passed in, and the other is a descendant found by id.
      return new PromotionActivationWebViewFragmentBinding((FrameLayout) rootView, waitingWebView,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
