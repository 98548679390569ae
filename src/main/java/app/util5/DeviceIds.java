package app.util5;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import app.navigation.links.AppConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import collection.StringBuilderFactory;

public final class DeviceIds {

    public static String deviceKey;
	public static String sessionToken;
    public static String appPrefix;
    public static String uniqueId;
    public static String userAgent;

    /**
     * MD5 en hexadecimal del texto, recortado antes de "secretCode" si lo contiene;
     * null si el texto es null o MD5 no está disponible.
     */
    public static String md5(String in) {
        MessageDigest digest;
        if (in == null) {
            return null;
        }
        try {
            // The marker and the one character before it are cut. For example, "abc&secretCode=1"
            // hashes "abc".
            if (in.contains("secretCode")) {
                in = in.substring(0, in.indexOf("secretCode") - 1);
            }
            digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            byte[] result = digest.digest(in.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                sb.append(Integer.toHexString((b & 0xFF)));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Devuelve el identificador guardado en PREF_UNIQUE_ID; si no existe, lo genera
     * a partir del ANDROID_ID (o de un UUID aleatorio) y lo guarda.
     */
    public synchronized static String getUniqueId(Context ctx) {
        // synchronized keeps concurrent first calls from creating two ids. With a null ctx, the
        // cached value, possibly null, is returned.
        if (uniqueId == null && ctx != null) {
            SharedPreferences sharedPrefs = ctx.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE);
            uniqueId = sharedPrefs.getString("PREF_UNIQUE_ID", null);
            if (uniqueId == null) {
                String androidId = Settings.Secure.getString(
                        ctx.getContentResolver(), Settings.Secure.ANDROID_ID);

                // A null ANDROID_ID makes md5 return null, which triggers the random UUID
                // fallback.
                uniqueId = DeviceIds.md5(androidId);
                if (TextUtils.isEmpty(uniqueId)) {
                    uniqueId = DeviceIds.md5(UUID.randomUUID().toString());
                }

                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("PREF_UNIQUE_ID", uniqueId);
                // commit writes synchronously, so the id is stored before this method returns.
                editor.commit();
            }
        }
        return uniqueId;
    }

    /**
     * Construye una sola vez: prefijo + id de la app + "_" + fabricante + "_" + modelo
     * + "_" + versión de Android ("ND" si fabricante o modelo están vacíos).
     */
    public static String getUserAgent() {
        // appPrefix is read only on the first call, and the result is then cached for the life of
        // the process.
        if (userAgent == null) {
            StringBuilder strBuilder = StringBuilderFactory.create(appPrefix);

            strBuilder.append(AppConfig.INSTANCE.getAppId());
            strBuilder.append("_");

            // Underscores are stripped so the manufacturer and model add no extra separators. An
            // empty value becomes "ND".
            String manufacturer = Build.MANUFACTURER.replaceAll("_", "");
            if (TextUtils.isEmpty(manufacturer)) {
                strBuilder.append("ND");
            } else {
                strBuilder.append(manufacturer);
            }

            strBuilder.append("_");
            String model = Build.MODEL.replaceAll("_", "");
            if (TextUtils.isEmpty(model)) {
                strBuilder.append("ND");
            } else {
                strBuilder.append(model);
            }

            strBuilder.append("_");
            strBuilder.append(Build.VERSION.RELEASE);

            userAgent = strBuilder.toString();
        }

        return userAgent;
    }

}
