/*
 * Sends explicit broadcasts to one receiver class named in SdkConfig. The class is looked up once,
 * at construction; if it cannot be loaded, every later send does nothing.
 */
package app.kpi2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logging.Logger;

public final class BroadcastSender
{
	@Nullable
	public final Class<?> receiverClass;

	public BroadcastSender(@NonNull SdkConfig config)
	{
		Class<?> receiverClass;
		try
		{
			// The name comes from broadcastReceiverClassName, which SdkConfig fills with a default
			// when the key is absent.
			receiverClass = Class.forName(config.broadcastReceiverClassName);
		} catch (ClassNotFoundException e)
		{
			receiverClass = null;
			// A missing class is only logged, so construction never fails on it.
			Logger.i(TAG, e.toString());
		}

		this.receiverClass = receiverClass;
	}

	public final void sendBroadcast(@Nullable Context context, @NonNull String action, @Nullable Bundle params)
	{
		// Intent(context, class) targets that component directly; no intent is built without both
		// a class and a context.
		Intent broadCastIntent = receiverClass == null || context == null ? null : new Intent(context, receiverClass);
		if (broadCastIntent != null)
		{
			broadCastIntent.setAction(action);

			if(params != null)
				broadCastIntent.putExtras(params);
		}

		if(broadCastIntent!= null)
		{
			Logger.f(TAG, "sendBroadcast : ".concat(action));
			// context is non-null here because the intent is only created when it is.
			context.sendBroadcast(broadCastIntent);
		}
	}

	private static final String TAG = "V3D-EQ-BROADCAST";
}
