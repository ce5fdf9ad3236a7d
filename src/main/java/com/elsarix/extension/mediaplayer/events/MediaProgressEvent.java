package com.elsarix.extension.mediaplayer.events;

public class MediaProgressEvent
{

	/**
	 * The "mediaplayer:progress" event's data, in seconds: {"position":1.2,"duration":10.0}
	 */
	public static String formatForEvent( int positionMs, int durationMs )
	{
		return "{\"position\":" + positionMs / 1000.0 + ",\"duration\":" + durationMs / 1000.0 + "}";
	}

}
