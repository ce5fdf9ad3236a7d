package com.elsarix.extension.mediaplayer.player;

import android.app.Activity;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

/**
 * The player's place on the screen, laid over the AIR app's content, and the fragment that plays
 * in it.
 */
public class PlayerView
{
	private RelativeLayout _view;
	private MediaPlayerFragment _mediaplayer;


	public void attach( Activity activity )
	{
		_view = new RelativeLayout(activity);
		activity.addContentView(_view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}


	public RelativeLayout view()
	{
		return _view;
	}


	/**
	 * The current player; null before createPlayer and after removePlayer.
	 */
	public MediaPlayerFragment mediaplayer()
	{
		return _mediaplayer;
	}


	public void setMediaPlayer( MediaPlayerFragment mediaplayer )
	{
		_mediaplayer = mediaplayer;
	}

}
