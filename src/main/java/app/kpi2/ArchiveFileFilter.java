/*
 * Accepts a file name whose first underscore- or dot-separated part has 16 or 32 characters, whose
 * second part parses as a long, and which ends in the configured extension.
 */
package app.kpi2;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * Accepts archive file names with the expected layout and extension
 *
 */
public final class ArchiveFileFilter implements FilenameFilter {

    public final String extension;
    public final FileSizeSource owner;
    public final  FileTimestamps filter;

    public ArchiveFileFilter(FileSizeSource owner, FileTimestamps filter, String extension) {
        this.owner = owner;
        this.filter = filter;
        this.extension = extension;
    }

    @Override
    public final boolean accept(File file, String filename) {


        filter.getClass();

        // Example: abcdefabcdefabcd_42_x.zip splits into four parts, the first 16 long and 42
        // numeric, so it passes when extension is zip.
        String toCheck = filename.replace(".","_");
        String[] splitted; // hashedSn_number_...
        int lengh;
        try {
            splitted = toCheck.split("_");
            // hashed SN must be 16 or 32 chars long, at least 3 parts are required
            if ((splitted[0].length() != 16 && splitted[0].length() != 32)|| (lengh = splitted.length) < 3) {
                return false;
            }
            Long.valueOf(splitted[1]);
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            return false;
        }

        // Only the name is lowercased, so extension must be lowercase to match.
        return filename.toLowerCase(Locale.ROOT).endsWith("." + extension);
    }
}
