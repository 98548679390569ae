/*
 * Lists playback quality levels, each paired with the lowercase name string that lookups match
 * against when the player reports or receives a quality.
 */
package youtube.player;

public enum PlaybackQuality {
    TINY("tiny"),
    SMALL("small"),
    MEDIUM("medium"),
    LARGE("large"),
    HD720("hd720"),
    HD1080("hd1080"),
    HD1440("hd1440"),
    HD2160("hd2160"),
    HighRes("highres"),
    Auto("auto"),
    Default("default"),
    Unknown("unkwnon");

    public final String value;

    private PlaybackQuality(String str) {
        this.value = str;
    }
}
