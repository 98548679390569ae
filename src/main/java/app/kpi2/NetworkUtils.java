/*
 * pingSocket times a TCP connect to an address and port. pingUrl resolves a URL's host and port
 * and hands them to pingSocket. buildUserAgent builds a user agent string from licence info and
 * the device build values. Both ping methods report failures as IOException and wrap any
 * SecurityException.
 */
package app.kpi2;

import android.os.Build;
import android.os.SystemClock;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Locale;

import alerting.log.LogUtils;

public abstract class NetworkUtils {
   public static long pingSocket(InetAddress address, int port, int timeoutSeconds) throws IOException {
      if(address == null) {
         throw new IOException("IP Address can\'t be null");
      }
      // Created before the try so both the failure path and the success path can close it. Close
      // errors are only logged, so they never replace the returned time or the original exception.
      Socket socket = new Socket();
      long elapsed;
      try {
         try {
            InetSocketAddress socketAddress = new InetSocketAddress(address, port);
            long start = SystemClock.elapsedRealtime();
            // The timeout is given in seconds and converted to milliseconds, so 5 gives 5000; with
            // 0, Socket.connect waits without limit. Only this connect is timed, in
            // elapsedRealtime milliseconds.
            socket.connect(socketAddress, timeoutSeconds * 1000);
            elapsed = SystemClock.elapsedRealtime() - start;
         } catch (SecurityException e) {
            throw new IOException(e);
         }
      } catch (Throwable e) {
         // Close the socket before propagating the failure
         try {
            socket.close();
         } catch (IOException closeException) {
            ExceptionLogger.logException("Exception throw when close the socket buffer (", closeException, ")", "ACME-EQ-HTTP-UTILS");
         }
         throw e;
      }

      try {
         socket.close();
      } catch (IOException e) {
         ExceptionLogger.logException("Exception throw when close the socket buffer (", e, ")", "ACME-EQ-HTTP-UTILS");
      }
      return elapsed;
   }

   public static long pingUrl(URL url, int timeoutSeconds) throws IOException {
      LogUtils.logVerbose("ACME-EQ-HTTP-UTILS", "pingSocket : " + url);
      int port = url.getPort();
      int resolvedPort = port;
      if(port == -1) {
         resolvedPort = url.getDefaultPort();
         if (resolvedPort == -1) {
            throw new IOException("No port for protocol " + url.getProtocol());
         }
      }

      try {
         // The name lookup runs here, outside the timed connect, and can itself throw
         // UnknownHostException.
         InetAddress inetAddress = InetAddress.getByName(url.getHost());
         long elapsed = pingSocket(inetAddress, resolvedPort, timeoutSeconds);
         return elapsed;
      } catch (SecurityException e) {
         throw new IOException(e);
      }
   }

   public static String buildUserAgent(LicenseInfo info) {
      // For example, version 2.0, release 13, locale fr_FR, model X1 and build AB12 give
      // com.acme.equalone/2.0(Linux; U; Android 13; fr_FR; X1 Build/AB12)-[dqaId]-folder. The
      // model and build parts are left out when they are null or empty.
      StringBuilder builder = new StringBuilder();
      builder.append("com.acme.equalone/");
      builder.append(info.dqaVersion);
      builder.append("(Linux; U; Android ");
      builder.append(Build.VERSION.RELEASE);
      builder.append("; ");
      builder.append(Locale.getDefault().toString());
      String model = Build.MODEL;
      if(model != null && model.length() > 0) {
         builder.append("; ");
         builder.append(model);
      }

      String buildId = Build.ID;
      if(buildId != null && buildId.length() > 0) {
         builder.append(" Build/");
         builder.append(buildId);
      }

      builder.append(")-[").append(info.dqaId).append("]-").append(info.folder);
      return builder.toString();
   }
}
