/*
 * Holds a RelativeLayout and a big subtitle text view, both passed in by the caller. Because the
 * binding performs no lookup, it cannot fail on a missing view.
 */
package app.binding2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.orange.ob1.ui.Ob1SubtitleBarBigTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Implémentation de la barre de sous-titre d'un écran
 */
public final class SubtitleBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final Ob1SubtitleBarBigTextView subtitleText;

  public SubtitleBarBinding(@NonNull RelativeLayout root,
      @NonNull Ob1SubtitleBarBigTextView subtitleText) {
    this.root = root;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
