package app.kpi2;

import alerting.log.LogUtils;
import util.StringUtils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Utility class for processing and hashing data.
 * It includes:
 * <li>Api for hashing data
 * <li>Api for transforming data
 * 
 */
public abstract class TelemetryUtils {
    /** Available FTP commands */
    public static final String[] FTP_COMMANDS = new String[] { "USER", "PASS", "ACCT", "CWD", "CDUP", "SMNT", "REIN", "QUIT", "PORT", "PASV", "TYPE",
	    "STRU", "MODE", "RETR", "STOR", "STOU", "APPE", "ALLO", "REST", "RNFR", "RNTO", "ABOR", "DELE", "RMD", "MKD", "PWD", "LIST", "NLST", "SITE", "SYST",
	    "STAT", "HELP", "NOOP", "MDTM", "FEAT", "MFMT", "EPSV", "EPRT", "MLSD", "MLST", "SIZE" };

    /**
     * Determines the free space of the internal memory
     * 
     * @return The free space in GB, multiplied by 1000000
     */
    public static double getInternalFree() {
	LogUtils.logVerbose("V3D-EQ-DEVICE-UTILS", "getInternalFree");
	File file = Environment.getDataDirectory();
	String path = file.getAbsolutePath();
	LogUtils.logVerbose("V3D-EQ-DEVICE-UTILS", "getMemoryFree(" + path + ")");
	StatFs stat = new StatFs(path);
	// Bytes divided by 2^30 then multiplied by 1000 twice gives GiB times 1,000,000. For example,
	// 2 GiB free returns 2,000,000.
	double MemorySize = (double) stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1073741824 * 1000;

	LogUtils.logVerbose("V3D-EQ-DEVICE-UTILS", "MemorySize = " + MemorySize);
	return MemorySize * 1000;

    }


    /**
     * Determines the size of internal memory
     * 
     * @return The size in GB, multiplied by 1000000
     */
    public static double getInternalSize() {
	LogUtils.logVerbose("V3D-EQ-DEVICE-UTILS", "getInternalSize");

	File file = Environment.getDataDirectory();
	String path = file.getAbsolutePath();
	LogUtils.logVerbose("V3D-EQ-DEVICE-UTILS", "getMemorySize(" + path + ")");
	StatFs stat = new StatFs(path);

	// Same scaling as getInternalFree, but over all blocks rather than the available ones.
	double MemorySize = (double) stat.getBlockCountLong() * stat.getBlockSizeLong() / 1073741824 * 1000;
	LogUtils.logVerbose("V3D-EQ-DEVICE-UTILS", "MemorySize= " + MemorySize);
	return MemorySize * 1000;

    }


    /**
     * Method which validates the object type. <br>
     * If the input object is null, returns "\N" value. <br>
     * If not, returns the object as a string with ";" replaced by ".". <br>
     * 
     * @param anyObject String object to be converted
     * @return Converted object
     */
    public static String escapeValue(Object anyObject) {
	String convertedObject;
	if (anyObject != null) {
	    convertedObject = String.valueOf(anyObject);
	    // replaceAll treats ";" as a regex; "\\." in the replacement yields a literal dot. For
	    // example, "a;b" becomes "a.b".
	    convertedObject = convertedObject.replaceAll(";", "\\.");
	} else {
	    // The Java literal "\\N" is two characters, a backslash and N, used as the null marker.
	    convertedObject = "\\N";
	}
	return convertedObject;
    }

    /** Salt for the application */
    private static final String SALT = "SALT_PLACEHOLDER";

    /** Digest algorithm used */
    private static final String DIGEST_ALGO_NAME = "SHA-256";


    /**
     * Hash the input string using a predefined hash algo and salt
     * 
     * @param uniqueStringID String identifier to be hashed
     * @return The string hashed, as upper case hexadecimal
     * @throws NoSuchAlgorithmException If the hash algo is not found
     */
    public static String hashWithSalt(String uniqueStringID) throws NoSuchAlgorithmException {
	MessageDigest md = MessageDigest.getInstance(DIGEST_ALGO_NAME);
	uniqueStringID = uniqueStringID + SALT;
	// getBytes uses the platform default charset, so the same ID can hash differently where that
	// charset differs.
	byte[] digest = md.digest(uniqueStringID.getBytes());
	// Width is 64 for SHA-256's 32 bytes. Zero padding restores the leading zeros that BigInteger
	// drops.
	uniqueStringID = String.format("%0" + (digest.length * 2) + "X", new BigInteger(1, digest));
	return uniqueStringID;
    }


    /**
     * Append an SQL WHERE condition
     * 
     * @param originalQuery
     *            Query to be appended
     * @param partialQuery
     *            New SQL WHERE condition
     * @return The compounded string of SQL WHERE condition separated by the <code>AND</code> operator
     */
    public static String appendCondition(String originalQuery, String partialQuery) {
	// " AND " is added only after a non-empty query, so an empty start yields the partial
	// condition alone.
	if (originalQuery.length() > 0)
	    originalQuery += " AND ";
	return StringUtils.concat(originalQuery, partialQuery);
    }


    /**
     * Convert an object to a string representation<br>
     * If the input object is null, returns "\N" value
     * 
     * @param object Object to be converted
     * @return The object string representation
     */
    public static String toStringOrNull(Object object) {
	// Uses the same "\N" null marker as escapeValue, but does not replace ";".
	String str = "\\N";
	if (object != null)
	    str = String.valueOf(object);
	return str;
    }

}
