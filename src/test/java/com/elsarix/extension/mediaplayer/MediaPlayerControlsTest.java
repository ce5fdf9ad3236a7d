/*
 * Checks the control bar by touching the player and clicking the bar's widgets, using a 10-second
 * source that autoplays. startPlayer creates the player with the given controls type, lets 100 ms
 * pass, and clears the events so each test sees only its own. The bar's widgets are looked up by
 * id in the Activity, so they can be found only once the bar has been inflated.
 */
package com.elsarix.extension.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerControlsTest
{
	private AirHost host;


	@Before
	public void setUp()
	{
		host = new AirHost(10000);
	}


	private Button button( int id )
	{
		return (Button) host.activity.findViewById(id);
	}


	private void startPlayer( String controls )
	{
		host.call("createPlayer", "video.mp4", true, controls, 0, 0, 320, 240, true);
		host.passTime(100);
		host.events.clear();
	}


	@Test
	public void touchShowsTheBarForThreeSeconds()
	{
		startPlayer("default");
		Button playPause = button(R.id.playPauseButton);
		assertFalse(playPause.isShown());

		host.tap();
		assertTrue(playPause.isShown());
		assertEquals("Pause", playPause.getText().toString());
		assertEquals("Full screen", button(R.id.fullscreenButton).getText().toString());
		// A tap reports a click event to ActionScript whether or not a bar exists.
		assertEquals(Arrays.asList("mediaplayer:click"), host.events);

		// The bar still shows at 2900 ms and is gone by 3100 ms, matching the 3000 ms timeout.
		host.passTime(2900);
		assertTrue(playPause.isShown());
		host.passTime(200);
		assertFalse(playPause.isShown());
	}


	@Test
	public void playPauseButtonPausesAndPlays()
	{
		startPlayer("default");
		host.tap();
		Button playPause = button(R.id.playPauseButton);

		playPause.performClick();
		assertEquals("Play", playPause.getText().toString());
		playPause.performClick();
		assertEquals("Pause", playPause.getText().toString());
		assertEquals(Arrays.asList("mediaplayer:click", "mediaplayer:paused", "mediaplayer:playing"), host.events);
	}


	@Test
	public void draggingTheSeekBarMovesThePosition()
	{
		startPlayer("default");
		host.call("pause");
		host.tap();
		// Lets the main looper run, so the seek bar is given a width before the touch is placed.
		host.passTime(10);
		SeekBar seekBar = (SeekBar) host.activity.findViewById(R.id.seekBar);
		assertTrue(seekBar.getWidth() > 0);

		long now = SystemClock.uptimeMillis();
		// The middle of the track between the paddings, which on a 10-second source maps to about
		// 5.0 seconds.
		float middle = seekBar.getPaddingLeft() + (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / 2f;
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, middle, 1, 0));
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, middle, 1, 0));
		host.passTime(10);

		assertEquals(5.0, host.call("position").getAsDouble(), 0.01);
		assertTrue(host.events.contains("mediaplayer:seeking"));
	}


	@Test
	public void fullscreenButtonEntersAndLeavesFullscreen()
	{
		startPlayer("default");
		host.tap();
		Button fullscreen = button(R.id.fullscreenButton);

		fullscreen.performClick();
		// Each button label follows the player's state whenever show refreshes the bar.
		assertEquals("Exit full screen", fullscreen.getText().toString());
		fullscreen.performClick();
		assertEquals("Full screen", fullscreen.getText().toString());
		assertEquals(Arrays.asList("mediaplayer:click", "fullscreen:enter", "fullscreen:exit"), host.events);
	}


	@Test
	public void controlsNoneShowNoBar()
	{
		startPlayer("none");
		host.tap();

		assertNull(host.activity.findViewById(R.id.playPauseButton));
		assertEquals(Arrays.asList("mediaplayer:click"), host.events);
	}

}
