/*
 * Stops playback through the controller's player fragment and returns the fragment's result, or
 * false when no fragment exists.
 */
package com.elsarix.extension.mediaplayer.functions.playerview;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.player.MediaPlayerFragment;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class StopFunction 
		implements FREFunction 
{

	@Override
	public FREObject call( FREContext inContext, FREObject[] args)
	{
		FREObject result = null;
		try
		{
			MediaPlayerContext context = (MediaPlayerContext) inContext;
			
			Boolean success = false;
			
			// No initialised check precedes this, so the controller is asked for its player
			// whatever the context's initialised flag says; any exception yields null.
			MediaPlayerFragment mediaplayer = context.controller().getPlayer().mediaplayer();
			if (mediaplayer != null)
			{
				success = mediaplayer.stop();
			}
			
			result = FREObject.newObject( success );
			
		} 
		catch (Exception e) 
		{       
			FREUtils.handleException(inContext, e); 
		}
		return result;
	}
	
	
}
