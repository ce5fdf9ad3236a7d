/*
 * Builds and drives the optional control bar laid over a player. When the constructor is given
 * controls type "none", everything is disabled: setAnchorView inflates nothing and show finds no
 * bar. Otherwise setAnchorView inflates the bar hidden, wires its three widgets to the
 * MediaPlayerControl, and adds the bar to the anchor. setMediaPlayer must be called before any
 * widget is used. show refreshes the widgets from the player and re-arms a single delayed hide on
 * the Handler, so each interaction restarts the timeout.
 */
package com.elsarix.extension.mediaplayer.player;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.elsarix.extension.mediaplayer.R;

/**
 * The on-screen control bar: play/pause, a seek bar and full screen, at the bottom of the anchor.
 * The controls type "none" shows no bar.
 */
public class MediaPlayerControls
{

	/**
	 * Callbacks the bar uses to read and change player state; show passes getDuration and
	 * getCurrentPosition straight to the seek bar, so seekTo receives values in that same unit.
	 */
	public interface MediaPlayerControl
	{
		boolean canPause();

		boolean canSeekBackward();

		boolean canSeekForward();

		int getBufferPercentage();

		int getCurrentPosition();

		int getDuration();

		boolean isPlaying();

		boolean pause();

		boolean seekTo( int pos );

		boolean start();

		boolean isFullScreen();

		void toggleFullScreen();
	}


	/** How long the bar stays after it is shown. */
	private static final int SHOW_TIMEOUT_MS = 3000;

	private final Context _context;
	private final boolean _enabled;
	private MediaPlayerControl _player;
	private View _bar;
	private Button _playPauseButton;
	private SeekBar _seekBar;
	private Button _fullscreenButton;

	/**
	 * Bound to the thread that builds the controls; _hide is a single instance so that
	 * removeCallbacks can find and cancel it.
	 */
	private final Handler _handler = new Handler();
	private final Runnable _hide = new Runnable()
	{
		@Override
		public void run()
		{
			hide();
		}
	};


	public MediaPlayerControls( Context context, String controlsType )
	{
		_context = context;
		_enabled = !"none".equals(controlsType);
	}


	public void setMediaPlayer( MediaPlayerControl player )
	{
		_player = player;
	}


	public void setAnchorView( ViewGroup anchor )
	{
		if (!_enabled) return;

		// Inflated with attachToRoot false, so the anchor's layout params apply and addView below
		// does the attaching.
		_bar = LayoutInflater.from(_context).inflate(R.layout.media_player_controls, anchor, false);
		_bar.setVisibility(View.GONE);

		_playPauseButton = (Button) _bar.findViewById(R.id.playPauseButton);
		_playPauseButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				if (_player.isPlaying())
				{
					_player.pause();
				}
				else
				{
					_player.start();
				}
				show();
			}
		});

		_seekBar = (SeekBar) _bar.findViewById(R.id.seekBar);
		_seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser )
			{
				// Only user drags seek; the setProgress call in show also fires this callback,
				// with fromUser false.
				if (fromUser)
				{
					_player.seekTo(progress);
				}
			}

			@Override
			public void onStartTrackingTouch( SeekBar seekBar )
			{
			}

			@Override
			public void onStopTrackingTouch( SeekBar seekBar )
			{
				show();
			}
		});

		_fullscreenButton = (Button) _bar.findViewById(R.id.fullscreenButton);
		_fullscreenButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				_player.toggleFullScreen();
				show();
			}
		});

		anchor.addView(_bar);
	}


	/**
	 * Shows the bar with the player's current state, then hides it after SHOW_TIMEOUT_MS.
	 */
	public void show()
	{
		if (_bar == null) return;

		_playPauseButton.setText(_player.isPlaying() ? R.string.pause : R.string.play);
		_seekBar.setMax(_player.getDuration());
		_seekBar.setProgress(_player.getCurrentPosition());
		_fullscreenButton.setText(_player.isFullScreen() ? R.string.exit_fullscreen : R.string.enter_fullscreen);
		_bar.setVisibility(View.VISIBLE);

		_handler.removeCallbacks(_hide);
		_handler.postDelayed(_hide, SHOW_TIMEOUT_MS);
	}


	public void hide()
	{
		_handler.removeCallbacks(_hide);
		if (_bar != null)
		{
			_bar.setVisibility(View.GONE);
		}
	}

}
