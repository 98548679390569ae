/*
 * Base for library Glide modules; registerComponents does nothing unless a subclass overrides it.
 */
package app.glide.modules;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@SuppressWarnings("rawtypes")
public abstract class LibraryGlideModule {
	public void registerComponents(Context context, Glide glide, Registry registry) {}
}
