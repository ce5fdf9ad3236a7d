/*
 * Plays media with an Android MediaPlayer inside a Fragment, draws the video onto a TextureView,
 * scales it to fit a host RelativeLayout, and reports state changes to the dispatcher as string
 * events such as "mediaplayer:ready", "mediaplayer:playing" and "mediaplayer:progress".
 * onCreateView creates the player once and calls load, which resets it, sets an asset file or URI
 * as the data source and prepares it asynchronously. onPrepared then sets _isReady, which gates
 * the position, duration, play, pause and seek calls. start schedules a Handler runnable that
 * reports progress every 200 ms, and pause, stop and onDestroy remove it. Entering fullscreen
 * saves the layout's margins and size in _x, _y, _width and _height, and leaving it restores them,
 * rescaling the video container each time.
 */
package com.elsarix.extension.mediaplayer.player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.elsarix.extension.mediaplayer.R;
import com.elsarix.extension.mediaplayer.events.MediaErrorEvent;
import com.elsarix.extension.mediaplayer.events.MediaProgressEvent;
import com.elsarix.extension.mediaplayer.player.MediaPlayerControls.MediaPlayerControl;
import com.elsarix.extension.mediaplayer.util.Assets;
import com.elsarix.extension.mediaplayer.util.FREUtils;
import com.elsarix.extension.mediaplayer.util.IEventDispatcher;

import java.io.File;
import java.io.FileInputStream;

@TargetApi(16)
public class MediaPlayerFragment extends Fragment implements OnErrorListener, OnCompletionListener, OnPreparedListener, OnInfoListener, OnVideoSizeChangedListener,
        MediaPlayerControl, SurfaceHolder.Callback, TextureView.SurfaceTextureListener
{

    public static final String TAG = MediaPlayerFragment.class.getSimpleName();
    private MediaPlayer _player;
    private TextureView _videoSurface;
    private FrameLayout _videoContainer;
    private MediaPlayerControls _controller;
    /**
     * The host view whose RelativeLayout.LayoutParams are rewritten for resizing and fullscreen.
     * It stays null when the fragment is built with the no-arg constructor, and resizePlayer then
     * returns false without touching any layout.
     */
    private RelativeLayout _layout = null;
    /**
     * Cleared at the start of load and set in onPrepared, so the gated methods only reach the
     * player once it is prepared.
     */
    private boolean _isReady = false;
    private boolean _isFullscreen = false;
    /**
     * The last windowed frame in pixels. resizePlayer writes it, entering fullscreen snapshots it,
     * and leaving fullscreen and onVideoSizeChanged read it. It is 0 until one of those writers
     * runs.
     */
    private int _x;
    private int _y;
    private int _height;
    private int _width;
    /**
     * -1 means no saved position. Otherwise it holds the millisecond position saved by onPause,
     * which onResume seeks back to.
     */
    private int _resumePosition = -1;
    private IEventDispatcher _dispatcher;
    /**
     * Assumed video size used for scaling until onVideoSizeChanged reports the real one. A zero in
     * either value makes scaleVideoPlayerToFit return early.
     */
    private int _videoWidth = 640;
    private int _videoHeight = 480;

    /**
     * Read when the view is created (path, controlsType) and when preparation finishes (autoPlay),
     * so they must be set before the fragment's view exists to affect the first load.
     */
    public Boolean autoPlay = false;
    public String path = "";
    public String controlsType = "";

    public RelativeLayout layout()
    {
        return _layout;
    }


    /**
     * Builds the fragment and fills in the public fields that onCreateView and onPrepared read
     * later.
     */
    public static MediaPlayerFragment createPlayer( IEventDispatcher dispatcher, RelativeLayout layout, String url, String controlsType, Boolean autoPlay )
    {
        MediaPlayerFragment player = new MediaPlayerFragment( dispatcher, layout );
        player.path = url;
        player.controlsType = controlsType;
        player.autoPlay = autoPlay;

        return player;
    }



    /**
     * Leaves the dispatcher and the layout null.
     */
    public MediaPlayerFragment()
    {
        this(null, null);
    }


    public MediaPlayerFragment( IEventDispatcher dispatcher, RelativeLayout layout )
    {
        _dispatcher = dispatcher;
        _layout = layout;

        // The no-arg constructor, which the system uses to recreate the fragment, comes here too,
        // so the handler and progress runnable always exist.
        _handler = new Handler();
        // Reschedules itself on every run, whether or not the player is playing, so only
        // removeCallbacks ends the loop. While the player plays, each run sends the position and
        // duration in milliseconds.
        _runnable = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    if (isPlaying())
                    {
                        _dispatcher.dispatchEvent(
                                "mediaplayer:progress",
                                MediaProgressEvent.formatForEvent(
                                        getCurrentPosition(),
                                        getDuration()));
                    }
                }
                catch (Exception e)
                {
                    // no player
                }
                // Sits after the catch, so the loop keeps going even when the dispatch or the
                // player calls throw.
                _handler.postDelayed(this, 200);
            }
        };

    }


    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        FREUtils.log(TAG, "onCreateView()");

        // attachToRoot is false because the Fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.media_player_layout, container, false);

        _videoSurface = (TextureView) view.findViewById(R.id.videoSurface);
        _videoSurface.bringToFront();
        // Registers for onSurfaceTextureAvailable, which is where the player gets its output
        // surface. Inflating the view does not provide one.
        _videoSurface.setSurfaceTextureListener(this);

        _videoContainer = (FrameLayout) view.findViewById(R.id.videoSurfaceContainer);

        // Runs only for the first view. If the view is created again while this instance survives,
        // the existing player and controller are kept and load is not repeated.
        if (_player == null)
        {
            _player = new MediaPlayer();

            _player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            _player.setOnPreparedListener(this);
            _player.setOnInfoListener(this);
            _player.setOnCompletionListener(this);
            _player.setOnErrorListener(this);
            _player.setOnVideoSizeChangedListener(this);

            // The controller is bound back to this fragment as its MediaPlayerControl and anchored
            // to the video_container view.
            _controller = new MediaPlayerControls(getActivity(), controlsType);
            _controller.setMediaPlayer(this);
            _controller.setAnchorView((ViewGroup) view.findViewById(R.id.video_container));
            // Loading starts before the texture surface exists. prepareAsync proceeds meanwhile,
            // and the surface is attached later in onSurfaceTextureAvailable.
            load(path);
        }

        // Returning true consumes every touch on the view. A press dispatches "mediaplayer:click"
        // and shows the controls.
        view.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch( View v, MotionEvent event )
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        _dispatcher.dispatchEvent(
                                "mediaplayer:click",
                                "");
                        _controller.show();
                        break;
                }
                // Runs for every action of the gesture (down, move, up), not only for the press.
                v.performClick();
                return true;
            }
        });

        return view;
    }


    @Override
    public void onPause()
    {
        FREUtils.log(TAG, "onPause()");
        super.onPause();

        try
        {
            pause();
            // Reads the player directly, not through the _isReady gate. A null player after
            // onDestroy throws here, and the throw is swallowed.
            _resumePosition = _player.getCurrentPosition();
        }
        catch (Throwable e)
        {
            // Thrown if player is released
        }
    }


    /**
     * Restores only the position, not playback. seekTo is gated on _isReady, so before preparation
     * this does nothing. When it does seek, it also dispatches "mediaplayer:seeking".
     */
    @Override
    public void onResume()
    {
        FREUtils.log(TAG, "onResume()");
        super.onResume();

        if (_player != null)
        {
            if (_resumePosition != -1)
            {
                seekTo(_resumePosition);
            }
        }
    }


    /**
     * Order matters: hide the controls, end the progress loop, then stop and release the player.
     * Setting the player to null makes later calls see null and return their fallbacks.
     */
    @Override
    public void onDestroy()
    {
        FREUtils.log(TAG, "onDestroy()");
        try
        {
            _controller.hide();
            _handler.removeCallbacks(_runnable);
            // Clears every pending callback and message on this handler, not just the progress
            // runnable.
            _handler.removeCallbacksAndMessages(null);

            if (_player != null)
            {
                _player.stop();
                _player.release();
                _player = null;
            }

        }
        catch (Exception e)
        {
            FREUtils.handleException(null, e);
        }

        super.onDestroy();
    }


    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        super.onConfigurationChanged(newConfig);
        // After a change such as a rotation, the display's width and height differ, so fullscreen
        // is applied again to refit the video to the new metrics.
        if (_isFullscreen)
        {
            // The one-argument private overload: it re-applies MATCH_PARENT, rescales to the
            // display and dispatches "fullscreen:enter" again.
            setFullscreen(true);
        }
    }




    /**
     * Loading
     *
     * We need to determine if the AIR path is for a file or an asset and
     * handle it accordingly
     *
     */

    public Boolean load( String url )
    {
        // Returns true only when prepareAsync was called without throwing, and false when the
        // player is null. A failed data source goes to FREUtils.handleException, and prepareAsync
        // is still attempted afterwards.
        FREUtils.log(TAG, "load( %s )", url);

        if (_player != null)
        {
            // reset puts the player back in its idle state, where setDataSource is allowed again
            // after an earlier load.
            _player.reset();
            try
            {
                // Cleared before switching sources, so the gated methods leave the player alone
                // until onPrepared fires for the new source.
                _isReady = false;
                // Bundled assets are checked first. Anything else is treated as a path or URI.
                if (Assets.exists(getActivity().getApplicationContext(), url))
                {
                    FREUtils.log(TAG, "found asset");
                    // asset
                    File file = Assets.getAssetFile(getActivity().getApplicationContext(), url);
                    // When no file is returned, no data source is set, yet prepareAsync below
                    // still runs.
                    if (file != null)
                    {
                        FileInputStream inputStream = new FileInputStream(file);
                        try
                        {
                            _player.setDataSource(inputStream.getFD());
                        }
                        finally
                        {
                            // MediaPlayer allows the descriptor to be closed as soon as
                            // setDataSource returns, and it is closed when that throws too.
                            inputStream.close();
                        }
                    }
                }
                else
                {
                    FREUtils.log(TAG, "asset not found, trying uri");

                    try
                    {
                        Uri uri;

                        if (url.startsWith("/"))
                        {
                            uri = Uri.parse("file://" + url);
                        }
                        else
                        {
                            uri = Uri.parse(url);
                        }
                        FREUtils.log(TAG, "loading from %s", uri.toString());

                        _player.setDataSource(getActivity().getApplicationContext(), uri);
                    }
                    catch (Exception e)
                    {
                        FREUtils.handleException(e);
                    }
                }
            }
            catch (Exception e)
            {
                FREUtils.handleException(e);
            }

            try
            {
                // Returns at once. The result arrives later through onPrepared or onError.
                _player.prepareAsync();

                return true;
            }
            catch (Exception e)
            {
                FREUtils.handleException(e);
            }
        }

        return false;
    }


    /**
     * A Handler built with no arguments binds to the looper of the thread that constructed the
     * fragment, so the progress runnable runs on that thread.
     */
    private Handler _handler;
    private Runnable _runnable;


    public Boolean stop()
    {
        FREUtils.log(TAG, "stop()");

        Boolean result = false;
        try
        {
            // Removed before the player check, so progress events end even when the player is
            // already null.
            _handler.removeCallbacks(_runnable);

            if (_player != null)
            {
                try
                {
                    // Calls the player directly, so unlike pause() it dispatches only
                    // "mediaplayer:stopped", not "mediaplayer:paused"; it pauses only while playing
                    // and seeks only once prepared, the states in which the player allows these.
                    if (_player.isPlaying()) _player.pause();
                    if (_isReady) _player.seekTo(0);

                    _dispatcher.dispatchEvent("mediaplayer:stopped", "");

                    result = true;
                }
                catch (Exception e)
                {
                    FREUtils.handleException(e);
                }
            }
        }
        catch (Exception e)
        {
        }

        return result;
    }


    /**
     * Returns false only when there is no host layout. The frame is stored in the fields so that
     * fullscreen toggling and onVideoSizeChanged can reuse it.
     */
    public Boolean resizePlayer( int x, int y, int width, int height, Boolean animate )
    {
        Boolean result = false;
        if (_layout != null)
        {
            try
            {
                // Leaving fullscreen first restores the saved frame and dispatches
                // "fullscreen:exit". The new values below then replace that frame.
                if (_isFullscreen)
                {
                    toggleFullScreen();
                }

                // The cast requires _layout's parent to give it RelativeLayout.LayoutParams;
                // otherwise the exception is handled below.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _layout.getLayoutParams();

                _x = x;
                params.leftMargin = x;

                _y = y;
                params.topMargin = y;

                _width = width;
                params.width = width;

                _height = height;
                params.height = height;

                _layout.setLayoutParams(params);

                // Fits the video inside the new frame. For example, an 800x600 frame with a
                // 640x480 video gives a scale of 1.25 and a container of 800x600.
                scaleVideoPlayerToFit(width, height);

            }
            catch (Exception e)
            {
                FREUtils.handleException(e);
            }
            result = true;
        }

        return result;
    }


    /**
     * Toggles only when the requested state differs from the current one, so asking again for the
     * current state does nothing and dispatches no event.
     */
    public void setFullscreen( Boolean isFullscreen, Boolean animate )
    {
        if (isFullscreen && !_isFullscreen)
        {
            toggleFullScreen();
        }
        else if (!isFullscreen && _isFullscreen)
        {
            toggleFullScreen();
        }


    }


    /**
     * Clamps to the 0..1 range, so 1.5 becomes 1 and -0.2 becomes 0, and applies the same level to
     * both channels. Returns false when the player is null or throws.
     */
    public boolean setVolume( float volume )
    {
        FREUtils.log(TAG, "setVolume( %f )", volume);

        if (volume > 1) volume = 1;
        if (volume < 0) volume = 0;

        boolean result = true;
        try
        {
            _player.setVolume(volume, volume);
        }
        catch (Exception e)
        {
            result = false;
        }
        return result;
    }


    public double duration()
    {
        // MediaPlayer reports milliseconds; this converts to seconds, e.g. 2500 becomes 2.5.
        // getDuration answers 0 until the player is prepared.
        return 0.001 * getDuration();
    }


    /**
     * Unlike getCurrentPosition, this reads the player without checking _isReady. It converts
     * milliseconds to seconds, for example 1500 to 1.5, and gives 0 when the player is null or
     * throws.
     */
    public double position()
    {
        try
        {
            if (_player != null)
            {
                return 0.001 * _player.getCurrentPosition();
            }
        }
        catch (Exception e)
        {
        }
        return 0;
    }


    /**
     * Fullscreen fits the video to the whole default display. For example, a 1920x1080 display
     * with a 640x480 video gives scale = min(3, 2.25) = 2.25, a 1440x1080 container, a left margin
     * of 240 and a top margin of 0.
     */
    private void scaleVideoPlayerToDisplay()
    {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        scaleVideoPlayerToFit(metrics.widthPixels, metrics.heightPixels);
    }


    public void scaleVideoPlayerToFit( int targetWidth, int targetHeight )
    {
        FREUtils.log(TAG, "scaleVideoPlayerToFit( %d, %d ) video: (%dx%d)", targetWidth, targetHeight, _videoWidth, _videoHeight);


        // Avoids an infinite or NaN scale. The player reports a size of 0 when there is no video
        // or the size is not yet known.
        if (_videoWidth == 0 || _videoHeight == 0) return;
        // The cast requires the container's parent to give it FrameLayout.LayoutParams.
        FrameLayout.LayoutParams videoContainerParams = (FrameLayout.LayoutParams) _videoContainer.getLayoutParams();


        float wscale = targetWidth / ((float) _videoWidth);
        float hscale = targetHeight / ((float) _videoHeight);

        // The smaller ratio keeps the aspect ratio so the whole frame fits, and the other axis is
        // left with equal bars.
        float scale = Math.min(wscale, hscale);

        videoContainerParams.width = (int) Math.floor(_videoWidth * scale);
        videoContainerParams.height = (int) Math.floor(_videoHeight * scale);
        // Centres the container with floored half-gaps. For example, an 800x500 target with a
        // 640x480 video gives scale = min(1.25, 1.0417) ≈ 1.0417, a 666x500 container, a
        // leftMargin of floor(134 * 0.5) = 67 and a topMargin of 0.
        videoContainerParams.topMargin = (int) Math.floor((targetHeight - videoContainerParams.height) * 0.5);
        videoContainerParams.leftMargin = (int) Math.floor((targetWidth - videoContainerParams.width) * 0.5);


        FREUtils.log(TAG, "scaleVideoPlayerToFit() videoContainerParams: (%d, %d) (%dx%d)", videoContainerParams.topMargin, videoContainerParams.leftMargin, videoContainerParams.width, videoContainerParams.height);
        _videoContainer.setLayoutParams(videoContainerParams);
    }












    /**
     * Surface Callbacks
     */
    @Override
    public void surfaceChanged( SurfaceHolder holder, int format, int width, int height )
    {
        FREUtils.log(TAG, "surfaceChanged");
        try
        {
            // Hands the holder's surface to the player whenever its format or size changes.
            _player.setDisplay(holder);
        }
        catch (Exception e)
        {
            FREUtils.handleException(e);
        }
    }


    @Override
    public void surfaceCreated( SurfaceHolder holder )
    {
        FREUtils.log(TAG, "surfaceCreated");

        try
        {
            _player.setDisplay(holder);
        }
        catch (Exception e)
        {
            FREUtils.handleException(e);
        }
    }


    @Override
    public void surfaceDestroyed( SurfaceHolder holder )
    {
        // Only logs; the display set on the player is not cleared here.
        FREUtils.log(TAG, "surfaceDestroyed");
    }


    @SuppressLint("NewApi")
    @Override
    public void onSurfaceTextureAvailable( SurfaceTexture surface, int width, int height )
    {
        FREUtils.log(TAG, "onSurfaceTextureAvailable()");

        try
        {
            // Wraps the TextureView's SurfaceTexture in a Surface so that decoded frames draw into
            // the view. If the player was already released, the exception is handled.
            _player.setSurface(new Surface(surface));
        }
        catch (Exception e)
        {
            FREUtils.handleException(e);
        }
    }


    @SuppressLint("NewApi")
    @Override
    public boolean onSurfaceTextureDestroyed( SurfaceTexture surface )
    {
        // Returning true lets TextureView release the SurfaceTexture; nothing here reuses it.
        return true;
    }


    /**
     * The container's layout params, set by the scaling methods, decide the video's size, so this
     * callback has nothing to do.
     */
    @SuppressLint("NewApi")
    @Override
    public void onSurfaceTextureSizeChanged( SurfaceTexture surface, int width, int height )
    {
    }


    @SuppressLint("NewApi")
    @Override
    public void onSurfaceTextureUpdated( SurfaceTexture surface )
    {

    }








    /**
     * Error state
     */
    @Override
    public boolean onError( MediaPlayer player, int what, int extra )
    {
        // %8x prints extra in hexadecimal, padded to eight characters.
        FREUtils.log(TAG, "onError( ..., %d, %8x )", what, extra);

        switch (what)
        {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                FREUtils.log(TAG, "server connection died");
                break;

            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                FREUtils.log(TAG, "unknown media playback error");
                break;

            default:
                FREUtils.log(TAG, "generic playback error");
        }

        try
        {
            // The event carries the what and extra codes.
            _dispatcher.dispatchEvent(
                    "mediaplayer:error",
                    MediaErrorEvent.formatForEvent(
                            what,
                            extra)
            );
        }
        catch (Exception e)
        {
        }

        // Returning false means MediaPlayer then calls onCompletion, so an error is also followed
        // by pause and "mediaplayer:complete".
        return false;
    }


    /**
     * Ready state
     */
    @Override
    public void onPrepared( MediaPlayer player )
    {
        FREUtils.log(TAG, "onPrepared");

        // Set before the ready event is dispatched, so a listener that reacts by calling start or
        // seekTo is not turned away by the gate.
        _isReady = true;
        try
        {
            _dispatcher.dispatchEvent("mediaplayer:ready", "");
        }
        catch (Exception e)
        {
            FREUtils.handleException(null, e);
        }

        if (autoPlay)
        {
            // Dispatches "mediaplayer:playing" and starts the progress loop, the same as a manual
            // start.
            start();
        }
    }


    @Override
    public void onCompletion( MediaPlayer player )
    {
        FREUtils.log(TAG, "onCompletion");

        // The player is no longer playing at this point, so pause only stops the progress loop and
        // dispatches no "mediaplayer:paused" event.
        pause();

        try
        {
            _dispatcher.dispatchEvent(
                    "mediaplayer:complete",
                    "");
        }
        catch (Exception e)
        {
        }
    }


    @Override
    public boolean onInfo( MediaPlayer player, int what, int extra )
    {
        FREUtils.log(TAG, "onInfo( ..., %d, %8x )", what, extra);

        // Only logs. Returning false marks the info as not handled.
        return false;
    }




    @Override
    public void onVideoSizeChanged(MediaPlayer player, int width, int height)
    {
        FREUtils.log(TAG, "onVideoSizeChanged( .., %d, %d )", width, height);
        // The container is rescaled to the real size at once, in the current frame or fullscreen.
        _videoWidth = width;
        _videoHeight = height;
        // Fullscreen refits to the display and windowed mode to the saved frame. Before any resize
        // the frame is 0x0, so scale = 0 and the container collapses to 0x0.
        if (_isFullscreen)
        {
            scaleVideoPlayerToDisplay();
        }
        else
        {
            scaleVideoPlayerToFit(_width, _height);
        }
    }






















    @Override
    public boolean canPause()
    {
        // These capabilities are constant, whatever the source.
        return true;
    }


    @Override
    public boolean canSeekBackward()
    {
        return true;
    }


    @Override
    public boolean canSeekForward()
    {
        return true;
    }


    @Override
    public int getBufferPercentage()
    {
        // Always 0; no buffering updates are tracked.
        return 0;
    }


    /**
     * Milliseconds; 0 until prepared, when the player is null, or when the player throws.
     */
    @Override
    public int getCurrentPosition()
    {
        int result = 0;
        if (_isReady && _player != null)
        {
            try
            {
                result = _player.getCurrentPosition();
            }
            catch (Exception e)
            {
            }
        }
        return result;
    }


    /**
     * Milliseconds, under the same gate as getCurrentPosition. Any Throwable gives 0.
     */
    @Override
    public int getDuration()
    {
        int result = 0;
        try
        {
            if (_isReady && _player != null)
            {
                result = _player.getDuration();
            }
        }
        catch (Throwable t)
        {

        }
        return result;
    }


    /**
     * false until prepared and after release.
     */
    @Override
    public boolean isPlaying()
    {
        boolean result = false;
        try
        {
            if (_isReady && _player != null)
            {
                result = _player.isPlaying();
            }
        }
        catch (Throwable t)
        {

        }
        return result;
    }


    /**
     * Always stops the progress loop. Returns true whenever the player is prepared, even if it was
     * already paused, but dispatches "mediaplayer:paused" only on an actual pause.
     */
    @Override
    public boolean pause()
    {
        boolean result = false;
        try
        {
            _handler.removeCallbacks(_runnable);

            if (_isReady && _player != null)
            {
                if (_player.isPlaying())
                {
                    _player.pause();
                    try
                    {
                        _dispatcher.dispatchEvent("mediaplayer:paused", "");
                    }
                    catch (Exception e)
                    {
                        FREUtils.handleException(null, e);
                    }
                }
                result = true;
            }
        }
        catch (Throwable t)
        {
        }
        return result;
    }


    /**
     * Position in milliseconds. The seek is asynchronous and no completion listener is set, so
     * "mediaplayer:seeking" is sent right after the request is made.
     */
    @Override
    public boolean seekTo( int pos )
    {
        boolean result = false;
        try
        {
            if (_isReady && _player != null)
            {
                _player.seekTo(pos);
                try
                {
                    _dispatcher.dispatchEvent("mediaplayer:seeking", "");
                }
                catch (Exception e)
                {
                    FREUtils.handleException(null, e);
                }
                result = true;
            }
        }
        catch (Throwable t)
        {
        }
        return result;
    }


    @Override
    public boolean start()
    {
        boolean result = false;
        try
        {
            // Removing the runnable first means repeated start calls never queue a second progress
            // loop.
            _handler.removeCallbacks(_runnable);

            if (_isReady && _player != null)
            {
                if (!_player.isPlaying())
                {
                    _player.start();
                    try
                    {
                        _dispatcher.dispatchEvent("mediaplayer:playing", "");
                    }
                    catch (Exception e)
                    {
                        FREUtils.handleException(null, e);
                    }
                }
                // start progress events
                _handler.postDelayed(_runnable, 200);

                result = true;
            }
        }
        catch (Throwable t)
        {
        }
        return result;
    }


    @Override
    public boolean isFullScreen()
    {
        return _isFullscreen;
    }






    /**
     * Entering fullscreen snapshots the current margins and size. Leaving restores whatever frame
     * was last snapshot or set by resizePlayer.
     */
    @Override
    public void toggleFullScreen()
    {
        if (_isFullscreen)
        {
            _isFullscreen = false;
        }
        else
        {
            _isFullscreen = true;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _layout.getLayoutParams();
            _x = params.leftMargin;
            _y = params.topMargin;
            _width = params.width;
            _height = params.height;
        }

        setFullscreen(_isFullscreen);
    }













    /**
     * Fullscreen makes the layout MATCH_PARENT with zero margins and refits the video to the
     * display, not to the layout. Any exception is swallowed silently, and then no fullscreen
     * event is dispatched.
     */
    private void setFullscreen( Boolean fs )
    {
        try
        {
            if (fs)
            {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _layout.getLayoutParams();
                params.width = LayoutParams.MATCH_PARENT;
                params.height = LayoutParams.MATCH_PARENT;
                params.topMargin = 0;
                params.leftMargin = 0;

                FREUtils.log(TAG, "view: %d,%d - ( %d, %d )", _x, _y, _width, _height);

                _layout.setLayoutParams(params);
                _layout.invalidate();
                // Forces a new measure and layout pass so the changed params take effect.
                _layout.requestLayout();

                scaleVideoPlayerToDisplay();


                try
                {
                    _dispatcher.dispatchEvent("fullscreen:enter", "");
                }
                catch (Exception e)
                {
                    FREUtils.handleException(e);
                }
            }
            else
            {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _layout.getLayoutParams();
                // Puts back the windowed frame saved in the fields, then refits the video to that
                // frame.
                params.width = _width;
                params.height = _height;
                params.topMargin = _y;
                params.leftMargin = _x;
                _layout.setLayoutParams(params);

                scaleVideoPlayerToFit(_width, _height);

                try
                {
                    _dispatcher.dispatchEvent("fullscreen:exit", "");
                }
                catch (Exception e)
                {
                    FREUtils.handleException(e);
                }
            }

        }
        catch (Exception e)
        {
        }
    }


}
