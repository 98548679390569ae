/*
 * Builds the shared SpeedTestManager2 from a speed test config stored as JSON in SettingsStore
 * preferences. Each create call may launch a background download that rewrites the stored JSON and
 * its timestamp. It then reads the stored JSON without waiting, falling back to a bundled raw
 * resource, and derives the bearer config for the requested type.
 */
package com.orange.labs.speedtestcore.itf

import androidx.core.content.edit
import app.dialog3.UserAgentBuilder
import speedtest.flow.SpeedTestManager2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network4.PassthroughInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import app.settings3.SettingsStore
import speedtest.SpeedTestConfig as JsonSerializer

object SpeedTestCoreFactory {
	
	fun create(context: JsonSerializer, bearerType: Int): SpeedTestManager2? {
		val configRef = Ref.ObjectRef<FullSpeedtestConfig>()
		val now = System.currentTimeMillis()
		
		// Refresh the stored config in the background
		if (now - (context as UserAgentBuilder).context.let { SettingsStore.getInstance(it).prefs.getLong(
			"SpeedTestCoreFactoryConfigFreshnessKey", 0)
		} > 0) {
			// The check passes whenever the stored timestamp is before now, including the default
			// 0; create does not wait for this coroutine.
			CoroutineScope(Dispatchers.IO).launch {
				// Launch a coroutine to update config
				try {
					// The URL is suffix when non-empty, otherwise configUrl.
					val client = OkHttpClient().newBuilder()
						.addInterceptor(PassthroughInterceptor())
						.build()
					
					// Fetch the latest config
					val request = Request.Builder()
						.url(
							with(
								(context as UserAgentBuilder).suffix.takeIf { it.isNotEmpty() }
									?: context.configUrl
							) {
								this
							}
						)
						.build()
					
					client.newCall(request).execute().use { response ->
					if (response.isSuccessful) {
						val jsonStr = response.body?.string()
						// A null body skips both writes, so the timestamp stays old.
						if (jsonStr != null) {
							configRef.element = FullSpeedtestConfig.fromJson(jsonStr)
							SettingsStore.getInstance(context.context).prefs.edit {
								putString(
									"SpeedTestCoreFactoryConfigKey",
									jsonStr
								)
							}
							
							SettingsStore.getInstance(context.context).prefs.edit {
								putLong(
									"SpeedTestCoreFactoryConfigFreshnessKey",
									System.currentTimeMillis()
								)
							}
						}
					}
					}
				} catch (e: Exception) {
					// Any failure is swallowed, leaving the stored JSON and timestamp unchanged.
					e.localizedMessage
				}
			}
		}
		
		// A missing or empty string takes the run branch; unparsable JSON also falls back to the
		// bundled default.
		SettingsStore.getInstance(context.context).prefs
			.getString("SpeedTestCoreFactoryConfigKey", null)
			.takeIf { !it.isNullOrEmpty() }
			?.let {
				try {
					configRef.element = FullSpeedtestConfig.fromJson(it)
				} catch(e:Exception) {
					configRef.element = loadDefaultConfig(context)
				}
			}
			?: run {
				// if we are here, then there is no config in preferences
				configRef.element = loadDefaultConfig(context)
			}
		
		context.bearerConfig = configRef.element!!.toBearerConfig(bearerType, true)
		
		// Later calls reuse the instance built from the first context, while bearerConfig is set
		// on this call's context.
		if (SpeedTestManager2.instance == null)
			SpeedTestManager2.instance = SpeedTestManager2(context)
		
		return SpeedTestManager2.instance
	}
	
	private fun loadDefaultConfig(context: JsonSerializer) : FullSpeedtestConfig {
		val context = (context as UserAgentBuilder).context
		// Reads the raw resource named default_config as UTF-8 and saves it, so later calls parse
		// it from preferences.
		val jsonStr = context.resources.openRawResource(
			context.resources.getIdentifier("default_config", "raw", context.packageName)
		).use { it.readBytes() }.toString(Charsets.UTF_8)
		
		// Start with default configuration
		val config = FullSpeedtestConfig.fromJson(jsonStr)
		
		SettingsStore.getInstance(context).prefs.edit {
			putString("SpeedTestCoreFactoryConfigKey", jsonStr)
		}
		
		return config
	}
}
