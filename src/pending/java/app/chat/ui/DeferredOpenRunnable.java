/*
 * Stores a fragment, a Uri and an int mode. When run, it passes them to the fragment's c0 with
 * false as the third argument.
 */
package app.chat.ui;

import android.net.Uri;

import com.evdedex.infra.messaging_ui.fragment.a_2;

public final class DeferredOpenRunnable implements Runnable {
  public final a_2 fragment;
  public final Uri uri;
  public final int mode;

  public DeferredOpenRunnable(a_2 fragment, Uri uri, int mode) {
    this.fragment = fragment;
    this.uri = uri;
    this.mode = mode;
  }

  @Override
  public final void run() {
    this.fragment.c0(this.uri, this.mode, false);
  }
}
