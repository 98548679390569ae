/*
 * Implements SharedPreferences reads over an in-memory HashMap that XmlPrefsHandler fills from the
 * SAX events of a preferences XML file. A getter returns a stored value only when its boxed type
 * matches; otherwise it returns the given default. edit() first copies the named file in the app's
 * files directory to a backup name ending in _bkp. It then returns an XmlSharedPreferencesEditor
 * that shares the same map, context and file names. context, fileName and values must be set
 * before edit() or any getter is used.
 */
package app.kpi2;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import alerting.log.LogUtils;

import util.StringUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class BackupPreferences implements SharedPreferences {
    public Context context;
    public String fileName;
    /**
     * Live key/value store shared with the parser, with getAll callers and with every editor
     * returned by edit().
     */
    public HashMap values;

    /**
     * Turns SAX callbacks into map entries: typed scalars come from the value attribute at the
     * start tag, strings from the element text at the end tag.
     */
    public final class XmlPrefsHandler extends DefaultHandler {
        public String currentName;
        public StringBuilder textBuffer = new StringBuilder();

        @Override
        public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            HashMap hashMap = BackupPreferences.this.values;
            String value = attributes.getValue("value");
            // Set for every element, including ones without a name attribute; since every branch
            // uses put, a later element with the same name replaces the earlier entry.
            this.currentName = attributes.getValue("name");
            if ("boolean".equals(qName)) {
                // parseBoolean never throws: anything other than a case-insensitive "true",
                // including a missing attribute, stores false.
                hashMap.put(this.currentName, Boolean.parseBoolean(value));
            } else if ("int".equals(qName)) {
                try {
                    // A non-numeric value such as "12a" aborts the whole parse through
                    // SAXException; only this branch also logs the offending name and value.
                    hashMap.put(this.currentName, Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    LogUtils.logInfo("V3D-EQ-MAIN", "erreur: " + this.currentName + ": " + value);
                    LogUtils.logDebugException(e, "V3D-EQ-MAIN");
                    throw new SAXException(e);
                }
            } else if ("long".equals(qName)) {
                try {
                    // Same abort-on-bad-number rule as int, without the info log.
                    hashMap.put(this.currentName, Long.parseLong(value));
                } catch (NumberFormatException e) {
                    LogUtils.logDebugException(e, "V3D-EQ-MAIN");
                    throw new SAXException(e);
                }
            } else if ("float".equals(qName)) {
                try {
                    hashMap.put(this.currentName, Float.parseFloat(value));
                } catch (NumberFormatException e) {
                    LogUtils.logDebugException(e, "V3D-EQ-MAIN");
                    throw new SAXException(e);
                }
            }
        }

        @Override
        public final void characters(char[] chars, int start, int length) {
            // SAX may deliver one text node in several chunks, so chunks are appended until the
            // end tag.
            this.textBuffer.append(chars, start, length);
        }

        @Override
        public final void endElement(String uri, String localName, String qName) {
            if ("string".equals(qName)) {
                // The gathered text is trimmed, so a string element containing "  abc " stores
                // "abc".
                BackupPreferences.this.values.put(this.currentName, this.textBuffer.toString().trim());
            }
            this.currentName = "";
            // Reset after every end tag, so text before a sibling never carries into the next
            // string value.
            this.textBuffer = new StringBuilder();
        }
    }

    @Override
    public final boolean contains(String key) {
        HashMap hashMap = this.values;
        // Returns false when no map has been set.
        return hashMap == null ? false : hashMap.containsKey(key);
    }

    @Override
    public final Editor edit() {
        Context context = this.context;
        HashMap values = this.values;
        String fileName = this.fileName;
        XmlSharedPreferencesEditor editor = new XmlSharedPreferencesEditor();
        editor.values = values;
        editor.context = context;
        // The editor writes to the backup name, built by StringUtils.concat from fileName and
        // _bkp, and keeps the original name as its target.
        String backupFileName = editor.fileName = StringUtils.concat(fileName, "_bkp");
        editor.targetFileName = fileName;
        FileInputStream input = null;
        FileOutputStream output = null;
        // Copy the current preferences file into the backup file before editing
        try {
            // Mode 0 is Context.MODE_PRIVATE, which replaces any earlier backup content.
            output = context.openFileOutput(backupFileName, 0);
            File file = new File(context.getFilesDir(), fileName);
            // Creating an empty file when none exists keeps openFileInput from throwing
            // FileNotFoundException, so a first edit yields an empty backup.
            if (!file.exists()) {
                file.createNewFile();
            }
            input = context.openFileInput(fileName);
            byte[] buffer = new byte[1];
            // Copies one byte per read until read returns -1 at end of file.
            while (input.read(buffer) > 0) {
                output.write(buffer);
            }
            output.flush();
        } catch (IOException e) {
            // Copy errors are only logged; the editor is still returned even when the backup is
            // incomplete.
            LogUtils.logDebugException(e, "V3D-EQ-MAIN");
        } finally {
            // Each stream is closed in its own try, so a failure closing one does not stop the
            // other from closing.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    LogUtils.logDebugException(e, "V3D-EQ-MAIN");
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LogUtils.logDebugException(e, "V3D-EQ-MAIN");
                }
            }
        }
        return editor;
    }

    @Override
    public final Map getAll() {
        // Returns the map itself, not a copy, so callers see and can change the live values.
        return this.values;
    }

    @Override
    public final boolean getBoolean(String key, boolean defaultValue) {
        HashMap hashMap = this.values;
        if (hashMap.containsKey(key)) {
            Object obj = hashMap.get(key);
            if (obj instanceof Boolean) {
                return ((Boolean) obj).booleanValue();
            }
        }
        return defaultValue;
    }

    @Override
    public final float getFloat(String key, float defaultValue) {
        HashMap hashMap = this.values;
        if (hashMap.containsKey(key)) {
            Object obj = hashMap.get(key);
            if (obj instanceof Float) {
                return ((Float) obj).floatValue();
            }
        }
        return defaultValue;
    }

    @Override
    public final int getInt(String key, int defaultValue) {
        HashMap hashMap = this.values;
        if (hashMap.containsKey(key)) {
            Object obj = hashMap.get(key);
            if (obj instanceof Integer) {
                return ((Integer) obj).intValue();
            }
            // Booleans are also read here, true as 1 and false as 0; a stored Long or Float still
            // yields the default.
            if (obj instanceof Boolean) {
                return ((Boolean) obj).booleanValue() ? 1 : 0;
            }
        }
        return defaultValue;
    }

    @Override
    public final long getLong(String key, long defaultValue) {
        HashMap hashMap = this.values;
        if (hashMap.containsKey(key)) {
            Object obj = hashMap.get(key);
            if (obj instanceof Long) {
                return ((Long) obj).longValue();
            }
        }
        return defaultValue;
    }

    @Override
    public final String getString(String key, String defaultValue) {
        HashMap hashMap = this.values;
        if (hashMap.containsKey(key)) {
            Object obj = hashMap.get(key);
            if (obj instanceof String) {
                return (String) obj;
            }
        }
        return defaultValue;
    }

    @Override
    public final Set getStringSet(String key, Set<String> defaultValues) {
        return null;
    }

    @Override
    public final void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
    }

    @Override
    public final void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
    }
}
