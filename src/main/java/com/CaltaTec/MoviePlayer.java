/*
 * Plays a movie full screen in a transparent dialog over the current Unity activity, optionally
 * with its sound in a second MediaPlayer, and reports the outcome to Unity through
 * MoviePlayerController. A Builder fixes the options, and run() builds the dialog and sets the
 * state to PREPARING. surfaceCreated() then opens the sources and prepares them asynchronously.
 * onPrepared() starts playback once every player is ready, then arms the skip timer. The state,
 * both players, the audio flag and the current Instance are static, so the static onPause() and
 * onResume() can tear down and rebuild the movie. Completion, error, back key and tap each release
 * the players, clear Instance and notify Unity.
 */
package com.CaltaTec;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import com.lanbenex.googleplay.TransformersDisasterDash.CustomUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

public class MoviePlayer implements Runnable, SurfaceHolder.Callback, MediaController.MediaPlayerControl { 
	
	@SuppressWarnings("deprecation")
	public class SkipOnBackOnKeyListener implements DialogInterface.OnKeyListener, View.OnClickListener {	
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			AudioManager man = (AudioManager)UnityPlayer.currentActivity.getSystemService(Context.AUDIO_SERVICE);
			// Each press acts once, on its key down; the key up is consumed as well.
			if(event.getAction() != KeyEvent.ACTION_DOWN) {
				return true;
			}
			switch(event.getKeyCode()) {
				case KeyEvent.KEYCODE_BACK: {
					// The back key obeys only mSkipEnabled and ignores the skip delay, so it can
					// skip before mCanSkip is set.
					if(mSkipEnabled) {
						release();
						Instance = null;
						MoviePlayerController.UnitySendMovieSkipped();
					}
					break;
				}
				case KeyEvent.KEYCODE_VOLUME_UP:
					man.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
					break;
				case KeyEvent.KEYCODE_VOLUME_DOWN:
					man.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);	
					break;
			}
			// Returning true for every key, including ones with no case here, keeps the dialog's
			// default back handling from cancelling it. For the same reason the volume keys have
			// to be applied by hand above.
			return true;
		}

		@Override
		public void onClick(View v) {		
			if(!mSkipEnabled) {
				return;
			}
			
			// A tap on the surface goes through skipVideo(), which also waits for the skip delay
			// to pass.
			if(mUseFullscreenTransparentSkipButton) {
				skipVideo();
			} else {
				if(mSkipToggleEnabled) {
				}
			}
		}
	}
	
	public class MediaPlayerCallbackListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener
	{
		@Override
		public void onCompletion(MediaPlayer mp) {
			mState = STATE_PLAYBACK_COMPLETED;

			// release() drops the state back to STATE_NONE, so STATE_PLAYBACK_COMPLETED lasts only
			// until this call.
			release();
			Instance= null;

			MoviePlayerController.UnitySendMovieCompleted();
		}

		@Override
		public void onPrepared(MediaPlayer mediaPlayer) {

			// With a separate audio file, both players send onPrepared in either order. The first
			// moves the state to STAGE_ONE_PREPARED and the second starts playback. Without one,
			// the first callback starts playback at once.
			switch(mState) {
				case STATE_PREPARING:
					mState = STATE_STAGE_ONE_PREPARED;
					if(!mUseSeparateAudioFile) {
						prepared();
					}
                    break;
				case STATE_STAGE_ONE_PREPARED:
					mState = STATE_PREPARED;
					prepared();
					break;
			}
		}

		@Override
		public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
			mState = STATE_ERROR;

			release();
			Instance = null;

			MoviePlayerController.UnitySendMovieSkipped();
			// Returning true marks the error as handled, so MediaPlayer does not also call
			// onCompletion and Unity gets only the skipped message.
			return true;
		}

		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			mVideoWidth = width;
			mVideoHeight = height;

			scale();
		}
	}
	
	private boolean mPlayPauseToggle = true;
	private boolean mInitialized = false;
	private boolean mCanSkip = false;
	private static String TAG = "MoviePlayer";
	
	private static final int 
		SCALE_TYPE_NONE = 0,
		SCALE_TYPE_FIT_BEST = 1,
		SCALE_TYPE_FIT_HEIGHT = 2,
		SCALE_TYPE_FIT_WIDTH = 3,
		SCALE_TYPE_FULLSCREEN = 4;

    public static final int STATE_NONE = 0;
    public static final int STATE_DO_PREPARE = 1;
    public static final int STATE_PREPARING = 2;
	public static final int STATE_STAGE_ONE_PREPARED = 3;
    public static final int STATE_PREPARED = 4;
	public static final int STATE_PLAYING = 5;
	public static final int STATE_PAUSED = 6;
    public static final int STATE_WINDOW_CLOSED = 7;
    public static final int STATE_PLAYBACK_COMPLETED = 8;

	public static final int STATE_ERROR = -1;

    /**
     * Static and shared by every MoviePlayer, so the static onPause(), onResume(), pauseVideo()
     * and resumeVideo() read and change the same state.
     */
    public static int mState = STATE_NONE;

	private static MediaPlayer
			mVideoPlayer,
			mAudioPlayer;

	public static int LastVideoSeek = 0;
	public static int LastAudioSeek = 0;
	
	private String
		mVideoPath,
		mAudioPath;
	
	private int mVideoWidth;
	private int mVideoHeight;
	private int mScaleType;
	private int mOrientation;
	private boolean mSkipEnabled;
	private boolean mSkipToggleEnabled;
	private boolean mSkipVisible;
	private boolean mUseFullscreenTransparentSkipButton;
	private boolean mActionEnabled;
	private boolean mActionToggleEnabled;
	private boolean mActionVisible;
	private String mActionKey;
	private boolean mNativeControlsEnabled;
	private boolean mNativeControlsToggleEnabled;
	private boolean mLoadFromDocuments;
	/**
	 * Static, so the value from the most recently constructed player governs the static pause and
	 * resume helpers as well.
	 */
	private static boolean mUseSeparateAudioFile;
	private int mSkipDelay;
	
	private SurfaceHolder mSurfaceHolder;
	private Activity mContext;
	
	private View mView;

	private Dialog mDialog;
	private SurfaceView mSurface;
	
	private CountDownTimer timer;
	
	/**
	 * The player whose dialog is current. run() replaces it, and the ending paths set it to null
	 * so onResume() has nothing to rebuild.
	 */
	private static MoviePlayer Instance;
		
	private MoviePlayer(Builder builder) {
		mVideoPath = builder.mVideoPath;
		mAudioPath = builder.mAudioPath;
		mScaleType = builder.mScaleType;
		mOrientation = builder.mOrientation;
		mSkipEnabled = builder.mSkipEnabled;
		mSkipToggleEnabled = builder.mSkipToggleEnabled;
		mSkipVisible = builder.mSkipVisible;
		mUseFullscreenTransparentSkipButton = builder.mUseFullscreenTransparentSkipButton;
		mActionEnabled = builder.mActionEnabled;
		mActionToggleEnabled = builder.mActionToggleEnabled;
		mActionVisible = builder.mActionVisible;
		mActionKey = builder.mActionKey;
		mNativeControlsEnabled = builder.mNativeControlsEnabled;
		mNativeControlsToggleEnabled = builder.mNativeControlsToggleEnabled;
		mLoadFromDocuments = builder.mLoadFromDocuments;
		mUseSeparateAudioFile = builder.mUseSeparateAudioFile;
		mSkipDelay = builder.mSkipDelay;
	}
	
	/**
	 * The mInitialized guard makes a second run() on the same object do nothing. Any earlier movie
	 * is released first so that only one dialog is open.
	 */
	public void run() {
		if(!mInitialized) {
			if(Instance != null) {
				Instance.release();
			}

			initialize();
			Instance = this;
			
			mInitialized = true;
		}
	}
	
	@SuppressLint("NewApi")
	private void initialize() {
		mContext = UnityPlayer.currentActivity;
		mDialog = new Dialog(mContext); 
		
		// Android requires window features to be requested before content is added, so this must
		// stay ahead of addContentView.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 		
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		SkipOnBackOnKeyListener inputListener = new SkipOnBackOnKeyListener();
		mDialog.setOnKeyListener(inputListener);
		
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(); 
		lp.copyFrom(mDialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		
		LayoutInflater inflate = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout and the view ids are looked up by name at run time, so these resources must
		// exist in the app's own package.
		mView = inflate.inflate(mContext.getResources().getIdentifier("mobile_movie_player_layout", "layout", mContext.getPackageName()), null);

		String packageName = mContext.getPackageName();
		RelativeLayout skipView = (RelativeLayout)mView.findViewById(mContext.getResources().getIdentifier("ControlView", "id", packageName));

        // The immersive sticky flag exists from KitKat on. Older versions rely only on the
        // FLAG_FULLSCREEN window flag set below.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
					| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			mDialog.getWindow().getDecorView().setSystemUiVisibility( uiFlags );
        }

		mDialog.getWindow().setAttributes(lp); 
		mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		updateContentView();
		
		mSurface = (SurfaceView)mView.findViewById(mContext.getResources().getIdentifier("RenderScreen", "id", packageName));

		mSurfaceHolder = mSurface.getHolder();
		mSurface.setOnClickListener(inputListener);
		mSurfaceHolder.addCallback(this);
		// Push buffers only matter on old platform versions, where MediaPlayer needs them to draw
		// into the surface.
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		// The state must be PREPARING before the surface is created, because surfaceCreated() only
		// loads the sources in that state.
		mState = STATE_PREPARING;
		mVideoPlayer = new MediaPlayer();
		mAudioPlayer = new MediaPlayer();

		mVideoPlayer.reset();
		mAudioPlayer.reset();

		mDialog.addContentView(mView, lp);
		// The window is non-focusable only while show() runs, and becomes focusable right after,
		// so the key listener still receives back and volume presses.
		mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		mDialog.show();
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	@SuppressLint("NewApi")
	private void updateContentView() {
	}

	private void togglePlay(boolean isChecked) {
		mPlayPauseToggle = isChecked;
		
		if(mPlayPauseToggle) {
			resumeVideo();
		}
		else {
			pauseVideo();
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }
 
	@Override
	@SuppressLint("NewApi")
	public void surfaceCreated(SurfaceHolder holder) {
		// This blocks a reload when the surface is recreated mid-playback. After initialize() sets
		// PREPARING again, as on resume, a new surface loads the movie from the start.
		if(mState != STATE_PREPARING) {
			return;
		}
		
 		 try {
			 AssetFileDescriptor videoAsset = MoviePlayerController.getAssetFileDescriptor(mVideoPath);
			 AssetFileDescriptor audioAsset = null;

			 mVideoPlayer.setDataSource(videoAsset.getFileDescriptor(), videoAsset.getStartOffset(), videoAsset.getLength());
			 videoAsset.close();
			 mVideoPlayer.setDisplay(mSurfaceHolder);
			 mVideoPlayer.setScreenOnWhilePlaying(true);

			 MediaPlayerCallbackListener mpCallbackListener = new MediaPlayerCallbackListener();
			 mVideoPlayer.setOnPreparedListener(mpCallbackListener);
			 mVideoPlayer.setOnCompletionListener(mpCallbackListener);
			 mVideoPlayer.setOnErrorListener(mpCallbackListener);
			 mVideoPlayer.setOnVideoSizeChangedListener(mpCallbackListener);

			 // The audio player gets no completion listener, so only the end of the video ends the
			 // movie.
			 if(mUseSeparateAudioFile) {
				 audioAsset = MoviePlayerController.getAssetFileDescriptor(mAudioPath);
				 mAudioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
				 audioAsset.close();
				 mAudioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

				 mAudioPlayer.setOnPreparedListener(mpCallbackListener);
				 mAudioPlayer.setOnErrorListener(mpCallbackListener);

				 mAudioPlayer.prepareAsync();
			 }

			 // Both players prepare asynchronously, and onPrepared() counts their callbacks before
			 // anything starts.
			 mVideoPlayer.prepareAsync();
		 } catch(Exception e) {
			 // If the sources cannot be opened, the dialog is dismissed and Unity is told the movie
			 // was skipped.
			 release();
			 if(Instance != null) {
				 Instance = null;
			 }
			 MoviePlayerController.UnitySendMovieSkipped();

			 e.printStackTrace();
		 }
	}
	
	/**
	 * Reached from onPrepared() once every player is ready. The video and any separate audio start
	 * together here, and the skip delay counts from this moment, not from when the dialog opened.
	 */
	public void prepared() {
		mState = STATE_PREPARED;

		mVideoPlayer.start();
		if(mUseSeparateAudioFile) {
			mAudioPlayer.start();
		}

		mState = STATE_PLAYING;
		
		setUpSkipTimer();
	}
	
	private void setUpSkipTimer() {
		if(mSkipDelay > 0) {
			// CountDownTimer counts in milliseconds, and an interval equal to the total gives a
			// single step. For example, a delay of 3000 sets mCanSkip about three seconds after
			// playback starts.
			timer = new CountDownTimer(mSkipDelay, mSkipDelay) {
				 public void onTick(long millisUntilFinished) {}
				 public void onFinish() {
				     mCanSkip = true;
				 }
			};
			timer.start();
		}
		else {
			// A delay of 0 or less makes the movie skippable as soon as it plays.
			mCanSkip = true;
		}
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) { }  
	
	/**
	 * This tears down the dialog and both players and resets the shared static state. Each player
	 * is reset before it is released, and both references are nulled so the null checks make a
	 * repeated call harmless. Instance is kept, so that onResume() can rebuild a paused movie;
	 * callers that end the movie clear it themselves.
	 */
	private void release() { 
		mDialog.dismiss();
		
		if(mVideoPlayer != null) {
			mVideoPlayer.reset();
			mVideoPlayer.release();
			mVideoPlayer = null;
		}

		if(mAudioPlayer != null) {
			mAudioPlayer.reset();
			mAudioPlayer.release();
			mAudioPlayer = null ;
		}

		mState = STATE_NONE;
        mSurfaceHolder = null ;  
		mVideoWidth = 0;
		mVideoHeight = 0;
	}
	  
	public static void onPause() {
		// The state is set to WINDOW_CLOSED even when nothing was playing. onResume() can then
		// rebuild from Instance, which release() leaves set.
		if(mState != STATE_NONE) {
			if(Instance != null) {
				Instance.release();
			}
		}

        mState = STATE_WINDOW_CLOSED;
	}
	
	public static void onResume() {
		// The app rebuilds only when the activity has focus, and then only after a pause. Without
		// focus, any current movie is torn down again.
		if(CustomUnityPlayerActivity.HasFocus == true) {
			if (mState == STATE_WINDOW_CLOSED) {
				if (Instance != null) {
					// Rebuilding runs initialize() again, which creates new players, so the movie
					// restarts from the beginning.
					Instance.initialize();
				}
			}
		}
		else {
			if(Instance != null) {
				Instance.release();
			}
		}
	}
	    
    private static void pauseVideo()
    {
		// Unlike pause() further down, this also records the PAUSED state, and resumeVideo()
		// restores PLAYING.
		mState = STATE_PAUSED;

		mVideoPlayer.pause();

		if(mUseSeparateAudioFile) {
			mAudioPlayer.pause();
		}
    }
    
    private static void resumeVideo()
    {
		mState = STATE_PLAYING;

		mVideoPlayer.start();

		if(mUseSeparateAudioFile) {
			mAudioPlayer.start();
		}
	}
	
	@SuppressLint("NewApi")
	private void scale() {
		Display display = mContext.getWindowManager().getDefaultDisplay();
		
		float displayWidth = 0;
		float displayHeight = 0;
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			Point outSize = new Point();
			// getRealSize includes the area behind the system bars, which the immersive dialog
			// also covers.
			display.getRealSize(outSize);
			
			displayWidth = outSize.x;
			displayHeight = outSize.y;
		}
		else {
			displayWidth = display.getWidth();
			displayHeight = display.getHeight();
		}

		float displayRatio = displayWidth / displayHeight;
		float mediaRatio = (float)mVideoWidth / (float)mVideoHeight;
		
		float newWidth = 0, newHeight = 0;
		
		// For example, take a 1920x1080 display (ratio 1.778) and a 4:3 video (ratio 1.333).
		// FIT_BEST gives a height of 1080 and a width of 1080 * 1.333 = 1440. FULLSCREEN
		// gives a width of 1080 * 1.778 = 1920 and a height of 1440. SCALE_TYPE_NONE keeps the
		// video's own size; unknown types leave both sizes at 0.
		switch(mScaleType) {
			case SCALE_TYPE_NONE: {
				newWidth = mVideoWidth;
				newHeight = mVideoHeight;
				break;
			}
			case SCALE_TYPE_FIT_BEST: {
				// Here a video wider than the display fits to the width. For example, a 2.39 video
				// on 1920x1080 gets a height of 1920 / 2.39 = 803 and a width of 1920, leaving
				// bands above and below.
				if(mediaRatio >= displayRatio) {
					newHeight = displayWidth / mediaRatio;
				}
				else {
					newHeight = displayHeight;
				}
				
				newWidth = newHeight * mediaRatio;
				
				break;
			}
			case SCALE_TYPE_FIT_HEIGHT: {
				newHeight = displayHeight;
				newWidth = newHeight * mediaRatio;
				break;
			}
			case SCALE_TYPE_FIT_WIDTH: {
				newWidth = displayWidth;
				newHeight = newWidth / mediaRatio;
				break;
			}
			case SCALE_TYPE_FULLSCREEN: {
				// A video wider than the display fills the height and overflows the sides. For
				// example, 2.39 on 1920x1080 gives 1080 by 2581. In the other branch,
				// displayHeight * displayRatio equals the display width.
				if(mediaRatio >= displayRatio) {
					newHeight = displayHeight;
					newWidth = newHeight * mediaRatio;
				}
				else {
					newWidth = displayHeight * displayRatio;
					newHeight = newWidth / mediaRatio;
				}
				
				break;
			}
		}
		
		// The float sizes are truncated toward zero, so 803.3 becomes 803.
		resize((int)newWidth, (int)newHeight);
	}
	
	private void resize(int newWidth, int newHeight) {
		if(mDialog != null) {
			// The surface's parent is assumed to be a FrameLayout. Centre gravity keeps a surface
			// larger or smaller than the screen centred, so any overflow is split evenly on both
			// sides.
			FrameLayout.LayoutParams renderParams = (FrameLayout.LayoutParams)mSurface.getLayoutParams();
    		renderParams.width = newWidth;
    		renderParams.height = newHeight;
			renderParams.gravity = Gravity.CENTER;
			mSurface.setLayoutParams(renderParams); 
		}
	}
	
	private void skipVideo() {
		if(mCanSkip) {
			// Unity is notified before the teardown here, while the other ending paths notify
			// after release().
			MoviePlayerController.UnitySendMovieSkipped();
			release(); 
			Instance = null;
		}
	}

	/** MediaPlayerControl implementation **/
	@Override
	public boolean canPause() {
		return false;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return false;
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}

	@Override
	public int getBufferPercentage() {
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		return 0;
	}

	@Override
	public int getDuration() {
		return 0;
	}

	@Override
	public boolean isPlaying() {
		// Reads the static video player, so it reports whichever movie is current.
		return mVideoPlayer.isPlaying();
	}

	@Override
	public void pause() {
		// Unlike pauseVideo() and resumeVideo(), the MediaPlayerControl calls here and below drive
		// the players without changing mState.
		mVideoPlayer.pause();
		if(mUseSeparateAudioFile)
			mAudioPlayer.pause();
	}

	@Override
	public void seekTo(int pos) {
		// The same position in milliseconds is sent to both players to keep the separate audio
		// aligned with the video.
		mVideoPlayer.seekTo(pos);
		if(mUseSeparateAudioFile)
			mAudioPlayer.seekTo(pos);
	}

	@Override
	public void start() {
		mVideoPlayer.start();
		if(mUseSeparateAudioFile)
			mAudioPlayer.start();
	}

	public static class Builder {
		private String
			mVideoPath,
			mAudioPath,
			mActionKey;

		private int
			mScaleType,
			mOrientation,
			mSkipDelay;

		private boolean
			mSkipEnabled,
			mSkipToggleEnabled,
			mSkipVisible,
			mUseFullscreenTransparentSkipButton,
			mActionEnabled,
			mActionToggleEnabled,
			mActionVisible,
			mNativeControlsEnabled,
			mNativeControlsToggleEnabled,
			mLoadFromDocuments,
			mUseSeparateAudioFile;

		/**
		 * Only the video path is required. Skipping is on, uses the full-screen tap target and has
		 * no delay, and the scale type keeps the video's own size.
		 */
		public Builder(String videoPath) {
			mVideoPath = videoPath;
			
			mScaleType = SCALE_TYPE_NONE;
			mOrientation = 3;
			mSkipEnabled = true;
			mSkipToggleEnabled = false;
			mSkipVisible = true;
			mActionEnabled = false;
			mActionToggleEnabled = false;
			mActionVisible = true;
			mNativeControlsEnabled = false;
			mNativeControlsToggleEnabled = false;
			mUseFullscreenTransparentSkipButton = true;
			mLoadFromDocuments = false;
			// With this default, surfaceCreated() opens mAudioPath as a second source, so either
			// set AudioPath or turn this off.
			mUseSeparateAudioFile = true;
			
			// The delay is in milliseconds, and 0 makes the movie skippable as soon as it starts.
			mSkipDelay = 0;
		}
		
		/**
		 * Each setter stores one option and returns the same Builder so that calls can be chained
		 * before Build().
		 */
		public Builder AudioPath(String audioPath) {
			mAudioPath = audioPath;
			return this;
		}
		
		public Builder ScaleType(int scaleType) {
			mScaleType = scaleType;
			return this;
		}
		
		public Builder Orientation(int orientation) {
			mOrientation = orientation;
			return this;
		}
		
		public Builder SkipEnabled(boolean skipEnabled) {
			mSkipEnabled = skipEnabled;
			return this;
		}
		
		public Builder SkipToggleEnabled(boolean skipToggleEnabled) {
			mSkipToggleEnabled = skipToggleEnabled;
			return this;
		}
		
		public Builder SkipVisible(boolean skipVisible) {
			mSkipVisible = skipVisible;
			return this;
		}
		
		public Builder UseFullscreenTransparentSkipButton(boolean useFullscreenTransparentSkipButton) {
			mUseFullscreenTransparentSkipButton = useFullscreenTransparentSkipButton;
			return this;
		}
		
		public Builder ActionEnabled(boolean actionEnabled) {
			mActionEnabled = actionEnabled;
			return this;
		}
		
		public Builder ActionToggleEnabled(boolean actionToggleEnabled) {
			mActionToggleEnabled = actionToggleEnabled;
			return this;
		}
		
		public Builder ActionVisible(boolean actionVisible) {
			mActionVisible = actionVisible;
			return this;
		}
		
		public Builder ActionKey(String actionKey) {
			mActionKey = actionKey;
			return this;
		}
		
		public Builder NativeControlsEnabled(boolean nativeControlsEnabled) {
			mNativeControlsEnabled = nativeControlsEnabled;
			return this;
		}
		
		public Builder NativeControlsToggleEnabled(boolean nativeControlsToggleEnabled) {
			mNativeControlsToggleEnabled = nativeControlsToggleEnabled;
			return this;
		}
		
		public Builder LoadFromDocuments(boolean loadFromDocuments) {
			mLoadFromDocuments = loadFromDocuments;
			return this;
		}
		
		public Builder UseSeparateAudioFile(boolean useSeparateAudioFile) {
			mUseSeparateAudioFile = useSeparateAudioFile;
			return this;
		}
		
		/**
		 * The delay is passed straight to a CountDownTimer, so it is in milliseconds. A value of 0
		 * or less means no wait.
		 */
		public Builder SkipDelay(int timeTilSkip) {
			mSkipDelay = timeTilSkip;
			return this;
		}
		
		/**
		 * The new player copies every option but does nothing until run() is called.
		 */
		public MoviePlayer Build() {
			return new MoviePlayer(this);
		}
	}
}
