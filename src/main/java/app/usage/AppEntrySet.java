/*
 * Gives a named, insertion-ordered set type for UsageAppInfo entries, adding no behavior.
 */
package app.usage;

import java.util.LinkedHashSet;

import app.appinfo.UsageAppInfo;

public final class AppEntrySet extends LinkedHashSet<UsageAppInfo> {
}
