/*
 * Loads SDK settings once, at construction, from the raw resource equalone_config, parsed as a
 * JSON object, and exposes them as final fields. If the resource is absent, every setting takes
 * its default. If it is present, unreadable JSON or a missing anonymous, folder, dataCollect or
 * baseUrl key throws IllegalStateException. Optional keys are read with opt defaults, and multiapp
 * is mapped to multiAppMode with a check on the Android API level. The nonAnonymizedFields,
 * gateways and plugins arrays are filtered as they are copied.
 */
package app.kpi2;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import util.StringUtils;

import logging.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SdkConfig
{
	public final boolean anonymous;
	public final String certificatePinning;
	public final boolean dataCollect;
	public final boolean batteryProtection;
	public final boolean persistDataInIdleMode;
	/**
	 * Always in the range 1 to 4; see the mapping of multiapp below.
	 */
	public final int multiAppMode;
	public final ArrayList<String> nonAnonymizedFields;
	public final String broadcastReceiverClassName;
	public final int configurationVersion;
	public final boolean foregroundNotification;
	public final ArrayList<String> gateways;
	public final ArrayList<String> plugins;
	public final URL baseUrl;
	public final String folder;
	
	/** If true, HTTP encryption is enabled (default false) */
	public final boolean httpEncryption;

	/** Compress KPIs ? Default false */
	public final boolean kpiCompression;

	final public boolean hiddenDisableIP;

	/** If true, certificate validation is disabled ! */
    final public boolean hiddenDisableCertificateValidation;


	/**
	 * The version of the cipher used in the application (default 3)
	 */
	public final int cipherCompatibilityVersion;

	final public boolean bestUserTechno;

    final public boolean userInterfaceCube;

	public SdkConfig(@NonNull Context context)
	{
		// getIdentifier returns 0 when no raw resource of that name exists, which leaves
		// inputStream null and selects the all-defaults path.
		int resId = context.getResources().getIdentifier("equalone_config", "raw", context.getPackageName());
		InputStream inputStream = resId > 0 ? context.getResources().openRawResource(resId) : null;

		JSONObject config;

		if(inputStream != null) // Default config file exist
		{
			StringBuilder content = new StringBuilder();
			try
			{
				// We will iterate through every line in file until fully read
				String line;
				// readLine strips line terminators, so the lines are joined with no breaks before
				// parsing.
				BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

				while ((line = buffer.readLine()) != null)
				{
					content.append(line);
				}

				config = new JSONObject(content.toString());
			} catch (UnsupportedEncodingException unsupportedEncodingException)
			{
				// UnsupportedEncodingException is an IOException subclass, so it must be caught
				// before the multi-catch below; here it yields an empty object instead of
				// throwing.
				Logger.i("DefaultConfig", "Cannot read equalone_config(" + unsupportedEncodingException + ")");
				config = new JSONObject();
			} catch (JSONException | IOException   e)
			{
				// Any read or parse error aborts construction, and only the cause's message text
				// is kept.
				throw new IllegalStateException("Mal-formatted JSON " + e.getMessage());
			} finally
			{
				try
				{
					// Runs on every path, including the throw above; a failure to close is
					// ignored.
					inputStream.close();
				} catch (IOException ignored)
				{
				}
			}

			// Check mandatory field is present
			for (String mandatoryField : new String[]{"anonymous", "folder", "dataCollect", "baseUrl"})
			{
				// Checked only when the resource exists, so a missing file gives null baseUrl and
				// defaults rather than an exception.
				if (!config.has(mandatoryField))
				{
					throw new IllegalStateException(StringUtils.concat("Missing value: ", mandatoryField, " in file :equalone_config"));
				}
			}
		} else
		{
			Logger.debug("DefaultConfig", "Missing default config file");
			config = new JSONObject();
		}

		// Populate mandatory parameters
		try
		{
			// has() guards the URL constructor so an absent key gives null; a present but
			// malformed value throws IllegalArgumentException.
			baseUrl = config.has("baseUrl") ? new URL(config.optString("baseUrl")) : null;
		} catch (MalformedURLException e)
		{
			throw new IllegalArgumentException("Malformed URL provided in file equalone_config");
		}
		folder = config.optString("folder");
		anonymous = config.optBoolean("anonymous", false);
		dataCollect = config.optBoolean("dataCollect", false);

		// Unlike most flags, this one defaults to true when the key is absent.
		batteryProtection =  config.optBoolean("batteryProtection", true);

		persistDataInIdleMode = config.optBoolean("persistDataInIdleMode", false);

		// read but not stored
		config.optBoolean("reportCrash", true);

		httpEncryption =  config.optBoolean("httpEncryption", false);
		kpiCompression =  config.optBoolean("kpiCompression", false);

		bestUserTechno =  config.optBoolean("bestUserTechno", false);
		certificatePinning =  config.optString("certificatePinning");

		int multiAppVal = config.optInt("multiapp", 0);
		int sdkInt = Build.VERSION.SDK_INT;

		// Values 0 to 3 map to value plus one, except that 2 on API level 29 or higher keeps 4;
		// anything else, negatives included, gives 1. For example 0 gives 1, 2 gives 3 below API
		// 29 but 4 from API 29, 3 gives 4, and 9 gives 1.
		int mode = 4;
		if(multiAppVal>=0 && multiAppVal< 4)
		{
			//multiapp not compatible with Android 10+
			if(multiAppVal != 2 || sdkInt<29){ //case multi-app on, and Android 10+ keeps the default
				mode = multiAppVal + 1;
			}
		}
		else
		{
			mode = 1;
		}

		multiAppMode = mode;

		nonAnonymizedFields = new ArrayList<>();
		JSONArray nonAnonymizedFieldsArray =  config.optJSONArray("nonAnonymizedFields");
		if(nonAnonymizedFieldsArray != null)
		{
			for(int i = 0 ; i < nonAnonymizedFieldsArray.length() ; i++)
			{
				String field = nonAnonymizedFieldsArray.optString(i);
				// Only empty strings are skipped here; whitespace-only entries are kept, unlike
				// the gateways and plugins filters.
				if(field != null && !field.isEmpty())
					nonAnonymizedFields.add(field);
			}
		}

		// BroadcastSender resolves this name with Class.forName.
		broadcastReceiverClassName = config.optString("broadcastReceiverClassName", "com.v3d.equalone.app.receiver.SDKBroadcastReceiver");

		// -1 when the key is absent.
		configurationVersion = config.optInt("configurationVersion", -1);

		// read but not stored
        config.optBoolean("alertingCube", true);

		userInterfaceCube = config.optBoolean("userInterfaceCube", true);

		foregroundNotification =  config.optBoolean("foregroundNotification", false);

		hiddenDisableIP =  config.optBoolean("hiddenDisableIP", false);
		hiddenDisableCertificateValidation =  config.optBoolean("hiddenDisableCertificateValidation", false);

		// gateways is null when the key is absent or not an array, but an empty list when the
		// array holds only blank entries.
		JSONArray gatewaysArray =  config.optJSONArray("gateways");
		if(gatewaysArray != null)
		{
			ArrayList<String> tmp = new ArrayList<>();
			for(int i = 0 ; i < gatewaysArray.length() ; i++)
			{
				String field = gatewaysArray.optString(i);

				if(field != null) {

					int length = field.length();
					// Steps by code point, with charCount covering surrogate pairs, and keeps the
					// entry unchanged at its first non-whitespace character; "   " is dropped,
					// while " gw " is stored with its spaces.
					for (int offset = 0; offset < length; ) {
						final int codepoint = field.codePointAt(offset);

						if (!Character.isWhitespace(codepoint)) {
							tmp.add(field);
							break;
						}
						offset += Character.charCount(codepoint);
					}
				}
			}
			gateways = tmp;
		}
		else
		{
			gateways = null;
		}

		//initialize the ArrayList containing all the plugins to activate
		plugins = new ArrayList<>();
		// plugins is always a list, possibly empty, filtered the same way as gateways.
		JSONArray pluginArray =  config.optJSONArray("plugins");
		if(pluginArray != null)
		{
			for(int i = 0 ; i < pluginArray.length() ; i++)
			{
				String field = pluginArray.optString(i);
				if(field != null) {
					int length = field.length();
					for (int offset = 0; offset < length; ) {
						final int codepoint = field.codePointAt(offset);
						// appending the plugin to set up
						if (!Character.isWhitespace(codepoint)) {
							plugins.add(field);
							break;
						}
						offset += Character.charCount(codepoint);
					}
				}
			}
		}

		// Defaults to 3 when the key is absent.
		cipherCompatibilityVersion = config.optInt("cipherCompatibilityVersion", 3);
	}
}
