/*
 * Serves the extension's twelve ActionScript-callable functions by name, and owns the one
 * MediaPlayerController that those functions reach through controller(). Events raised by the
 * player leave through dispatchEvent as asynchronous status events, with the event type as the
 * code and its data as the level. The controller is built with the context itself, so it can reach
 * the Activity and send events. Its overlay is attached on the first createPlayer, guarded by
 * initialised. Disposing the context removes any current player.
 */
package com.elsarix.extension.mediaplayer;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.extension.mediaplayer.functions.CreatePlayerFunction;
import com.elsarix.extension.mediaplayer.functions.RemovePlayerFunction;
import com.elsarix.extension.mediaplayer.functions.playerview.DurationFunction;
import com.elsarix.extension.mediaplayer.functions.playerview.LoadFunction;
import com.elsarix.extension.mediaplayer.functions.playerview.PauseFunction;
import com.elsarix.extension.mediaplayer.functions.playerview.PlayFunction;
import com.elsarix.extension.mediaplayer.functions.playerview.PositionFunction;
import com.elsarix.extension.mediaplayer.functions.playerview.ResizeFunction;
import com.elsarix.extension.mediaplayer.functions.playerview.SeekFunction;
import com.elsarix.extension.mediaplayer.functions.playerview.SetFullscreenFunction;
import com.elsarix.extension.mediaplayer.functions.playerview.SetVolumeFunction;
import com.elsarix.extension.mediaplayer.functions.playerview.StopFunction;
import com.elsarix.extension.mediaplayer.util.IEventDispatcher;

import java.util.HashMap;
import java.util.Map;

public class MediaPlayerContext
		extends FREContext
		implements IEventDispatcher
{

	/**
	 * False until the controller first sets up the player; the functions leave the controller
	 * alone until then.
	 */
	public boolean initialised = false;

	/**
	 * Created with the context and never replaced, so every function call on this context drives
	 * the same player.
	 */
	private final MediaPlayerController _controller = new MediaPlayerController(this);


	public MediaPlayerController controller()
	{
		return _controller;
	}


	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// A fresh map is built on each call, keyed by the names that ActionScript passes to
		// ExtensionContext.call.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

		functions.put("createPlayer", new CreatePlayerFunction());
		functions.put("removePlayer", new RemovePlayerFunction());
		functions.put("load", new LoadFunction());
		functions.put("play", new PlayFunction());
		functions.put("pause", new PauseFunction());
		functions.put("stop", new StopFunction());
		functions.put("seek", new SeekFunction());
		functions.put("resize", new ResizeFunction());
		functions.put("setFullscreen", new SetFullscreenFunction());
		functions.put("setVolume", new SetVolumeFunction());
		functions.put("duration", new DurationFunction());
		functions.put("position", new PositionFunction());

		return functions;
	}


	@Override
	public void dispatchEvent( String type, String data )
	{
		dispatchStatusEventAsync(type, data);
	}


	@Override
	public void dispose()
	{
		// Returns false and does nothing when no player exists.
		_controller.removePlayer();
	}

}
