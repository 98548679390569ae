/*
 * Static helpers for a measured session, plus a subscribe guard. They format dates, find the
 * device's IP address for Wi-Fi or a named interface, classify that address as IPv4 or IPv6, and
 * cut a time span into hour-aligned buckets. They also truncate a time to local midnight and turn
 * user preferences plus server GPS settings into a GpsConfiguration. subscribe wraps
 * subscribeActual as BaseFlowable does, but without reporting to RxJavaPlugins.
 */
package app.rx;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import alerting.log.LogUtils;

import io.reactivex.rxjava3.exceptions.Exceptions;

import com.v3d.zalveren.internal.configuration.server.model.Gps;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.kpi.enums.EQIpProtocol;

import dorberen.GpsConfiguration;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

import app.kpi2.DurationBucket;
import cube.CubeInput;
import app.kpi2.UserPreferences;

public abstract class BaseObservable {
    public BaseObservable() {
    }

    public BaseObservable(int i) {
    }

    public static String formatDateTime(long time, Locale locale) {
        // Uses the default time zone. A fresh SimpleDateFormat per call means no formatter
        // instance is shared between threads.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", locale).format(new Date(time));
    }

    public static String getHostAddressNoScope(InetAddress inetAddress) {
        EQIpProtocol protocol = BaseObservable.getIpProtocol(inetAddress);
        String hostAddress = inetAddress != null ? inetAddress.getHostAddress() : null;
        int scopeIndex;
        // Only IPv6 text is cut at '%', dropping the scope, so "fe80::1%wlan0" becomes "fe80::1".
        // A null input yields null.
        if (hostAddress != null && protocol == EQIpProtocol.VERSION_6 && (scopeIndex = hostAddress.indexOf("%")) >= 0) {
            return hostAddress.substring(0, scopeIndex);
        }
        return hostAddress;
    }

    public static InetAddress getIpAddress(Context context, int networkType, String interfaceName) {
        InetAddress inetAddress = null;
        // Network type 1 reads the Wi-Fi address; every other type searches for the interface
        // named by interfaceName.
        if (networkType == 1) {
            WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
            try {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    int ipAddress = connectionInfo.getIpAddress();
                    // WifiInfo gives the IPv4 address as an int with the first octet in the low
                    // byte, so the bytes are unpacked low byte first: 0x0100A8C0 yields
                    // 192.168.0.1.
                    byte[] bytes = new byte[]{(byte)(ipAddress & 255), (byte)(ipAddress >> 8 & 255), (byte)(ipAddress >> 16 & 255), (byte)(ipAddress >> 24 & 255)};
                    try {
                        inetAddress = InetAddress.getByAddress(bytes);
                    }
                    catch (UnknownHostException unknownHostException) {}
                }
            }
            catch (SecurityException | ExceptionInInitializerError throwable) {
                LogUtils.logError("ACME-EQ-PDP-SLM", "" + throwable);
            }
            catch (Exception exception) {
                LogUtils.logError("ACME-EQ-PDP-SLM", "" + exception);
            }
            return inetAddress;
        }
        if (interfaceName == null) {
            return null;
        }
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                LogUtils.logDebug("ACME-EQ-PDP-SLM", "Interface name: " + networkInterface.getName() + ", displayname: " + networkInterface.getDisplayName());
                // On the matching interface, the last non-loopback address enumerated wins. With
                // both IPv4 and IPv6 present, the result depends on enumeration order.
                if (interfaceName.equals(networkInterface.getName())) {
                    Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                    while (addresses.hasMoreElements()) {
                        InetAddress candidate = addresses.nextElement();
                        if (!candidate.isLoopbackAddress()) {
                            inetAddress = candidate;
                        }
                    }
                }
            }
            return inetAddress;
        }
        catch (Exception exception) {
            // On an error, the address found so far is returned, which may be null.
            LogUtils.logDebugException(exception, "ACME-EQ-PDP-SLM");
            return inetAddress;
        }
    }

    public static ArrayList splitByHour(long start, long end) {
        ArrayList arrayList = new ArrayList();
        // Cuts [start, end) at multiples of 3,600,000 ms since the epoch, which are UTC hours, not
        // local ones. Example: start 5,400,000 and end 9,000,000 give [5,400,000, 7,200,000] then
        // [7,200,000, 9,000,000]. If start ≥ end, the list is empty.
        while (start < end) {
            long hour = start / 3600000L;
            long bucketStart = Math.max(start, hour * 3600000L);
            start = 3600000L * (hour + 1L);
            long bucketEnd = Math.min(start, end);
            arrayList.add(new DurationBucket(bucketStart, bucketEnd));
        }
        return arrayList;
    }

    /** The hours the input's session spans, from its date over its duration (see splitByHour). */
    public static ArrayList getBuckets(CubeInput input) {
        long start = input.getDate().getTime();
        return splitByHour(start, start + input.getDuration());
    }

    public static GpsConfiguration buildLocationResult(UserPreferences userPreferences, ServerConfiguration serverConfiguration, Gps override) {
        if (serverConfiguration == null) {
            // The first GpsConfiguration argument is 2 when there is no server config or GPS is
            // disabled, 3 when the user turned location off, and 1 with the GPS settings. In the 2
            // and 3 cases the other arguments are -1 or false.
            return new GpsConfiguration(2, -1L, -1, -1, -1, false);
        }
        if (!userPreferences.isLocationEnabled()) {
            return new GpsConfiguration(3, -1L, -1, -1, -1, false);
        }
        Gps gps = serverConfiguration.getConfiguration().getGps();
        // A non-null override supplies the enable flag, search time, accuracy, mode and location
        // type. The activity-type flag is still read from the server's Gps.
        Gps gps2 = override;
        if (override == null) {
            gps2 = gps;
        }
        if (!gps2.isEnable()) {
            return new GpsConfiguration(2, -1L, -1, -1, -1, false);
        }
        long searchTime = gps2.getSearchtime();
        int accuracy = gps2.getAccuracy();
        int mode = gps2.getMode();
        int locationType = gps2.getLocationtype();
        boolean bl = gps.getLocationActivityType() != null && gps.getLocationActivityType().isEnable();
        return new GpsConfiguration(1, searchTime, accuracy, mode, locationType, bl);
    }

    public static EQIpProtocol getIpProtocol(InetAddress inetAddress) {
        // Null, and any InetAddress subclass other than Inet4Address or Inet6Address, map to
        // UNKNOWN.
        if (inetAddress == null) {
            return EQIpProtocol.UNKNOWN;
        }
        if (inetAddress instanceof Inet4Address) {
            return EQIpProtocol.VERSION_4;
        }
        if (inetAddress instanceof Inet6Address) {
            return EQIpProtocol.VERSION_6;
        }
        return EQIpProtocol.UNKNOWN;
    }

    public static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND. So
        // 14:35:20.500 becomes 00:00:00.000 of the same day in the default time zone.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTimeInMillis();
    }

    public boolean isEnabled() {
        // The method is not final, so subclasses can override it.
        return true;
    }

    /**
     * A NullPointerException is rethrown as is. Any other throwable is passed to Exceptions.throwIfFatal and
     * rethrown as a NullPointerException with the original as its cause.
     */
    public void subscribe(SingleObserver singleObserver) {
        try {
            this.subscribeActual(singleObserver);
            return;
        }
        catch (NullPointerException nullPointerException) {
            throw nullPointerException;
        }
        catch (Throwable throwable) {
            Exceptions.throwIfFatal(throwable);
            NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
            nullPointerException.initCause(throwable);
            throw nullPointerException;
        }
    }

    public abstract void subscribeActual(SingleObserver observer);
}
