/*
 * Maps player error kinds to the code strings the player reports; Unknown has no codes, so a
 * lookup never matches it.
 */
package youtube.player;

public enum PlayerError {
    InvalidParam(new String[]{"2"}),
    HTML5Error(new String[]{"5"}),
    VideoNotFound(new String[]{"100", "105"}),
    NotEmbeddable(new String[]{"101"}),
    Unknown(new String[0]);

    public final String[] codes;

    PlayerError(String[] strArr) {
        this.codes = strArr;
    }
}
