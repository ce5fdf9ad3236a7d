/*
 * Loads a new media path into the existing player fragment and returns whether the fragment
 * accepted it; the path argument is read only after the initialised check passes, so uninitialised
 * calls ignore their arguments and yield false.
 */
package com.elsarix.extension.mediaplayer.functions.playerview;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.player.MediaPlayerFragment;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class LoadFunction 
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
				String path = args[0].getAsString();	
				
				MediaPlayerFragment mediaplayer = context.controller().getPlayer().mediaplayer();
				// A missing fragment leaves success false rather than throwing.
				if (mediaplayer != null)
				{
					success = mediaplayer.load( path );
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
