/*
 * Lets player code send events without FREContext; MediaPlayerContext forwards each.
 */
package com.elsarix.extension.mediaplayer.util;

public interface IEventDispatcher
{
	void dispatchEvent( String type, String data );
}
