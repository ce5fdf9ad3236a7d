/*
 * Returns the playback position read from the controller's player fragment as a double, or 0 while
 * the context is not initialised; a thrown exception goes to FREUtils.handleException and null is
 * returned.
 */
package com.elsarix.extension.mediaplayer.functions.playerview;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class PositionFunction 
		implements FREFunction 
{
	/**
	 * Holds the class's simple name, PositionFunction.
	 */
	public static final String TAG = PositionFunction.class.getSimpleName();


	@Override
	public FREObject call( FREContext inContext, FREObject[] args)
	{
		FREObject result = null;
		try
		{
			MediaPlayerContext context = (MediaPlayerContext) inContext;
			
			double position = 0;
			if (context.initialised)
			{ 				
				position = context.controller().getPlayer().mediaplayer().position();
			}
			result = FREObject.newObject( position );
			
		} 
		catch (Exception e) 
		{       
			FREUtils.handleException(inContext, e); 
		}
		return result;
	}
	
	
}
