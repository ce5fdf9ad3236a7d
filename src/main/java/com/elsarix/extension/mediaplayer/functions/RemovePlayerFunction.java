/*
 * Handles the ActionScript request to remove the player, asking the controller to do it only once
 * the context reports it is initialised, and returns the outcome as a boolean FREObject.
 */
package com.elsarix.extension.mediaplayer.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class RemovePlayerFunction 
	implements FREFunction 
{

	public RemovePlayerFunction()
	{
	}
	
	
	@Override
	public FREObject call( FREContext inContext, FREObject[] args)
	{
		FREObject result = null;
		try
		{
			MediaPlayerContext context = (MediaPlayerContext) inContext;
			
			// Defaults to false so an uninitialised context still gets a valid boolean answer.
			Boolean success = false;
			if (context.initialised)
			{
				success = context.controller().removePlayer();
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
