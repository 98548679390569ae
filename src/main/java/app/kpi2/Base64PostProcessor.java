/*
 * Base64-encodes one file as a step of a file post-processing chain. It streams the input file
 * named by the incoming StorageConfig into a new ".base64" file in the given folder, then returns
 * a copy of that config that points at the new file. The input file is left in place. A read or
 * write error deletes the new file and raises PostProcessException.
 */
package app.kpi2;

import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import alerting.log.LogUtils;
import processing.PostProcessException;
import util.StringUtils;

public final class Base64PostProcessor implements FileProcessor {

    @Override
    public StorageConfig process(File folder, StorageConfig source) throws PostProcessException {
        // source.folder holds the file to encode, not a directory; length() is its size in bytes.
        LogUtils.logVerbose("SpoolerFilePostProcessor", "process base64 encoding : source file size : " + source.folder.length());
        // The output file is the source's base name from FileUtils.getBaseName followed by
        // ".base64", created in the folder argument.
        File b64File = new File(folder, StringUtils.concat(FileUtils.getBaseName(source.folder), ".base64"));
        FileInputStream in = null;
        FileOutputStream fos = null;
        try {
            in = new FileInputStream(source.folder);
            fos = new FileOutputStream(b64File);

            //Wrap output with base64 encoder
            Base64OutputStream b64os = new Base64OutputStream(fos, Base64.NO_WRAP);

            //Batch
            byte[] buffer = new byte[1024];

            int nb;
            // Input is copied in 1024-byte chunks, so memory use stays flat whatever the file
            // size.
            while ((nb = in.read(buffer)) != -1) {
                b64os.write(buffer, 0, nb);
            }
            b64os.flush();
            // Closing the encoder writes the final padded group; the size logged below is only
            // complete after this.
            b64os.close();
        } catch (IOException e) {
            // On error the partial copy is removed and the step fails, like the other processors.
            e.printStackTrace();
            b64File.delete();
            throw new PostProcessException();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                }
            }
        }

        LogUtils.logVerbose("SpoolerFilePostProcessor", "process base64 encoding dest file size : " + b64File.length());
        //Return file description without deleting the source
        StorageConfig.Builder builder = StorageConfig.toBuilder(source);
        builder.folder = b64File;
        // Records "base64" among the processor names (items) so later steps can see this encoding
        // was applied.
        builder.items.add("base64");
        return new StorageConfig(builder);
    }

    @Override
    public String getName() {
        return "base64";
    }
}
