/*
 * Reads two hidden ConnectivityManager methods by reflection: the names of the tethered interfaces
 * and the mobile-data switch. The first catches every failure and answers null. The second returns
 * false only for a missing service or a null result, and lets reflection exceptions reach the
 * caller.
 */
package app.kpi2;

import android.content.Context;
import android.net.ConnectivityManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public abstract class ConnectivityUtils {

    public static final ReflectionInvoker reflectionHelper = new ReflectionInvoker();

    public static List<String> getTetheredInterfaces(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            try {
                // The result must be a String array. Any other type fails the cast, and the catch
                // turns that into null; Arrays.asList then gives a fixed-size list backed by the
                // array.
                final OptionalValue method = reflectionHelper.invokeInstanceMethod(
                        connectivityManager,
                        "getTetheredIfaces",
                        "getTetheredIfaces",
                        null
                );

                if (method.value != null) {
                    return Arrays.asList((String[]) method.value);
                }
            } catch (Exception ignored) {}

        }
        return null;
    }

    public static boolean isMobileDataEnabled(Context context) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            // getDeclaredMethod looks only at the manager's runtime class, not its superclasses,
            // and throws NoSuchMethodException when the method is absent.
            final Method getMobileDataEnabled = connectivityManager.getClass().getDeclaredMethod("getMobileDataEnabled");
            if (getMobileDataEnabled != null) {
                // setAccessible lets invoke reach the method even when it is not public.
                getMobileDataEnabled.setAccessible(true);
                Boolean flag = (Boolean) getMobileDataEnabled.invoke(connectivityManager);
                if (flag != null) {
                    return flag;
                }
            }
        }

        return false;
    }
}
