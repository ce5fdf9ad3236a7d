/*
 * Sets the player volume from an ActionScript Number, narrowing the double to a float for the
 * fragment's setVolume, and returns its result as a boolean.
 */
package com.elsarix.extension.mediaplayer.functions.playerview;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class SetVolumeFunction 
		implements FREFunction 
{
	
	@Override
	public FREObject call( FREContext inContext, FREObject[] args)
	{
		FREObject result = null;
		try
		{
			MediaPlayerContext context = (MediaPlayerContext) inContext;
			
			// Primitive boolean here, unlike the Boolean the other functions use; false stands for
			// an uninitialised context.
			boolean success = false;
			if (context.initialised)
			{ 
				double volume = args[0].getAsDouble();				
				success = context.controller().getPlayer().mediaplayer().setVolume( (float)volume );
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
