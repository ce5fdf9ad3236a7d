/*
 * Drives the controller through the ActionScript functions as AirHost calls them, under
 * Robolectric, with ShadowMediaPlayer playing each source for the given duration. Each test starts
 * a fresh host, creates a player and lets device time pass with passTime. It then checks the
 * status events, the layout frames found by id, and the device MediaPlayer read by reflection from
 * the fragment. Together the tests cover asset and local sources, transport calls, sizing, full
 * screen, completion, errors, background, recreation and removal.
 */
package com.elsarix.extension.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerControllerTest
{

	private static void assertFrame( MarginLayoutParams params, int x, int y, int width, int height )
	{
		assertEquals(Arrays.asList(x, y, width, height),
				Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
	}


	private static MarginLayoutParams frame( AirHost host )
	{
		return (MarginLayoutParams) host.activity.findViewById(R.id.player_layout).getLayoutParams();
	}


	private static MarginLayoutParams video( AirHost host )
	{
		return (MarginLayoutParams) host.activity.findViewById(R.id.videoSurfaceContainer).getLayoutParams();
	}


	/**
	 * Reaches the fragment's private MediaPlayer by field name, so renaming _player breaks every
	 * test that uses this.
	 */
	private static MediaPlayer device( AirHost host )
	{
		return ReflectionHelpers.getField(host.context.controller().getPlayer().mediaplayer(), "_player");
	}


	@Test
	public void createPlayerFromAnAssetPlaysAtItsFrame() throws Exception
	{
		AirHost host = new AirHost(10000);

		assertTrue(host.call("createPlayer", "video.mp4", true, "default", 10, 20, 1280, 600, true).getAsBool());
		// After 450 ms the events show two progress reports, at 0.2 and 0.4 seconds, of the
		// 10-second media.
		host.passTime(450);

		assertFrame(frame(host), 10, 20, 1280, 600);
		assertEquals(Arrays.asList("mediaplayer:ready", "mediaplayer:playing",
				"mediaplayer:progress {\"position\":0.2,\"duration\":10.0}",
				"mediaplayer:progress {\"position\":0.4,\"duration\":10.0}"), host.events);
		// the asset was copied out for the decoder
		assertEquals("mp4", new String(Files.readAllBytes(new File(host.activity.getCacheDir(), "video.mp4").toPath())));
	}


	@Test
	public void createPlayerFromALocalPathWithoutAutoPlayOnlyPrepares()
	{
		AirHost host = new AirHost(10000);

		host.call("createPlayer", "/sdcard/movie.mp4", false, "default", 0, 0, 320, 240, true);
		host.passTime(1000);

		// A path that starts with a slash reaches the decoder as a file URI.
		assertEquals(Arrays.asList(DataSource.toDataSource("file:///sdcard/movie.mp4")), host.sources);
		assertEquals(Arrays.asList("mediaplayer:ready"), host.events);
	}


	@Test
	public void loadPreparesAnotherSource()
	{
		AirHost host = new AirHost(10000);
		host.call("createPlayer", "video.mp4", false, "default", 0, 0, 320, 240, true);
		host.passTime(100);
		host.events.clear();

		assertTrue(host.call("load", "content://media/external/video/1").getAsBool());
		host.passTime(100);

		assertEquals(DataSource.toDataSource("content://media/external/video/1"), host.sources.get(1));
		assertEquals(Arrays.asList("mediaplayer:ready"), host.events);
	}


	@Test
	public void transportFunctionsDriveThePlayer()
	{
		AirHost host = new AirHost(10000);
		host.call("createPlayer", "video.mp4", false, "default", 0, 0, 320, 240, true);
		// Before the decoder is prepared, duration answers 0 rather than the media's length.
		assertEquals(0, host.call("duration").getAsDouble(), 0);
		host.passTime(100);

		assertTrue(host.call("play").getAsBool());
		host.passTime(1000);
		assertEquals(1.0, host.call("position").getAsDouble(), 0);
		assertEquals(10.0, host.call("duration").getAsDouble(), 0);

		assertTrue(host.call("seek", 2.5).getAsBool());
		assertTrue(host.call("pause").getAsBool());
		host.passTime(1000);
		// A second of waiting after pause leaves the position at the seek target, 2.5.
		assertEquals(2.5, host.call("position").getAsDouble(), 0);

		assertTrue(host.call("stop").getAsBool());
		host.passTime(100);
		assertEquals(0, host.call("position").getAsDouble(), 0);

		// Volume is clamped to the range 0 to 1: 1.5 becomes 1 and -1.0 becomes 0.
		assertTrue(host.call("setVolume", 1.5).getAsBool());
		assertEquals(1f, shadowOf(device(host)).getLeftVolume(), 0);
		assertTrue(host.call("setVolume", -1.0).getAsBool());
		assertEquals(0f, shadowOf(device(host)).getRightVolume(), 0);

		host.events.removeIf(event -> event.startsWith("mediaplayer:progress"));
		assertEquals(Arrays.asList("mediaplayer:ready", "mediaplayer:playing", "mediaplayer:seeking",
				"mediaplayer:paused", "mediaplayer:stopped"), host.events);
	}


	@Test
	public void resizeMovesTheFrameAndFitsTheVideoInside()
	{
		AirHost host = new AirHost(10000);
		host.call("createPlayer", "video.mp4", false, "default", 0, 0, 320, 240, true);

		assertTrue(host.call("resize", 10, 20, 1280, 600, true).getAsBool());

		assertFrame(frame(host), 10, 20, 1280, 600);
		// With autoScale the video fits at 4:3 inside the 1280x600 frame: a height of 600 gives a
		// width of 800, centred at (1280-800)/2 = 240.
		assertFrame(video(host), 240, 0, 800, 600);

		// the decoder reports the video's real size
		MediaPlayer.OnVideoSizeChangedListener sizeListener = ReflectionHelpers.getField(device(host), "mOnVideoSizeChangedListener");
		sizeListener.onVideoSizeChanged(device(host), 640, 240);
		// A 640x240 video is wider than the frame's shape, so a width of 1280 gives a height of
		// 480, centred at (600-480)/2 = 60.
		assertFrame(video(host), 0, 60, 1280, 480);
	}


	@Test
	public void setFullscreenFillsTheScreenThenRestoresTheFrame()
	{
		AirHost host = new AirHost(10000);
		host.call("createPlayer", "video.mp4", false, "default", 10, 20, 1280, 600, true);
		DisplayMetrics metrics = host.activity.getResources().getDisplayMetrics();

		// setFullscreen returns nothing, so the call answers null.
		assertNull(host.call("setFullscreen", true, false));
		assertFrame(frame(host), 0, 0, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// In full screen the frame matches its parent, so the video spans the display width.
		assertEquals(metrics.widthPixels, video(host).width);

		host.call("setFullscreen", false, false);
		// Leaving full screen restores the frame given to createPlayer and the same fitted video
		// as before.
		assertFrame(frame(host), 10, 20, 1280, 600);
		assertFrame(video(host), 240, 0, 800, 600);
		assertEquals(Arrays.asList("fullscreen:enter", "fullscreen:exit"), host.events);
	}


	@Test
	public void endOfTheMediaCompletes()
	{
		AirHost host = new AirHost(1000);
		host.call("createPlayer", "video.mp4", true, "default", 0, 0, 320, 240, true);
		// The 1000 ms media ends within the 1500 ms waited, so complete is the last event.
		host.passTime(1500);

		assertEquals("mediaplayer:complete", host.events.get(host.events.size() - 1));
	}


	@Test
	public void deviceErrorIsReportedThenCompletes()
	{
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 0);
		// MEDIA_ERROR_UNKNOWN is 1 and MEDIA_ERROR_IO is -1004, the numbers expected in the error
		// data below.
		info.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		AirHost host = new AirHost(info);
		host.call("createPlayer", "video.mp4", true, "default", 0, 0, 320, 240, true);
		host.passTime(1000);

		List<String> last = host.events.subList(host.events.size() - 2, host.events.size());
		assertEquals(Arrays.asList("mediaplayer:error {\"what\":1,\"extra\":-1004}", "mediaplayer:complete"), last);
	}


	@Test
	public void backgroundPausesAndReturnKeepsThePosition()
	{
		AirHost host = new AirHost(10000);
		host.call("createPlayer", "video.mp4", true, "default", 0, 0, 320, 240, true);
		host.passTime(1000);

		// Sending the Activity to the background pauses playback and reports a paused event.
		host.activityController.pause().stop();
		assertTrue(host.events.contains("mediaplayer:paused"));
		host.passTime(1000);
		host.activityController.restart().start().resume();
		host.passTime(100);

		// The position stays at 1.0 s through the second spent in the background, and playback
		// does not restart on resume.
		assertEquals(1.0, host.call("position").getAsDouble(), 0);
		assertFalse(device(host).isPlaying());
	}


	@Test
	public void aPlayerTheSystemRecreatesIsReleasedWithItsActivity()
	{
		AirHost host = new AirHost(10000);
		host.call("createPlayer", "video.mp4", true, "default", 0, 0, 320, 240, true);
		host.passTime(100);

		// Recreation makes a new fragment, whose player is expected to reach END once that
		// Activity is destroyed.
		host.activityController.recreate();
		Fragment recreated = host.activityController.get().getFragmentManager().getFragments().get(0);
		MediaPlayer device = ReflectionHelpers.getField(recreated, "_player");
		host.activityController.pause().stop().destroy();

		assertEquals(ShadowMediaPlayer.State.END, shadowOf(device).getState());
	}


	@Test
	public void removePlayerReleasesItAndCreatePlayerWorksAgain()
	{
		AirHost host = new AirHost(10000);
		host.call("createPlayer", "video.mp4", true, "default", 0, 0, 320, 240, true);
		host.passTime(100);
		MediaPlayer device = device(host);

		assertTrue(host.call("removePlayer").getAsBool());
		assertNull(host.activity.findViewById(R.id.player_layout));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(device).getState());
		// With no player, both removePlayer and play answer false.
		assertFalse(host.call("removePlayer").getAsBool());
		assertFalse(host.call("play").getAsBool());

		host.events.clear();
		// After removal, a player with controls "none" can be created and prepares as before.
		assertTrue(host.call("createPlayer", "video.mp4", false, "none", 0, 0, 320, 240, true).getAsBool());
		host.passTime(100);
		assertEquals(Arrays.asList("mediaplayer:ready"), host.events);
	}

}
