/*
 * Concatenates both integers, unquoted, into a two-field JSON object.
 */
package com.elsarix.extension.mediaplayer.events;

public class MediaErrorEvent
{

	/**
	 * The "mediaplayer:error" event's data: {"what":1,"extra":-1004}
	 */
	public static String formatForEvent( int what, int extra )
	{
		return "{\"what\":" + what + ",\"extra\":" + extra + "}";
	}

}
