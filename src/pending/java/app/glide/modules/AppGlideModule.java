/*
 * Application-level Glide module base that adds an applyOptions hook, which does nothing unless
 * overridden.
 */
package app.glide.modules;

import android.content.Context;

@SuppressWarnings("rawtypes")
public abstract class AppGlideModule extends LibraryGlideModule {
	public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {}
}
