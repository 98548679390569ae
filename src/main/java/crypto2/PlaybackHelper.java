package crypto2;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The voice message rows that play through AudioUtils (AudioUtils.playbackHelper): a row is
 * registered when it starts and removed when it stops; reset stops every one still registered,
 * as when the headset is unplugged.
 */
public final class PlaybackHelper {
    public final CopyOnWriteArrayList<ResendListener> listeners = new CopyOnWriteArrayList<>();

    public void register(ResendListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ResendListener listener) {
        listeners.remove(listener);
    }

    /** Stops the registered rows; each removes itself as it stops, the rest are dropped after. */
    public void reset() {
        for (ResendListener listener : new ArrayList<>(listeners)) {
            listener.stopPlaying();
        }
        listeners.clear();
    }
}
