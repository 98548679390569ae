package app.kpi2;

import alerting.log.LogUtils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * This class is used to read or store files to device internal memory.
 */
public abstract class FileUtils {

    /**
     * Only saveObject takes this lock; reads, deletes and direct calls to writeObjectToFile do
     * not.
     */
    public static final Object lock = new Object();

    /**
     * Return the name of the given file without the extension.
     * @param file -the file to process
     * @return the name of the file without the extension
     */
    public static String getBaseName(File file) {
        // Cuts at the last dot: "a.tar.gz" gives "a.tar", and ".profile" gives an empty name.
        if (file.getName().contains(".")) {
            return file.getName().substring(0, file.getName().lastIndexOf("."));
        } else {
            return file.getName();
        }
    }

    /**
     * Delete a file from the application files folder.
     * @param context the Android context
     * @param key the file name
     */
    public static void deleteCacheFile(Context context, String key) {
        // Get file
        File fic = new File(context.getFilesDir().getAbsolutePath() + "/" + key);
        // The delete result is ignored, so a missing file is not reported.
        fic.delete();
    }

    /**
     * Save an object in the application files folder.
     * @param context the Android context
     * @param key the file name
     * @param data the data to store
     */
    public static void saveObject(Context context, String key, Serializable data) {
        // A null object is skipped: nothing is written and any existing file stays as it was.
        if (data != null) {
            synchronized (lock) {

                LogUtils.logInfo("ACME-EQ-SAVEDATA", "Enregistre l'objet dans le cache.");

                // Return the file
                File file = FileUtils.getFilesFile(context, key);

                // Write errors are only logged inside writeObjectToFile, so the caller gets no
                // failure signal.
                writeObjectToFile(file, data);
            }
        }
    }

    /**
     * Write an object in a file.
     * @param file the destination file
     * @param data the data to store
     */
    public static void writeObjectToFile(File file, Object data) {

        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;

        try {

            // Save data
            fileOutputStream = new FileOutputStream(file);
            // Opening the file stream truncates any existing file before the object is written.
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(data);

            LogUtils.logInfo("ACME-EQ-SAVEDATA", "Cache enregistr : " + file.getAbsolutePath());

        } catch (IOException e) {
            LogUtils.logInfo("ACME-EQ-SAVEDATA", "" + e);
        } finally {
            try {
                // Closing the object stream also closes the file stream; the second close then has
                // no effect.
                if (objectOutputStream != null) objectOutputStream.close();
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (IOException e) {
                LogUtils.logDebugException(e, "ACME-EQ-SAVEDATA");
            }
        }
    }

    /**
     * Append the given byte array to a file.
     * @param file the file to append
     * @param data data to write
     * @throws IOException exception
     */
    public static void appendBytes(File file, byte[] data) throws IOException {

        // Opened in append mode, so repeated calls accumulate and the file is created if absent.
        FileOutputStream out = null;
        try {
            // Open file
            out = new FileOutputStream(file, true);

            // Write data
            out.write(data);
            out.flush();

        } finally {
            // Close stream
            try {
                // A close failure is swallowed, so only open and write errors reach the caller.
                if (out != null) out.close();
            } catch (IOException e) {
                /* Nothing todo*/
            }
        }
    }

    /**
     * Zip the given files.
     * This method is using the {@link FileOutputStream} class to get a valid zipped file
     * @param srcFiles -the list of source files
     * @param dest -A File object indicate the destination zip file
     * @throws IOException if a file can't be read or the zip can't be written
     */
    public static void zipFiles(ArrayList<File> srcFiles, File dest) throws IOException {

        // Check that file is not null
        if (srcFiles.isEmpty()) {
            // Returns before dest is opened, so no zip file is created for an empty list.
            LogUtils.logInfo("ACME-EQ-FILE-UTILS", "Can't be zip files, Files list to zip is null or empty");
            return;
        }

        // Debug
        LogUtils.logVerbose("ACME-EQ-FILE-UTILS", "" + srcFiles.size() + " files to zip in " + dest + " folder");

        FileOutputStream destStream = null;

        try {

            // 2 - Define the is and os streams
            destStream = new FileOutputStream(dest);
            ZipOutputStream zipOutputStream = new ZipOutputStream(destStream);
            // Deflate level 8 on the 0 to 9 scale, close to maximum compression.
            zipOutputStream.setLevel(8);

            // 3 - Read each files
            for (File srcFile : srcFiles) {

                // 3-a - Get stream (for each file)
                LogUtils.logInfo("ACME-EQ-FILE-UTILS", "Add " + srcFile + " to the zip");
                FileInputStream fis = new FileInputStream(srcFile);
                try {
                byte[] buffer = new byte[2048];
                int len;

                // 3-b - Write content
                ZipEntry zipEntry = new ZipEntry(srcFile.getName());
                // Entries use the bare file name, so two sources with the same name in different
                // folders clash and putNextEntry throws ZipException.
                zipOutputStream.putNextEntry(zipEntry);
                // read returns -1 at end of file; a buffer of 2048 bytes never yields 0 before
                // that.
                while ((len = fis.read(buffer, 0, buffer.length)) > 0) {
                    zipOutputStream.write(buffer, 0, len);
                }

                // 3-c - Complete
                zipOutputStream.closeEntry();

                } finally {
                    // 3-d - close stream
                    fis.close();
                }
            }

            // 4 - Close stream
            zipOutputStream.close();

        } finally {

            // Close stream
            try {
                // Closes the file even when the loop threw before zipOutputStream.close() was
                // reached.
                if (destStream != null) destStream.close();
            } catch (IOException e) {
                ExceptionLogger.logException("Can't close dest stream (", e, ")", "ACME-EQ-FILE-UTILS");
            }
        }
    }

    /**
     * Return the size of a folder and its subfolder (using the {@link File#listFiles()} method.
     * @param folder the folder to examine
     * @return the folder size
     */
    public static long folderSize(File folder) {
        // A directory counts its own length plus its content; a null folder or an unreadable
        // listing gives 0.
        long size = 0;

        // Try to check each files (or folder)
        if (folder != null) {
            File[] fileArray = folder.listFiles();
            if (fileArray != null) {
                for (File item : fileArray) {
                    if (item.isDirectory()) {
                        size += folderSize(item);
                    }
                    size += item.length();
                }
            }
        }

        return size;
    }

    /**
     * Return the first element of a list.
     * @param list the list to consider
     * @return the first element of the list or <code>null</code> if the list is empty.
     */
    public static Object first(ArrayList list) {
        // Get value
        if (list.size() > 0) {
            // An empty list gives null, the same result as a list whose first element is null.
            return list.get(0);
        }
        return null;
    }

    /**
     * Return <code>true</code> if the file contained in the application files folder exists, <code>false</code> otherwise.
     * @param context the Android context
     * @param key the file name
     * @return <code>true</code> if the file exists
     */
    public static boolean fileExists(Context context, String key) {
        File fic = new File(context.getFilesDir().getAbsolutePath() + "/" + key);
        return fic.exists();
    }

    /**
     * Return the last element of a list.
     * @param list the list to consider
     * @return the last element of the list or <code>null</code> if the list is empty.
     */
    public static Object last(ArrayList list) {
        // Get last element of the list
        int size = list.size();
        if (size > 0) {
            // An empty list gives null, the same result as a list whose last element is null.
            return list.get(size - 1);
        }
        return null;
    }

    /**
     * Recursively delete the content of a folder.
     * @param fileOrDirectory folder whose content is deleted
     */
    public static void deleteRecursively(final File fileOrDirectory) {

        // Only the content is removed; fileOrDirectory itself stays. Children are emptied first
        // because File.delete fails on a non-empty directory.
        File[] fileArray = fileOrDirectory.listFiles();
        if (fileArray != null) {
            for (File child : fileArray) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                }
                // A failed delete is ignored and the loop goes on.
                child.delete();
            }
        }
    }

    /**
     * Return the file with the given name in the application files folder.
     * @param context the Android context
     * @param key the file name
     * @return the file
     */
    public static File getFilesFile(Context context, String key) {
        // Return the file
        return new File(context.getFilesDir().getAbsolutePath() + "/" + key);
    }

    /**
     * Return the minimum of a list of values.
     * @param list the list to consider
     * @return the minimum value of the list or <code>null</code> if the list is empty.
     */
    public static Long minimum(ArrayList<Long> list) {
        // Get value
        Long value = null;
        for (Long longValue : list) {
            // Strict comparison keeps the first of equal values; an empty list returns null.
            if (value == null || longValue < value) {
                value = longValue;
            }
        }
        return value;
    }

    /**
     * Return the maximum of a list of values.
     * @param list the list to consider
     * @return the maximum value of the list or <code>null</code> if the list is empty.
     */
    public static Long maximum(ArrayList<Long> list) {
        // Get value
        Long value = null;
        for (Long longValue : list) {
            // Strict comparison keeps the first of equal values; an empty list returns null.
            if (value == null || longValue > value) {
                value = longValue;
            }
        }
        return value;
    }

    /**
     * Load an object stored in a file, first from the cache folder, then from the files folder.
     * @param context the Android context
     * @param key the file name
     * @return the stored object or <code>null</code> if the file does not exists or can't be read.
     */
    public static Object loadObject(Context context, String key) {

        // Load data
        LogUtils.logInfo("ACME-EQ-SAVEDATA", "Chargement du cache de la cl : " + key);

        // 1 -Try from cache
        File file = new File(context.getCacheDir().getAbsolutePath() + "/" + key);

        // Debug
        LogUtils.logInfo("ACME-EQ-SAVEDATA", "Cache read : " + file.getAbsolutePath());
        // The cache folder wins when both copies exist, while saveObject only writes to the files
        // folder, so a cache copy hides later saves.
        if (!file.exists()) {

            // Else from files
            file = getFilesFile(context, key);

            // Debug
            LogUtils.logInfo("ACME-EQ-SAVEDATA", "Cache read : " + file.getAbsolutePath());

            if (!file.exists()) {
                // Neither location holds the file.
                return null;
            }
        }

        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {

            // Read data from stream
            fileInputStream = new FileInputStream(file);
            objectInputStream = new ObjectInputStream(fileInputStream);
            Object obj = objectInputStream.readObject();

            LogUtils.logInfo("ACME-EQ-SAVEDATA", "Fichier cache charg");

            return obj;
        } catch (Exception e) {

            // Log error
            LogUtils.logInfo("ACME-EQ-SAVEDATA", "ERREUR lors du chargement du cache : " + e.getMessage());
            // Any read failure, corrupt data or unknown class included, deletes the copy that was
            // read and returns null.
            file.delete();
            return null;
        } finally {
            try {
                if (objectInputStream != null) objectInputStream.close();
                if (fileInputStream != null) fileInputStream.close();
            } catch (IOException e) {
                // This also runs after a successful read, so the object is still returned but its
                // files-folder copy is deleted.
                deleteCacheFile(context, key);
            }
        }
    }
}
