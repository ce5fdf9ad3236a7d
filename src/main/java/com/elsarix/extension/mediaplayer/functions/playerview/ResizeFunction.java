/*
 * Moves and resizes the player view: five arguments give the new x, y, width, height and an
 * autoScale flag, all passed unchanged to the fragment's resizePlayer, whose Boolean becomes the
 * result.
 */
package com.elsarix.extension.mediaplayer.functions.playerview;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.player.MediaPlayerFragment;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class ResizeFunction 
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
				// Argument order must match the ActionScript side: index 0 is x through index 4
				// for autoScale, the same order CreatePlayerFunction reads from its arguments 3 to
				// 7.
				int x 					= args[0].getAsInt();
				int y 					= args[1].getAsInt();
				int width 				= args[2].getAsInt();
				int height 				= args[3].getAsInt();
				Boolean autoScale 		= args[4].getAsBool();
				
				MediaPlayerFragment mediaplayer = context.controller().getPlayer().mediaplayer();
				if (mediaplayer != null)
				{
					success = mediaplayer.resizePlayer( x, y, width, height, autoScale );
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
