/*
 * Places the player over the AIR app's content and swaps it in and out. createPlayer attaches the
 * full-screen overlay once and removes any previous player. It then adds a framed RelativeLayout
 * to the overlay and commits a MediaPlayerFragment into that layout synchronously. removePlayer
 * undoes these steps in reverse. The current fragment is held in the PlayerView, where null means
 * no player exists.
 */
package com.elsarix.extension.mediaplayer;

import android.app.Activity;
import android.app.FragmentManager;
import android.widget.RelativeLayout;

import com.elsarix.extension.mediaplayer.player.MediaPlayerFragment;
import com.elsarix.extension.mediaplayer.player.PlayerView;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class MediaPlayerController
{
	public static final String TAG = MediaPlayerController.class.getSimpleName();

	private final MediaPlayerContext _context;
	private final PlayerView _player = new PlayerView();


	public MediaPlayerController( MediaPlayerContext context )
	{
		_context = context;
	}


	public PlayerView getPlayer()
	{
		return _player;
	}


	/**
	 * Lays a new player over the AIR app at x, y, width, height, in place of any player already
	 * there. The fragment loads the path itself once its view is created.
	 */
	public Boolean createPlayer( String path, Boolean autoPlay, String controls, int x, int y, int width, int height, Boolean autoScale )
	{
		FREUtils.log(TAG, "createPlayer( %s, %b, %s, %d, %d, %d, %d, %b )", path, autoPlay, controls, x, y, width, height, autoScale);

		Activity activity = _context.getActivity();
		// initialised lives on the context, so the overlay is attached only once, however many
		// players come and go.
		if (!_context.initialised)
		{
			_player.attach(activity);
			_context.initialised = true;
		}
		// This runs after attaching because removePlayer uses the overlay view; on a first call it
		// finds no fragment and returns false.
		removePlayer();

		RelativeLayout layout = new RelativeLayout(activity);
		layout.setId(R.id.player_layout);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.leftMargin = x;
		params.topMargin = y;
		_player.view().addView(layout, params);

		MediaPlayerFragment mediaplayer = MediaPlayerFragment.createPlayer(_context, layout, path, controls, autoPlay);
		FragmentManager fragments = activity.getFragmentManager();
		fragments.beginTransaction().add(layout.getId(), mediaplayer).commit();
		// Runs the add at once rather than on a later loop pass, so the fragment is in place
		// before resizePlayer below.
		fragments.executePendingTransactions();
		_player.setMediaPlayer(mediaplayer);

		mediaplayer.resizePlayer(x, y, width, height, autoScale);
		return true;
	}


	/**
	 * Takes the player off the screen; the fragment releases its MediaPlayer when destroyed.
	 */
	public Boolean removePlayer()
	{
		MediaPlayerFragment mediaplayer = _player.mediaplayer();
		if (mediaplayer == null)
		{
			return false;
		}
		FREUtils.log(TAG, "removePlayer()");

		FragmentManager fragments = _context.getActivity().getFragmentManager();
		fragments.beginTransaction().remove(mediaplayer).commit();
		// Finishes the removal now, so the fragment's destruction releases its player before this
		// call returns.
		fragments.executePendingTransactions();
		_player.view().removeView(mediaplayer.layout());
		_player.setMediaPlayer(null);
		return true;
	}

}
