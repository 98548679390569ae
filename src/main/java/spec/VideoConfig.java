package spec;

/**
 * Video provider of a video streaming step, stored by ordinal ("provider"). The step plays its
 * video in a YouTube player view (VideoPlaybackTest), the only provider the code has.
 */
public enum VideoConfig {
    YOUTUBE
}
