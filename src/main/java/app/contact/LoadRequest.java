/*
 * Carries one load job between the worker and ResultHandler: its target cache, lookup key, and the
 * photo or state to merge.
 */
package app.contact;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import app.telecom.CallSession;

public final class LoadRequest
{
    public Context context;
    public CallerInfoCache cache;
    public BitmapDrawable drawable;
    public Object key;
    public CallSession request;
    public CallerLookupInfo state;
    public Uri uri;
}
