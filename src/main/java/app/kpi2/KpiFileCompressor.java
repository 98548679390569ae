/*
 * LZ4-compresses a spooled file as one post-processing step: process derives the output file,
 * compressFile streams the source into 64 KiB LZ4 blocks, and process returns a copy of the
 * StorageConfig pointing at the compressed file with this step's name added. Any failure in
 * process surfaces as a PostProcessException.
 */
package app.kpi2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.Checksum;

import alerting.log.LogUtils;
import net.jpountz.lz4.LZ4BlockOutputStream;
import net.jpountz.lz4.LZ4Compressor;
import net.jpountz.lz4.LZ4Factory;
import processing.PostProcessException;
import util.StringUtils;

public final class KpiFileCompressor implements FileProcessor {
    public static void compressFile(File source, File dest) throws IOException {
        byte[] buff = new byte[2048];
        LZ4BlockOutputStream output = null;
        FileInputStream fis = null;
        int len;
        try {
            LogUtils.logVerbose("SpoolerFilePostProcessor", "Start compressFile: ");
            LZ4Factory factory = LZ4Factory.safeInstance();
            LogUtils.logVerbose("SpoolerFilePostProcessor", "LZ4Factory safe instance");
            LZ4Compressor compressor = factory.fastCompressor();
            LogUtils.logVerbose("SpoolerFilePostProcessor", "LZ4Compressor fast compressor");
            FakeChecksum checksum = new FakeChecksum();
            LogUtils.logVerbose("SpoolerFilePostProcessor", "FakeChecksum");
            // The block size is 65536 bytes and syncFlush is false, so bytes accumulate until a
            // block fills or the stream closes; the FileOutputStream creates or truncates dest.
            output = new LZ4BlockOutputStream(new FileOutputStream(dest), 65536, compressor, checksum, false);
            LogUtils.logVerbose("SpoolerFilePostProcessor", "new LZ4BlockOutputStream");

            fis = new FileInputStream(source);
            LogUtils.logVerbose("SpoolerFilePostProcessor", "start while");
            while (true) {
                // read returns -1 at end of file, which ends the loop; with the 2048-byte buffer a
                // 5000-byte file is copied in reads of 2048, 2048 and 904.
                int len2 = len = fis.read(buff);
                if (len > 0) {
                    output.write(buff, 0, len2);
                    LogUtils.logVerbose("SpoolerFilePostProcessor", "write buffer (buff:" + buff + ", len:" + len2 + ")");
                } else {
                    LogUtils.logVerbose("SpoolerFilePostProcessor", "end while");
                    break;
                }
            }

        } finally {
            // The input is closed first and its close errors are ignored, while an error closing
            // the output is rethrown.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
            if (output != null) {
                try {
                    // Closing writes the last partial block and the end marker, so dest is
                    // complete only after this point.
                    output.close();
                } catch (IOException e) {
                    LogUtils.logVerbose("SpoolerFilePostProcessor", "error : " + e);
                    throw e;
                }
            }
        }
        LogUtils.logVerbose("SpoolerFilePostProcessor", "process Kpi Compression, dest file size : " + dest.length());
    }

    @Override
    public final StorageConfig process(File destinationDirectory, StorageConfig input) throws PostProcessException {
        LogUtils.logVerbose("SpoolerFilePostProcessor", "process Kpi Compression, source file size : " + input.folder.length());
        File sourceFile = input.folder;
        String baseName = FileUtils.getBaseName(sourceFile);
        // For example a base name "kpi_7" becomes "kpi_7.lz4", placed in destinationDirectory.
        String fileName = StringUtils.concat(baseName, ".lz4");
        LogUtils.logVerbose("SpoolerFilePostProcessor", "filename: " + baseName);
        LogUtils.logVerbose("SpoolerFilePostProcessor", "filenameCompressed: " + fileName);
        File destinationFile = new File(destinationDirectory, fileName);
        LogUtils.logVerbose("SpoolerFilePostProcessor", "dest file: " + destinationFile.getPath());
        try {
            LogUtils.logVerbose("SpoolerFilePostProcessor", "Start Processing Compression");
            // The builder is taken before compression, so a failed compression returns no config
            // at all.
            StorageConfig.Builder builder = StorageConfig.toBuilder(input);
            compressFile(sourceFile, destinationFile);
            builder.folder = destinationFile;
            // Appending getName records that the compression step ran on this file.
            builder.items.add(getName());
            return new StorageConfig(builder);
        } catch (Exception exception) {
            LogUtils.logVerbose("SpoolerFilePostProcessor", "Processing Compression error :" + exception);
            // Only the caught exception's text is logged; the new PostProcessException carries no
            // cause.
            throw new PostProcessException();
        }
    }

    @Override
    public final String getName() {
        return "compression";
    }

    /**
     * Checksum that ignores all input and always reports the same constant, so each block header
     * the LZ4 stream writes carries that fixed value instead of a computed hash.
     */
    public static final class FakeChecksum implements Checksum {
        @Override
        public final void reset() {
        }

        @Override
        public final void update(int b) {
        }

        @Override
        public final void update(byte[] bytes, int offset, int length) {
        }

        @Override
        public final long getValue() {
            return 67305985L;
        }
    }
}
