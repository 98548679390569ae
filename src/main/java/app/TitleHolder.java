/*
 * Wraps a MainApplication and reads its platform's title. getTitle returns an empty string when
 * either the platform or its title is null, so it never returns null.
 */
package app;

import app.antispam.Platform;

public final class TitleHolder {

    public final MainApplication source;

    public TitleHolder(MainApplication source) {
        this.source = source;
    }

    public final String getTitle() {
        String title = null;
        Platform platform = source.platform;
        if (platform != null) {
            title = platform.title;
        }

        if (title != null) {
            return title;
        }
        return "";
    }
}
