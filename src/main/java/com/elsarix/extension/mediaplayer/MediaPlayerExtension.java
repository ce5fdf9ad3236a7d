/*
 * Entry point that the AIR runtime instantiates: it logs initialize and dispose, and answers every
 * context type with a new MediaPlayerContext.
 */
package com.elsarix.extension.mediaplayer;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.elsarix.extension.mediaplayer.util.FREUtils;

/**
 * The extension's initializer, as the extension descriptor names it.
 */
public class MediaPlayerExtension
		implements FREExtension
{
	public static final String TAG = MediaPlayerExtension.class.getSimpleName();


	@Override
	public void initialize()
	{
		FREUtils.log(TAG, "initialize()");
	}


	@Override
	public FREContext createContext( String contextType )
	{
		// contextType is ignored; each call makes an independent context.
		return new MediaPlayerContext();
	}


	@Override
	public void dispose()
	{
		FREUtils.log(TAG, "dispose()");
	}

}
