package app.kpi2;

import java.io.File;
import java.util.ArrayList;

/**
 * Represents storage descriptor
 */
public final class StorageConfig {

    /**
     * Storage name
     */
    public final String name;

    /**
     * Storage folder
     */
    public final File folder;

    /**
     * Storage max size
     */
    public final long maxSize;

    /**
     * Storage tag
     */
    public final String tag;

    /**
     * Storage item list
     */
    public final ArrayList items;

    /**
     * Creates a config from the given {@link Builder}
     */
    public StorageConfig(Builder builder) {
        // items is the builder's list itself, not a copy, so later edits through the builder show
        // in this config.
        this.name = builder.name;
        this.folder = builder.folder;
        this.tag = builder.tag;
        this.maxSize = builder.maxSize;
        this.items = builder.items;
    }

    /**
     * Build a new StorageConfig builder to edit the config
     * @param config Config to edit
     * @return New builder
     */
    public static Builder toBuilder(StorageConfig config) {
        // The empty items list made by this constructor is replaced below, so the builder shares
        // the config's items list.
        Builder builder = new Builder(config.folder);
        builder.name = config.name;
        builder.folder = config.folder;
        builder.tag = config.tag;
        builder.maxSize = config.maxSize;
        builder.items = config.items;

        return builder;
    }

    /**
     * Builder used to create local storage a specific way
     */
    public static final class Builder {

        /**
         * Required file to store data
         */
        public File folder;

        /**
         * Storage name
         */
        public String name = "";

        /**
         * Max size
         */
        public long maxSize;

        /**
         * Storage tag
         */
        public String tag;

        /**
         * Storage items
         */
        public ArrayList items;

        /**
         * (mandatory)
         */
        public Builder(File folder) {
            // Defaults are an empty name, a null tag, maxSize 0 and a new empty items list.
            this.folder = folder;
            this.tag = null;
            this.maxSize = 0L;
            this.items = new ArrayList<>();
        }
    }
}
