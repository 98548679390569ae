/*
 * Decides what happens to a spooled KPI file after an upload attempt and keeps a count for each
 * file in pendingKpiStore, keyed by file name. handleResponse turns the HTTP result into a
 * handleFile mode: 2 for an error status, 0 when the XML root has status="ok"; any other body
 * leaves the file alone. handleFile deletes the file (0), drops its count (1, 2) or renames it
 * (3), and in mode 3 moves the count to the new name so the preferences stay in step with the
 * disk. The returned FlagHolder carries needToStop.
 */
package app.kpi2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import alerting.log.LogUtils;
import app.prefs2.PrefsWrapper;

public final class LogFileHandler {

    private static final String RETRY = "retry";

    public final KpiSpoolFolders spoolerState;

    public LogFileHandler(KpiSpoolFolders iSpoolerState) {
        this.spoolerState = iSpoolerState;
    }

    /**
     * needToStop is true for modes 0 to 2 and for the second rename branch of mode 3; the first
     * rename branch and unknown modes give false.
     */
    public FlagHolder handleFile(File file, int mode) {
        boolean needToStop = true;
        final PendingKpiContext storeProject = spoolerState.spoolStore;
        switch (mode) {
            case 0:
                String str = file.getName();
                storeProject.pendingKpiStore.edit().remove(str).commit();
                FileTimestamps.deleteFile(file);
                break;
            case 1:
            case 2:
                String str2 = file.getName();
                storeProject.pendingKpiStore.edit().remove(str2).commit();
                break;
            case 3:
                long currentTime = System.currentTimeMillis();
                // With diff as a day count, a file 10 days old always takes the first branch. A
                // file 40 days old takes the else branch only if the timestamp in its name is at
                // least 7 × 86400000 ms old. The name is parsed only when diff is 30 or more,
                // because || short-circuits.
                long diff = FileTimestamps.daysSinceModified(file);
                // files at least 30 days old whose name time is a week or more in the past get a fresh retry name
                if (diff < 30 || currentTime - 7 * 86400000L - getTimeOfFileName(file) < 0) {
                    // Renaming through nextFileName leaves needToStop false.
                    needToStop = false;
                    try {
                        String parent = file.getParent();
                        File renamedFile = new File(parent, FileTimestamps.nextFileName(file));
                        String name = file.getName();
                        PrefsWrapper prefs = storeProject.pendingKpiStore;
                        int count = prefs.getInt(name, 0);
                        // The count moves from the old name to the new one before the file itself
                        // is moved.
                        prefs.edit().remove(name).putInt(renamedFile.getName(), count).commit();
                        FileTimestamps.moveFile(file, renamedFile);
                    } catch (IOException e) {
                        // ignored
                    } catch (Exception e) {
                        // An IOException leaves the file where it is, while any other exception
                        // deletes the file.
                        LogUtils.logDebug("V3D-EQ-SPOOLER", "Unknown error while renaming file : " + e.getLocalizedMessage());
                        FileTimestamps.deleteFile(file);
                    }
                } else {
                    try {
                        // Dots become underscores before splitting, so "abc_123_456.xml" gives
                        // [abc, 123, 456, xml]: the prefix is abc and tokens[3] is xml. Names
                        // containing retry take their extension from index 5. With too few tokens
                        // the extension is null, and the new name ends in ".null".
                        String nameToTaskConfig = file.getName().replace(".", "_").split("_")[0];
                        String csvFileName = file.getName().replace(".", "_");
                        String[] tokens = csvFileName.split("_");
                        String extension;
                        if (csvFileName.contains(RETRY)) {
                            extension = tokens.length > 5 ? tokens[5] : null;
                        } else {
                            extension = tokens.length > 3 ? tokens[3] : null;
                        }
                        // The new name carries the current millis in token 1, so on a later pass
                        // getTimeOfFileName sees a recent time and the file takes the first
                        // branch.
                        String fileName = nameToTaskConfig + "_" + System.currentTimeMillis() + "_" + System.nanoTime() + "." + extension;
                        File retryFile = new File(file.getParent(), fileName);
                        String str3 = file.getName();
                        PrefsWrapper prefs = storeProject.pendingKpiStore;
                        int count = prefs.getInt(str3, 0);
                        prefs.edit().remove(str3).putInt(retryFile.getName(), count).commit();
                        FileTimestamps.moveFile(file, retryFile);
                    } catch (IOException e) {
                        // ignored
                    }
                }
                break;
            default:
                needToStop = false;
                break;
        }
        return new FlagHolder(needToStop);
    }

    /**
     * Reads the second token after splitting on dots and underscores as a millisecond time; for
     * example, "abc_1000_5.xml" gives 1000. A name with no dot or underscore gives 0, and a
     * non-numeric token throws NumberFormatException.
     */
    private long getTimeOfFileName(File xmlFile) {
        long timestamp;
        String csvFileName = xmlFile.getName().replace(".", "_");
        //get timestamp from xml filename
        final String[] lFileTokens = csvFileName.split("_");
        timestamp = lFileTokens.length > 1 ? Long.parseLong(lFileTokens[1]) : 0;
        return timestamp;
    }

    /**
     * Error statuses go to mode 2 without reading the body. Otherwise the body is parsed as XML,
     * and parse or IO failures propagate as the declared exceptions.
     */
    public FlagHolder handleResponse(HttpResponseWrapper response, File file) throws IOException, ParserConfigurationException, SAXException {
        LogUtils.logVerbose("V3D-EQ-SPOOLER", "response code: " + response.response.code());
        if (response.isError()) {
            LogUtils.logWarning("V3D-EQ-SPOOLER", "Failed to send KPIs (" + file + ")");
            return handleFile(file, 2);
        }

        InputStream in = response.getBodyStream();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // keep external entities of the server response out of the parse
        try {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            // the platform parser does not support these features
        }
        // Entity references are also left unexpanded in the parsed tree.
        dbf.setExpandEntityReferences(false);
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document doc = db.parse(in);
        Element baseElement = doc.getDocumentElement();

        if (baseElement != null && baseElement.hasAttribute("status") && "ok".equals(baseElement.getAttribute("status"))) {
            return handleFile(file, 0);
        }

        // Any other well-formed reply keeps both the file and its count, and returns needToStop
        // false.
        return new FlagHolder(false);
    }

}
