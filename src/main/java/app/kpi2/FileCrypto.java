/*
 * Computes a lowercase SHA-1 hex string of a file's contents, turns byte arrays into uppercase
 * hex, and encrypts one file into another with AES in CBC mode under AES_KEY. generateIv makes the
 * 16-byte random IV that encryptFile needs. encryptFile writes only ciphertext to the output file,
 * not the IV, so the caller must keep that IV to decrypt.
 */
package app.kpi2;

import alerting.log.LogUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class FileCrypto {
	/** Placeholder for the 32-byte AES key used to encrypt files */
    public static final byte[] AES_KEY = new byte[32];

	public static String sha1OfFile(File file) {
		LogUtils.logInfo("V3D-EQ-SPOOLER", "getSHA1FromFileContent("+ file.toString() + ")");
		// The whole file is read into one array whose size comes from file.length() cast to int,
		// so the digest covers the file as it was at this moment.
		int size= (int) file.length();
		byte []buffer= new byte[size];
		
		String sha1= null;
		try {
			try (BufferedInputStream reader= new BufferedInputStream(new FileInputStream(file))) {
			reader.read(buffer, 0, size);
			reader.close();
			}

			final MessageDigest md= MessageDigest.getInstance("SHA-1");
			md.update(buffer, 0, size);
			final byte []byteData= md.digest();
			
			//convert the byte to hex format
			final StringBuilder sb= new StringBuilder();
			// Each digest byte yields two characters, high nibble first, then the low nibble on
			// the second pass. Values 0 to 9 add 48 to get '0' to '9', and 10 to 15 add 87 to get
			// 'a' to 'f'. For example, byte 0x3C gives "3c".
			for (byte byteDatum : byteData) {
				int high = (byteDatum >>> 4) & 0x0f;
				for (int two = 0; two < 2; two++) {
					if (high >= 0 && high <= 9) {
						sb.append((char) (high + 48));// 48 =  '0'
					} else {
						sb.append((char) (high + 87));
					}
					high = byteDatum & 0x0f;
				}
			}
			 
			sha1 = sb.toString();
		} catch (Exception e) {
			// Any failure, whether I/O or a missing algorithm, gives null instead of throwing, so
			// callers must check for null.
			return null;
		}
		return sha1;
	}
	
	private static final String HEX_CHARS = "0123456789ABCDEF";
	
	public static String toHex(byte[] a) {
		StringBuffer hex = new StringBuffer(2 * a.length);
		for (int j = 0; j < a.length; j++) {
			// The shift keeps the sign, so the mask keeps the index in 0 to 15. For example, byte
			// -1 gives indexes 15 and 15, which is "FF".
			hex.append(HEX_CHARS.charAt((a[j] >> 4) & 0x0F)).append(HEX_CHARS.charAt(a[j] & 0x0F));
		}
		return hex.toString();
	}
	
	public static void encryptFile(File in, File out, byte[] ivKey) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		LogUtils.logInfo("V3D-EQ-SPOOLER", "encrypt("+ in.toString() + ")");
		try (FileInputStream fis = new FileInputStream(in);
				FileOutputStream fos = new FileOutputStream(out)) {
		SecretKeySpec skeySpec = new SecretKeySpec(AES_KEY, "AES");
		LogUtils.logInfo("V3D-EQ-SPOOLER", "key length: "+ AES_KEY.length);

		//Create initialization vector for AES
		LogUtils.logInfo("V3D-EQ-SPOOLER", "generate IV(size): "+ ivKey.length);
		
		IvParameterSpec ivSpec = new IvParameterSpec(ivKey);
		
		// PKCS5 padding rounds the output up to the next multiple of 16 bytes and always adds at
		// least one byte. A 20-byte file becomes 32 bytes, and a 16-byte file also becomes 32.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// For AES in CBC mode the IV must be exactly 16 bytes, or init throws
		// InvalidAlgorithmParameterException before anything is written.
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
		 
		LogUtils.logInfo("V3D-EQ-SPOOLER", "" + cipher.getParameters());
		CipherOutputStream cos = new CipherOutputStream(fos, cipher);
		byte[] b = new byte[8];
		boolean isFirst = true;
		int i;
		while ((i = fis.read(b)) != -1) {
			if (isFirst) {
				LogUtils.logWarning("V3D-EQ-SPOOLER", "bytes in:" + i);
				isFirst=false;
			}
			cos.write(b, 0, i);
		}
		cos.flush();
		// Closing the cipher stream finishes the cipher and writes the last padded block. Without
		// it the output would lack its final block.
		cos.close();
		fis.close();
		}
	}
	
	public static byte[] generateIv() throws NoSuchAlgorithmException {
		SecureRandom randomNumberGenerator = SecureRandom.getInstance("SHA1PRNG");
		
		// 16 bytes is the AES block size, which matches what encryptFile's cipher init accepts.
		byte[] iv = new byte[16];
		randomNumberGenerator.nextBytes(iv);
		
		return iv;
	}
}
