/*
 * Builds a UsageAppInfo record (uid, package name, display label, version name) for an installed
 * application, using the package manager of the stored context.
 */
package app.kpi2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.appinfo.UsageAppInfo;

public final class AppInfoReader {
   public final Context context;

   public AppInfoReader(Context context) {
      this.context = context;
   }

   public final UsageAppInfo readAppInfo(ApplicationInfo applicationInfo) {
      int uid = applicationInfo.uid;
      String packageName = applicationInfo.packageName;
      // Single quotes in the label become spaces, so a label containing an apostrophe keeps its
      // length but loses the quote.
      String name = String.valueOf(this.context.getPackageManager().getApplicationLabel(applicationInfo)).replace("'", " ");
      String versionName = "(unknown)";

      try {
         PackageInfo pinfo = this.context.getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
         if (pinfo != null) {
            // PackageInfo.versionName may itself be null, in which case null rather than
            // "(unknown)" is passed on.
            versionName = pinfo.versionName;
         }
      } catch (PackageManager.NameNotFoundException e) {
         // the version stays "(unknown)"
      }

      return new UsageAppInfo(uid, packageName, name, versionName);
   }
}
