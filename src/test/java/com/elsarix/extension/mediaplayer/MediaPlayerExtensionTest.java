/*
 * Checks the context's function table, and its answers when no player exists or an argument has
 * the wrong type.
 */
package com.elsarix.extension.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerExtensionTest
{
	private AirHost host;


	@Before
	public void setUp()
	{
		host = new AirHost(10000);
	}


	@Test
	public void contextServesTheTwelveFunctions()
	{
		// The key set must equal exactly these twelve names that ActionScript calls.
		assertEquals(new HashSet<String>(Arrays.asList("createPlayer", "removePlayer", "load", "play", "pause", "stop",
				"seek", "resize", "setFullscreen", "setVolume", "duration", "position")), host.context.getFunctions().keySet());
	}


	@Test
	public void beforeCreatePlayerEveryFunctionGivesItsEmptyAnswer()
	{
		// Before any createPlayer, every function answers its empty value (false, 0, or null for
		// setFullscreen), and no layout or event appears.
		assertFalse(host.call("removePlayer").getAsBool());
		assertFalse(host.call("load", "video.mp4").getAsBool());
		assertFalse(host.call("play").getAsBool());
		assertFalse(host.call("pause").getAsBool());
		assertFalse(host.call("stop").getAsBool());
		assertFalse(host.call("seek", 1.0).getAsBool());
		assertFalse(host.call("resize", 0, 0, 100, 100, true).getAsBool());
		assertNull(host.call("setFullscreen", true, false));
		assertFalse(host.call("setVolume", 0.5).getAsBool());
		assertEquals(0, host.call("duration").getAsDouble(), 0);
		assertEquals(0, host.call("position").getAsDouble(), 0);

		assertNull(host.activity.findViewById(R.id.player_layout));
		assertEquals(Arrays.asList(), host.events);
	}


	@Test
	public void argumentOfTheWrongTypeAnswersNullAndDispatchesError()
	{
		// A number where the path String is expected makes createPlayer answer null and dispatch
		// one "error" status event carrying the message.
		assertNull(host.call("createPlayer", 5, true, "default", 0, 0, 100, 100, true));

		assertEquals(1, host.events.size());
		assertTrue(host.events.get(0), host.events.get(0).startsWith("error "));
	}

}
