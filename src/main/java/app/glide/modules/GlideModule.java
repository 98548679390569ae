/*
 * Deprecated hook through which a module adds its components to Glide's Registry.
 */
package app.glide.modules;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@Deprecated
public interface GlideModule {
	void registerComponents(Context context, Glide glide, Registry registry);
}
