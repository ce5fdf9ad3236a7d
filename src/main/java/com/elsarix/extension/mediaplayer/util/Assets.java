package com.elsarix.extension.mediaplayer.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The AIR app's own files are the APK's assets.
 */
public class Assets
{

	public static boolean exists( Context context, String path )
	{
		try
		{
			context.getAssets().open(path).close();
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}


	/**
	 * MediaPlayer needs a real file descriptor, so the asset is copied into the cache folder.
	 * Null when the asset can't be read.
	 */
	public static File getAssetFile( Context context, String path )
	{
		File file = new File(context.getCacheDir(), path);
		file.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(path);
			 OutputStream out = new FileOutputStream(file))
		{
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, count);
			}
			return file;
		}
		catch (IOException e)
		{
			FREUtils.handleException(e);
			return null;
		}
	}

}
