package crypto2;

/** A voice message row that the player can stop (PlaybackHelper.reset). */
public interface ResendListener {
    void stopPlaying();
}
