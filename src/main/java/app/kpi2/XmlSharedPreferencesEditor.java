/*
 * Buffers preference values in a HashMap and, on commit, writes them as a shared-preferences style
 * XML document to fileName in the app's files directory, then moves that file over targetFileName.
 * The context, both file names and the values map are public fields set outside this class, and
 * values must be non-null before any put, remove or commit call. The put methods return this, so
 * calls can be chained before commit.
 */
package app.kpi2;

import android.content.Context;
import android.content.SharedPreferences;

import alerting.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class XmlSharedPreferencesEditor implements SharedPreferences.Editor {

    private static final String TAG = "ACME-EQ-MAIN";

    public Context context;
    public String targetFileName;

    public String fileName;
    public HashMap<String, Object> values;

    /*************************** API **********************************/

    @Override
    public final SharedPreferences.Editor putInt(String key, int value) {

        // A key can be given a value of another type: putInt after putString on the same key
        // leaves only the Integer, which commit then writes as an int element.
        if (values.containsKey(key)) {
            values.remove(key);
        }

        values.put(key, value);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putString(String key, String value) {

        if (values.containsKey(key)) {
            values.remove(key);
        }

        values.put(key, value);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putBoolean(String key,
                                                     boolean value) {

        if (values.containsKey(key)) {
            values.remove(key);
        }

        values.put(key, value);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putLong(String key, long value) {

        if (values.containsKey(key)) {
            values.remove(key);
        }

        values.put(key, value);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putFloat(String key, float value) {

        if (values.containsKey(key)) {
            values.remove(key);
        }

        values.put(key, value);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putStringSet(String key,
                                                       Set<String> values) {

        return null;
    }

    @Override
    public final SharedPreferences.Editor remove(String key) {

        if (values.containsKey(key)) {
            values.remove(key);
        }

        return this;
    }

    @Override
    public final SharedPreferences.Editor clear() {

        return null;
    }

    @Override
    public final void apply() {
    }

    @Override
    public final boolean commit() {

        // build XML string of SharedPrefereces
        StringBuilder sb = new StringBuilder();
        // The header and map root follow the layout Android uses for its own shared-preferences
        // files.
        sb.append("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n");
        sb.append("<map>\n");

        // HashMap iteration order is unspecified, so element order in the written file may differ
        // between commits; values of types other than the five handled are left out of the file.
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            if (value instanceof String) {
                sb.append(
                        "<string name=\"" + escapeXml(key) + "\">")
                        .append(escapeXml(value.toString()))
                        .append(
                                "</string>\n");
            } else if (value instanceof Integer) {
                // Keys are escaped, but numeric and boolean values come from toString, so
                // putInt("a<b", 5) writes <int name="a&lt;b" value="5"></int>.
                sb.append(
                        "<int name=\"" + escapeXml(key)
                                + "\" value=\"").append(value.toString())
                        .append("\"></int>\n");
            } else if (value instanceof Long) {
                sb.append(
                        "<long name=\"" + escapeXml(key)
                                + "\" value=\"").append(value.toString())
                        .append("\"></long>\n");
            } else if (value instanceof Float) {
                sb.append(
                        "<float name=\"" + escapeXml(key)
                                + "\" value=\"").append(value.toString())
                        .append("\"></float>\n");
            } else if (value instanceof Boolean) {
                sb.append(
                        "<boolean name=\"" + escapeXml(key)
                                + "\" value=\"").append(value.toString())
                        .append("\"></boolean>\n");
            }
        }
        sb.append("</map>");
        FileOutputStream fileout = null;
        OutputStreamWriter outputWriter = null;
        try {
            // Mode 0 is Context.MODE_PRIVATE, which creates or truncates fileName under
            // getFilesDir.
            fileout = context.openFileOutput(fileName, 0);
            outputWriter = new OutputStreamWriter(fileout);
            outputWriter.write(sb.toString());
            outputWriter.flush();
        } catch (Exception e) {
            // A failed write is logged and the target is left as it is.
            LogUtils.logDebug(TAG, "" + e);
            // Returning from the catch still runs the finally block, so both streams are closed
            // before false is returned.
            return false;
        } finally {
            try {
                if (outputWriter != null) {
                    outputWriter.close();
                }
                if (fileout != null) {
                    fileout.close();
                }
            } catch (IOException e) {
                // A failure while closing is only logged, and commit then goes on to the rename.
                LogUtils.logDebug(TAG, "" + e);
            }
        }
        // temporary file just written
        File tmpFile = new File(context.getFilesDir().getAbsolutePath() + "/" + fileName);
        // replace file
        File fileToReplace = new File(context.getFilesDir().getAbsolutePath() + "/" + targetFileName);
        // Returns false when an existing target cannot be deleted.
        // The written file then stays under fileName.
        if (fileToReplace.delete() || !fileToReplace.exists()) {
            // The rename result becomes commit's result, so true means the new XML now sits under
            // targetFileName and fileName no longer exists.
            return tmpFile.renameTo(fileToReplace);
        } else
            return false;
    }

    // Escapes characters that are special in XML text and attribute values
    private static String escapeXml(String text) {
        // & is replaced first so the entities added after it are not escaped again. For example,
        // a<b becomes a&lt;b.
        return String.valueOf(text)
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }
}
