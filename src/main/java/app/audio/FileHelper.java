package app.audio;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import app.common.Log2;

/** Files the chat keeps in the app's own storage. */
public final class FileHelper {
    private FileHelper() {
    }

    /** Creates the file name in the directory dir of the app's files (made when missing); null when it cannot be. */
    public static File createFile(Context context, String dir, String name) {
        File directory = new File(context.getFilesDir(), dir);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return null;
        }
        File file = new File(directory, name);
        try {
            file.createNewFile();
            return file;
        } catch (IOException e) {
            Log2.warning("FileHelper", "createFile: " + e.getMessage());
            return null;
        }
    }
}
