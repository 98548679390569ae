package app.quarara;

import androidx.activity.OnBackPressedCallback;

import com.evdedex.infra.messaging_ui.activity.QuararaActivity;

public final class BackPressCallback extends OnBackPressedCallback {

    public final QuararaActivity activity;

    public BackPressCallback(QuararaActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        // When the activity does not handle the press itself, disable this callback and pass it on
        if (!activity.enterPictureInPicture()) {
            // Disabled before the dispatcher call so this callback is not chosen again; it stays
            // disabled afterwards.
            setEnabled(false);
            activity.getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
