package com.elsarix.extension.mediaplayer;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Plays the AIR runtime's part for the example and the tests: an Activity, the extension started
 * as the runtime starts it, its functions called as ActionScript calls them, and the status events
 * it dispatches. ShadowMediaPlayer stands in for the device's decoder, playing every source by the
 * given media info.
 */
class AirHost
{
	final ActivityController<Activity> activityController = Robolectric.buildActivity(Activity.class).setup();
	final Activity activity = activityController.get();
	final FREExtension extension = new MediaPlayerExtension();
	final MediaPlayerContext context;
	/** Each status event as "code" or "code level". */
	final List<String> events = new ArrayList<String>();
	/** Each source that the decoder was given. */
	final List<DataSource> sources = new ArrayList<DataSource>();
	private final Map<String, FREFunction> _functions;


	AirHost( ShadowMediaPlayer.MediaInfo mediaInfo )
	{
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			sources.add(source);
			return mediaInfo;
		});
		// like a device, a call in a state that doesn't allow it puts the player in its error state
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		extension.initialize();
		context = (MediaPlayerContext) extension.createContext("");
		context.setActivity(activity);
		context.setStatusEventListener((code, level) -> events.add(level.isEmpty() ? code : code + " " + level));
		_functions = context.getFunctions();
	}


	AirHost( int durationMs )
	{
		this(new ShadowMediaPlayer.MediaInfo(durationMs, 0));
	}


	/** Booleans, Integers, Doubles and Strings become the ActionScript values they stand for. */
	FREObject call( String function, Object... args )
	{
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++)
		{
			Object arg = args[i];
			objects[i] = arg instanceof Boolean ? FREObject.newObject((Boolean) arg)
					: arg instanceof Integer ? FREObject.newObject((Integer) arg)
					: arg instanceof Double ? FREObject.newObject((Double) arg)
					: FREObject.newObject((String) arg);
		}
		return _functions.get(function).call(context, objects);
	}


	/** Lets device time pass: the main looper runs for it. */
	void passTime( long ms )
	{
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}


	/** A finger touches the player's view. */
	void tap()
	{
		long now = SystemClock.uptimeMillis();
		activity.findViewById(R.id.video_container)
				.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

}
