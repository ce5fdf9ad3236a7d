/*
 * Pauses playback through the player fragment held by the controller, returning false when the
 * context is not initialised or no fragment exists, the fragment's own result otherwise, and null
 * if anything throws.
 */
package com.elsarix.extension.mediaplayer.functions.playerview;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.player.MediaPlayerFragment;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class PauseFunction 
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
				MediaPlayerFragment mediaplayer = context.controller().getPlayer().mediaplayer();
				// Guards the case where the controller has no fragment yet, which returns false.
				if (mediaplayer != null)
				{
					success = mediaplayer.pause();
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
