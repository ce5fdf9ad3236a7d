package com.elsarix.extension.mediaplayer.util;

import android.util.Log;

import com.adobe.fre.FREContext;

public class FREUtils
{
	public static final String TAG = FREUtils.class.getSimpleName();


	public static void log( String tag, String format, Object... args )
	{
		Log.d(tag, String.format(format, args));
	}


	public static void handleException( Exception e )
	{
		handleException(null, e);
	}


	/**
	 * Logs the exception with its stack trace; with a context, ActionScript also gets an "error"
	 * status event with the message, so it learns why a call answered null.
	 */
	public static void handleException( FREContext context, Exception e )
	{
		Log.e(TAG, String.valueOf(e.getMessage()), e);
		if (context != null)
		{
			context.dispatchStatusEventAsync("error", String.valueOf(e.getMessage()));
		}
	}

}
