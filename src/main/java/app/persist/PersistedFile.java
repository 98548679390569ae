package app.persist;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A JSON file holding one object, written with its own Gson and read back by the caller through
 * readText and gson.
 */
public final class PersistedFile {
    public final File file;
    public final Gson gson = new Gson();

    public PersistedFile(File file) {
        this.file = file;
    }

    /** A file of that name in the app's files directory. */
    public PersistedFile(Context context, String name) {
        this(new File(context.getFilesDir(), name));
    }

    public static String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Replaces the file's content with the JSON of value. */
    public void write(Object value) throws IOException {
        Files.write(file.toPath(), gson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    /** False when the file could not be deleted (or was not there). */
    public boolean delete() {
        return file.delete();
    }

    public void clear() {
        file.delete();
    }
}
