/*
 * Final wrapper that keeps one TitleHolder in its public final config field.
 */
package config.phone;

import app.TitleHolder;

public final class ConfigHolder {
    public final TitleHolder config;

    public ConfigHolder(TitleHolder titleHolder) {
        this.config = titleHolder;
    }
}
