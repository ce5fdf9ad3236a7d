/*
 * Seeks the player to a time given in seconds, converting it to whole milliseconds for the
 * fragment's seekTo, and returns whether the seek succeeded.
 */
package com.elsarix.extension.mediaplayer.functions.playerview;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.player.MediaPlayerFragment;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class SeekFunction 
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
			if (context.initialised)
			{ 
				double time = args[0].getAsDouble();
				MediaPlayerFragment mediaplayer = context.controller().getPlayer().mediaplayer();
				if (mediaplayer != null)
				{
					// Seconds become milliseconds rounded down, so 12.3456 becomes about 12345.6
					// and then 12345; negative times floor away from zero, -0.0015 giving -2.
					success = mediaplayer.seekTo((int)Math.floor(time*1000));
				}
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
