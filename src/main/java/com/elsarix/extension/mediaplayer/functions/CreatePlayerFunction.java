/*
 * Bridges an ActionScript call that creates the native player: it reads eight arguments in fixed
 * positions, hands them to the context's controller, and returns the controller's Boolean as an
 * FREObject.
 */
package com.elsarix.extension.mediaplayer.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class CreatePlayerFunction
		implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		// Stays null when any step throws, so the caller receives null rather than false after
		// FREUtils.handleException runs.
		FREObject result = null;
		try
		{
			String path             = args[0].getAsString();
			Boolean autoPlay        = args[1].getAsBool();
			String controls 		= args[2].getAsString();
			int x 					= args[3].getAsInt();
			int y 					= args[4].getAsInt();
			int width 				= args[5].getAsInt();
			int height 				= args[6].getAsInt();
			Boolean autoScale 		= args[7].getAsBool();
			
			Boolean success = ((MediaPlayerContext)context).controller().createPlayer( path, autoPlay, 
					controls, x, y, width, height, autoScale );
			result = FREObject.newObject( success );
			
		} 
		catch (Exception e) 
		{       
			FREUtils.handleException(context, e); 
		}
		return result;
	}

}
