/*
 * Reports the current media's duration to ActionScript by reading it from the controller's player
 * fragment, and answers 0 while the context is not initialised.
 */
package com.elsarix.extension.mediaplayer.functions.playerview;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class DurationFunction 
		implements FREFunction 
{

	@Override
	public FREObject call( FREContext inContext, FREObject[] args)
	{
		FREObject result = null;
		try
		{
			MediaPlayerContext context = (MediaPlayerContext) inContext;
			
			// Zero is the answer before initialisation; if the read throws, null is returned
			// instead after FREUtils.handleException runs.
			double duration = 0;
			if (context.initialised)
			{ 				
				duration = context.controller().getPlayer().mediaplayer().duration();
			}
			result = FREObject.newObject( duration );
			
		} 
		catch (Exception e) 
		{       
			FREUtils.handleException(inContext, e); 
		}
		return result;
	}
	
	
}
