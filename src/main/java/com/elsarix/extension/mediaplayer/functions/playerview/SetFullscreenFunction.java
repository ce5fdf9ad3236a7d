/*
 * Switches the player between fullscreen and its normal layout, passing the fullscreen and
 * animated flags from the first two arguments straight to the fragment.
 */
package com.elsarix.extension.mediaplayer.functions.playerview;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class SetFullscreenFunction 
	implements FREFunction 
{
	@Override
	public FREObject call( FREContext inContext, FREObject[] args )
	{
		try
		{
			MediaPlayerContext context = (MediaPlayerContext) inContext;
			if (context.initialised)
			{
				Boolean fullscreen = args[0].getAsBool();
                Boolean animated = args[1].getAsBool();
				context.controller().getPlayer().mediaplayer().setFullscreen( fullscreen, animated );
			}
			
		} 
		catch (Exception e) 
		{       
			FREUtils.handleException(inContext, e); 
		}
		// Always returns null, so the ActionScript caller gets no success flag whether or not the
		// change ran.
		return null;
	}
	
	
}
