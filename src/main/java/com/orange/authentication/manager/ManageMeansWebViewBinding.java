/*
 * Binds a screen with a ConstraintLayout root that holds a WebView and a FrameLayout container.
 * inflate builds the tree from the layout resource and passes it to bind. bind looks up the
 * WebView, then the container; any missing ID aborts with a NullPointerException naming it, so
 * both fields are non-null in every instance.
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
import androidx.constraintlayout.widget.ConstraintLayout;


public final class ManageMeansWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView wasSdkManageMeansWebview;

  @NonNull
  public final FrameLayout wasSdkWaitingWebview;

  private ManageMeansWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webView,
      @NonNull FrameLayout waitingContainer) {
    this.rootView = rootView;
    this.wasSdkManageMeansWebview = webView;
    this.wasSdkWaitingWebview = waitingContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageMeansWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached, and no layout params from a parent are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageMeansWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view after inflating with attachToRoot false keeps the inflated root as the value
    // handed to bind. parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.was_sdk_manage_means_webview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageMeansWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.was_sdk_manage_means_webview;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.was_sdk_waiting_webview;
      // If the WebView was found but this container was not, id now holds was_sdk_waiting_webview,
      // so the error names the container rather than the WebView.
      FrameLayout waitingContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (waitingContainer == null) {
        break missingId;
      }

      return new ManageMeansWebViewBinding((ConstraintLayout) rootView, webView, waitingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
