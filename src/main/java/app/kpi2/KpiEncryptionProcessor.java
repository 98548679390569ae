/*
 * Writes a ciphered copy of a spooled file and describes it in a new StorageConfig. The source is
 * info.folder, and its SHA-1 is taken first. A fresh IV is then used to write the ciphered output
 * as "<base name>.kpi" inside folder. The returned config points at that output and carries the
 * IV, the hash and the output size.
 */
package app.kpi2;

import alerting.log.LogUtils;
import processing.PostProcessException;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/**
 * File post processor that ciphers the content.
 */
public final class KpiEncryptionProcessor implements FileProcessor
{
    @Override
    public String getName() {
        return "encryption";
    }

    @Override
    public StorageConfig process(File folder, StorageConfig info) throws PostProcessException {
        final String TAG = "SpoolerFilePostProcessor";
        File sourceFile = info.folder;
        
        LogUtils.logVerbose(TAG, "process Kpi Encryption, source file size : " + sourceFile.length());
        
        try {
            // The hash covers the source content before ciphering, and it ends up in the config's
            // name field.
            String fileHash = FileCrypto.sha1OfFile(sourceFile);
            
            // Compute iv file
            String outputName = FileUtils.getBaseName(sourceFile) + ".kpi";
            // A new IV is generated on every call, and its hex form is kept as the config tag
            // alongside the output file.
            byte[] iv = FileCrypto.generateIv();
            String ivString = FileCrypto.toHex(iv);
            File destFile = new File(folder, outputName);
            FileCrypto.encryptFile(sourceFile, destFile, iv);
            long time = destFile.length();
            
            LogUtils.logInfo(TAG, "file " + outputName + ", IV byte : " + new String(iv, "UTF-8")
                            + ", IV hexa : " + ivString
                            + ", Hash : " + fileHash
                            + ", Size File : " + time + " octets");
            
            LogUtils.logVerbose(TAG, "process Kpi Encryption, dest file size : " + time);
            
            // The builder starts from info's values and replaces only folder, tag, name and
            // maxSize, then appends "encryption" to items.
            StorageConfig.Builder builder = StorageConfig.toBuilder(info);
            builder.folder = destFile;
            builder.tag = ivString;
            builder.name = fileHash;
            builder.maxSize = time;
            builder.items.add(getName());
            return new StorageConfig(builder);
        } catch (NoSuchAlgorithmException | IOException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException e) {
            // Any of the listed checked exceptions, including I/O failures while hashing,
            // ciphering or logging, surfaces as a PostProcessException.
            throw new PostProcessException();
        }
    }
}
