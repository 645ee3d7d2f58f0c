/*
 * Plays a single YouTube video in a full-screen activity and reports back through
 * MoviePlayerController when playback ends, errors or is skipped. onCreate reads the video id and
 * developer key from the launching intent and builds a YouTubePlayerView. onInitializationSuccess
 * then stores the player, configures it and loads the video, and onDestroy releases it. Each SDK
 * call and each base-class lifecycle call goes through a static wrapper. The wrapper logs the
 * call, skips it when DexBridge reports the player package disabled, and otherwise brackets it
 * with StartTimeStats start and stop measurements.
 */
package com.CaltaTec;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class YouTubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, YouTubePlayer.PlaybackEventListener, YouTubePlayer.PlayerStateChangeListener 
{
	private Activity mContext;
	/**
	 * Created in onCreateImpl and installed as the whole content view; the player it initializes
	 * is delivered later through onInitializationSuccess.
	 */
	public YouTubePlayerView mView;
	/**
	 * Null until onInitializationSuccess runs and again after onDestroyImpl releases it; the null
	 * check in onDestroyImpl depends on this, since destruction can happen before initialization
	 * finishes.
	 */
	public YouTubePlayer mPlayer;
	/**
	 * Read from the launch intent in onCreateImpl and passed to playerLoadVideo once the player is
	 * ready; it is null when the intent lacks the extra.
	 */
	public String mVideoID;

	/**
	 * Private and never reassigned in this class, so the back button always triggers skipVideo.
	 */
	private boolean mSkipEnabled = true;

	/**
	 * The intent key constants are assigned only if the player SDK is enabled when the class
	 * loads; otherwise EXTRA_VIDEO_ID and EXTRA_DEVELOPER_KEY remain null.
	 */
	static
	{
		Logger.d("YouTubeAndroidPlayer|SafeDK: Execution> Lcom/CaltaTec/YouTubePlayerActivity;-><clinit>()V");
		if (DexBridge.isSDKEnabled("com.google.android.youtube.player")) {		
			StartTimeStats.getInstance().startMeasure("com.google.android.youtube.player", "Lcom/CaltaTec/YouTubePlayerActivity;-><clinit>()V");
			initConstants();	
			StartTimeStats.getInstance().stopMeasure("Lcom/CaltaTec/YouTubePlayerActivity;-><clinit>()V");
		}
	}
	
	/**
	 * Keys a caller uses when putting the video id and developer key into the intent that starts
	 * this activity; filled in by initConstants.
	 */
	public static String EXTRA_VIDEO_ID;
	public static String EXTRA_DEVELOPER_KEY;
	
	/**
	 * Runs super() and then starts the constructor measurement, which the public constructor stops
	 * after this returns; the StartTimeStats argument is not read and only selects this overload.
	 */
	private YouTubePlayerActivity(StartTimeStats stats)
	{
		super();
		Logger.d("YouTubeAndroidPlayer|SafeDK: Execution> Lcom/CaltaTec/YouTubePlayerActivity;-><init>()V");
		DexBridge.startMeasureIfSDKEnabled("com.google.android.youtube.player|Lcom/CaltaTec/YouTubePlayerActivity;-><init>()V");
	}

	public YouTubePlayerActivity()
	{
		this(StartTimeStats.getInstance());
		Logger.d("YouTubeAndroidPlayer|SafeDK: Execution> Lcom/CaltaTec/YouTubePlayerActivity;-><init>()V");
		StartTimeStats.getInstance().stopMeasure("Lcom/CaltaTec/YouTubePlayerActivity;-><init>()V");
	}
	
	/**
	 * Called only from the static initializer, and only when the SDK is enabled.
	 */
	static void initConstants() {
		EXTRA_VIDEO_ID = "VIDEOID";
		EXTRA_DEVELOPER_KEY = "DEVKEY";
	}

	/**
	 * Reaches the base onStart only through baseOnStart, which returns without calling it while
	 * the SDK is disabled.
	 */
	@Override
	protected void onStart()
	{
		baseOnStart(this);
	}

	@Override
	protected void onDestroy()
	{
		Logger.d("YouTubeAndroidPlayer|SafeDK: Execution> Lcom/CaltaTec/YouTubePlayerActivity;->onDestroy()V");
		// When enabled, teardown runs inside a measured onDestroyImpl; when disabled, the base
		// onDestroy is called directly.
		if (DexBridge.isSDKEnabled("com.google.android.youtube.player")) {		
			StartTimeStats.getInstance().startMeasure("com.google.android.youtube.player", "Lcom/CaltaTec/YouTubePlayerActivity;->onDestroy()V");
			onDestroyImpl();	
			StartTimeStats.getInstance().stopMeasure("Lcom/CaltaTec/YouTubePlayerActivity;->onDestroy()V");
		}
		else{			super.onDestroy();		}
	}

	
	protected void onDestroyImpl()
	{
		
		// The base class is destroyed before the player is released. The player reference is then
		// cleared so that a second pass through this method cannot release it twice.
		baseOnDestroy(this);

		if( this.mPlayer != null )
		{
			playerRelease(mPlayer);
			mPlayer = null;
		}
	}
	
	/**
	 * If the SDK is disabled, the base onCreate still runs and the activity finishes at once. In
	 * that case neither the skipped nor the completed message is sent.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Logger.d("YouTubeAndroidPlayer|SafeDK: Execution> Lcom/CaltaTec/YouTubePlayerActivity;->onCreate(Landroid/os/Bundle;)V");
		if (DexBridge.isSDKEnabled("com.google.android.youtube.player")) {		
			StartTimeStats.getInstance().startMeasure("com.google.android.youtube.player", "Lcom/CaltaTec/YouTubePlayerActivity;->onCreate(Landroid/os/Bundle;)V");
			onCreateImpl(savedInstanceState);	
			StartTimeStats.getInstance().stopMeasure("Lcom/CaltaTec/YouTubePlayerActivity;->onCreate(Landroid/os/Bundle;)V");
		}
		else{			super.onCreate(savedInstanceState);			finish();		}
	}

	@SuppressLint("NewApi")
	protected void onCreateImpl(Bundle savedInstanceState)
	{
		baseOnCreate(this, savedInstanceState);

		// The immersive-sticky flag exists only from KITKAT (API 19) on, hence the guard and the
		// NewApi suppression. The combined flags hide the status and navigation bars, keep the
		// layout stable, and let swiped-in bars auto-hide again.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			getWindow().getDecorView().setSystemUiVisibility( uiOptions );
		}

		
		// Retrieves the required extras from the launch intent.
		final Intent intent = getIntent();
		// With a null intent the helper returns DexBridge's generated empty String; with a missing
		// extra, getStringExtra yields null.
		mVideoID = getIntentStringExtra(intent, EXTRA_VIDEO_ID);
		String devKey = getIntentStringExtra(intent, EXTRA_DEVELOPER_KEY);
	
		// Creates and initializes the video view for playback.
		mView = new YouTubePlayerView( this );
		setContentView( mView );
		// Passes this activity as the listener, so the outcome arrives later through
		// onInitializationFailure or onInitializationSuccess rather than as a return value.
		initializeView(mView,  devKey, this);				
	}

	
	/**
	 * A failed initialization is reported exactly like a user skip, so the caller sees a single
	 * outcome for any playback that never starts.
	 */
	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) 
	{	
		Log.d("Unity","YoutubePlayer Failed");
		skipVideo();
	}

	@Override
	public void onInitializationSuccess( YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored )
	{
		// Listen for complete/skipped messages.
		mPlayer = player;
		
		// The custom-layout flag, the hidden fullscreen button and the minimal style together
		// strip the player chrome. The activity already fills the screen itself through the system
		// UI flags set in onCreateImpl.
		playerSetFullscreenControlFlags(mPlayer, YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT );
		// The activity registers as both playback and state listener. Among those callbacks, only
		// onError and onVideoEnded do anything.
		playerSetPlaybackEventListener( mPlayer, this );
		playerSetPlayerStateChangeListener( mPlayer, this );	
		playerSetShowFullscreenButton(mPlayer, false);
		playerSetPlayerStyle(mPlayer, getMinimalPlayerStyle() );
		
		// Starts video on success.
		playerLoadVideo(mPlayer, mVideoID);				
	}
	
	
	/**
	 * super.onBackPressed is never called, so the activity closes on back only by way of
	 * skipVideo.
	 */
	@Override
	public void onBackPressed() 
	{
		if (mSkipEnabled) 
		{
			skipVideo();
		}
	}

	/**
	 * Closes the player and sends a message to unity that the movie is skipped.
	 */
	private void skipVideo() 
	{
		// finish only schedules the close, so the skipped message below is sent while the activity
		// is still alive.
		this.finish();
		MoviePlayerController.UnitySendMovieSkipped();
	}
	
	@Override
	public void onBuffering(boolean isBuffering) { }

	@Override
	public void onPaused() { }

	@Override
	public void onPlaying() { }

	@Override
	public void onSeekTo(int newPositionMillis) { }

	@Override
	public void onStopped() { }

	@Override
	public void onAdStarted() { }

	/**
	 * A playback error follows the skip path, so the caller receives the skipped message rather
	 * than the completed one.
	 */
	@Override
	public void onError(YouTubePlayer.ErrorReason reason) { this.skipVideo(); }

	@Override
	public void onLoaded(String videoId) { }

	@Override
	public void onLoading() { }

	@Override
	public void onVideoEnded() {
	
		// The only path that reports completion; every other exit goes through skipVideo or the
		// disabled-SDK finish in onCreate.
		this.finish();
		MoviePlayerController.UnitySendMovieCompleted();
	}

	@Override
	public void onVideoStarted() { }
	
	
	// Helper functions that wrap SDK calls with SafeDK logging and measurement.
	public static String getIntentStringExtra(Intent intent, String name) {
		// Unlike the other wrappers, this one has no SDK-enabled check. It always reads the extra,
		// and only substitutes a generated empty String when the intent itself is null.
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getStringExtra(Ljava/lang/String;)Ljava/lang/String;");
		if (intent == null)
		{
			return (String)DexBridge.generateEmptyObject("Ljava/lang/String;");
		}

		return intent.getStringExtra(name);
	}
	
	/*  Bridges to the base class lifecycle methods */
	public static void baseOnCreate(YouTubeBaseActivity activity, Bundle savedInstanceState) 
	{
		// The cast requires the argument to be a YouTubePlayerActivity; any other
		// YouTubeBaseActivity would throw ClassCastException. The private super$ bridge is
		// reachable because this static method belongs to the same class.
		Logger.d("YouTubeAndroidPlayer|SafeDK: Call> Lcom/google/android/youtube/player/YouTubeBaseActivity;->onCreate(Landroid/os/Bundle;)V");
		if (!DexBridge.isSDKEnabled("com.google.android.youtube.player")) {
			return;
        }
		
		StartTimeStats.getInstance().startMeasure("com.google.android.youtube.player", "Lcom/google/android/youtube/player/YouTubeBaseActivity;->onCreate(Landroid/os/Bundle;)V");
		((YouTubePlayerActivity) activity).super$onCreate(savedInstanceState);
		
		StartTimeStats.getInstance().stopMeasure("Lcom/google/android/youtube/player/YouTubeBaseActivity;->onCreate(Landroid/os/Bundle;)V");
		
	}

	public static void baseOnDestroy(YouTubeBaseActivity activity) 
	{
		// Same pattern as baseOnCreate, routing to the base onDestroy through super$onDestroy.
		Logger.d("YouTubeAndroidPlayer|SafeDK: Call> Lcom/google/android/youtube/player/YouTubeBaseActivity;->onDestroy()V");
		if (!DexBridge.isSDKEnabled("com.google.android.youtube.player")) {
			return;
        }
		
		StartTimeStats.getInstance().startMeasure("com.google.android.youtube.player", "Lcom/google/android/youtube/player/YouTubeBaseActivity;->onDestroy()V");
		((YouTubePlayerActivity) activity).super$onDestroy();
		StartTimeStats.getInstance().stopMeasure("Lcom/google/android/youtube/player/YouTubeBaseActivity;->onDestroy()V");
	}

	public static void baseOnStart(YouTubeBaseActivity activity) 
	{
		// Same pattern, routing to the base onStart through super$onStart; nothing is called while
		// the SDK is disabled.
		Logger.d("YouTubeAndroidPlayer|SafeDK: Call> Lcom/google/android/youtube/player/YouTubeBaseActivity;->onStart()V");
		if (!DexBridge.isSDKEnabled("com.google.android.youtube.player")) {
			return;
        }
		
		StartTimeStats.getInstance().startMeasure("com.google.android.youtube.player", "Lcom/google/android/youtube/player/YouTubeBaseActivity;->onStart()V");
		((YouTubePlayerActivity) activity).super$onStart();
		StartTimeStats.getInstance().stopMeasure("Lcom/google/android/youtube/player/YouTubeBaseActivity;->onStart()V");
	}
	
	// SafeDK wrapper for YouTubePlayerView.initialize()
	public static void initializeView(YouTubePlayerView view, String developerKey, YouTubePlayer.OnInitializedListener listener)
	{
		// Wrappers from here on share one shape: log, return silently if the SDK is disabled, else
		// call the SDK method between startMeasure and stopMeasure. The same signature string is
		// passed to both measurement calls.
		Logger.d("YouTubeAndroidPlayer|SafeDK: Call> Lcom/google/android/youtube/player/YouTubePlayerView;->initialize(Ljava/lang/String;Lcom/google/android/youtube/player/YouTubePlayer$OnInitializedListener;)V");
		if (!DexBridge.isSDKEnabled("com.google.android.youtube.player")) {
			return;
        }
		
		StartTimeStats.getInstance().startMeasure("com.google.android.youtube.player", "Lcom/google/android/youtube/player/YouTubePlayerView;->initialize(Ljava/lang/String;Lcom/google/android/youtube/player/YouTubePlayer$OnInitializedListener;)V");
		view.initialize(developerKey, listener);
		StartTimeStats.getInstance().stopMeasure("Lcom/google/android/youtube/player/YouTubePlayerView;->initialize(Ljava/lang/String;Lcom/google/android/youtube/player/YouTubePlayer$OnInitializedListener;)V");
		
	}	

	// SafeDK wrapper for YouTubePlayer.loadVideo()
	public static void playerLoadVideo(YouTubePlayer player, String videoId)
	{
		Logger.d("YouTubeAndroidPlayer|SafeDK: Call> Lcom/google/android/youtube/player/YouTubePlayer;->loadVideo(Ljava/lang/String;)V");
		if (!DexBridge.isSDKEnabled("com.google.android.youtube.player")) {
			return;
        }
		
		StartTimeStats.getInstance().startMeasure("com.google.android.youtube.player", "Lcom/google/android/youtube/player/YouTubePlayer;->loadVideo(Ljava/lang/String;)V");
		// Called from onInitializationSuccess with mVideoID as read from the intent, possibly
		// null.
		player.loadVideo(videoId);
		StartTimeStats.getInstance().stopMeasure("Lcom/google/android/youtube/player/YouTubePlayer;->loadVideo(Ljava/lang/String;)V");
		
	}	
	
	// SafeDK wrapper for YouTubePlayer.release()
	public static void playerRelease(YouTubePlayer player)
	{
		Logger.d("YouTubeAndroidPlayer|SafeDK: Call> Lcom/google/android/youtube/player/YouTubePlayer;->release()V");
		if (!DexBridge.isSDKEnabled("com.google.android.youtube.player")) {
			return;
        }
		
		StartTimeStats.getInstance().startMeasure("com.google.android.youtube.player", "Lcom/google/android/youtube/player/YouTubePlayer;->release()V");
		// Called from onDestroyImpl only when mPlayer is non-null, and that caller clears the
		// field afterwards.
		player.release();
		StartTimeStats.getInstance().stopMeasure("Lcom/google/android/youtube/player/YouTubePlayer;->release()V");
		
	}	

	
	// SafeDK wrapper for YouTubePlayer.setFullscreenControlFlags()
	public static void playerSetFullscreenControlFlags(YouTubePlayer player, int controlFlags)
	{
		Logger.d("YouTubeAndroidPlayer|SafeDK: Call> Lcom/google/android/youtube/player/YouTubePlayer;->setFullscreenControlFlags(I)V");
		if (!DexBridge.isSDKEnabled("com.google.android.youtube.player")) {
			return;
        }
		
		StartTimeStats.getInstance().startMeasure("com.google.android.youtube.player", "Lcom/google/android/youtube/player/YouTubePlayer;->setFullscreenControlFlags(I)V");
		// Receives FULLSCREEN_FLAG_CUSTOM_LAYOUT from onInitializationSuccess.
		player.setFullscreenControlFlags(controlFlags);
		StartTimeStats.getInstance().stopMeasure("Lcom/google/android/youtube/player/YouTubePlayer;->setFullscreenControlFlags(I)V");
		
	}

	// SafeDK wrapper for YouTubePlayer.setPlaybackEventListener()
	public static void playerSetPlaybackEventListener(YouTubePlayer player, YouTubePlayer.PlaybackEventListener playbackEventListener)
	{
		Logger.d("YouTubeAndroidPlayer|SafeDK: Call> Lcom/google/android/youtube/player/YouTubePlayer;->setPlaybackEventListener(Lcom/google/android/youtube/player/YouTubePlayer$PlaybackEventListener;)V");
		if (!DexBridge.isSDKEnabled("com.google.android.youtube.player")) {
			return;
        }
		
		StartTimeStats.getInstance().startMeasure("com.google.android.youtube.player", "Lcom/google/android/youtube/player/YouTubePlayer;->setPlaybackEventListener(Lcom/google/android/youtube/player/YouTubePlayer$PlaybackEventListener;)V");
		player.setPlaybackEventListener(playbackEventListener);
		StartTimeStats.getInstance().stopMeasure("Lcom/google/android/youtube/player/YouTubePlayer;->setPlaybackEventListener(Lcom/google/android/youtube/player/YouTubePlayer$PlaybackEventListener;)V");
		
	}

	// SafeDK wrapper for YouTubePlayer.setPlayerStateChangeListener()
	public static void playerSetPlayerStateChangeListener(YouTubePlayer player, YouTubePlayer.PlayerStateChangeListener playerStateChangeListener)
	{
		Logger.d("YouTubeAndroidPlayer|SafeDK: Call> Lcom/google/android/youtube/player/YouTubePlayer;->setPlayerStateChangeListener(Lcom/google/android/youtube/player/YouTubePlayer$PlayerStateChangeListener;)V");
		if (!DexBridge.isSDKEnabled("com.google.android.youtube.player")) {
			return;
        }
		
		StartTimeStats.getInstance().startMeasure("com.google.android.youtube.player", "Lcom/google/android/youtube/player/YouTubePlayer;->setPlayerStateChangeListener(Lcom/google/android/youtube/player/YouTubePlayer$PlayerStateChangeListener;)V");
		player.setPlayerStateChangeListener(playerStateChangeListener);
		StartTimeStats.getInstance().stopMeasure("Lcom/google/android/youtube/player/YouTubePlayer;->setPlayerStateChangeListener(Lcom/google/android/youtube/player/YouTubePlayer$PlayerStateChangeListener;)V");
		
	}

	// SafeDK wrapper for YouTubePlayer.setPlayerStyle()
	public static void playerSetPlayerStyle(YouTubePlayer player, YouTubePlayer.PlayerStyle style)
	{
		Logger.d("YouTubeAndroidPlayer|SafeDK: Call> Lcom/google/android/youtube/player/YouTubePlayer;->setPlayerStyle(Lcom/google/android/youtube/player/YouTubePlayer$PlayerStyle;)V");
		if (!DexBridge.isSDKEnabled("com.google.android.youtube.player")) {
			return;
        }
		
		StartTimeStats.getInstance().startMeasure("com.google.android.youtube.player", "Lcom/google/android/youtube/player/YouTubePlayer;->setPlayerStyle(Lcom/google/android/youtube/player/YouTubePlayer$PlayerStyle;)V");
		player.setPlayerStyle(style);
		StartTimeStats.getInstance().stopMeasure("Lcom/google/android/youtube/player/YouTubePlayer;->setPlayerStyle(Lcom/google/android/youtube/player/YouTubePlayer$PlayerStyle;)V");
		
	}

	// SafeDK wrapper for YouTubePlayer.setShowFullscreenButton()
	public static void playerSetShowFullscreenButton(YouTubePlayer player, boolean showButton)
	{
		Logger.d("YouTubeAndroidPlayer|SafeDK: Call> Lcom/google/android/youtube/player/YouTubePlayer;->setShowFullscreenButton(Z)V");
		if (!DexBridge.isSDKEnabled("com.google.android.youtube.player")) {
			return;
        }
		
		StartTimeStats.getInstance().startMeasure("com.google.android.youtube.player", "Lcom/google/android/youtube/player/YouTubePlayer;->setShowFullscreenButton(Z)V");
		player.setShowFullscreenButton(showButton);
		StartTimeStats.getInstance().stopMeasure("Lcom/google/android/youtube/player/YouTubePlayer;->setShowFullscreenButton(Z)V");
		
	}
	
	// SafeDK wrapper for YouTubePlayer$PlayerStyle.MINIMAL
	public static YouTubePlayer.PlayerStyle getMinimalPlayerStyle()
	{
		Logger.d("YouTubeAndroidPlayer|SafeDK: SField> Lcom/google/android/youtube/player/YouTubePlayer$PlayerStyle;->MINIMAL:Lcom/google/android/youtube/player/YouTubePlayer$PlayerStyle;");
		// When disabled, a generated empty PlayerStyle is returned in place of MINIMAL. The only
		// shown caller runs after a successful initialization.
		if (!DexBridge.isSDKEnabled("com.google.android.youtube.player")) {
			return (YouTubePlayer.PlayerStyle)DexBridge.generateEmptyObject("Lcom/google/android/youtube/player/YouTubePlayer$PlayerStyle;");
        }
		
		StartTimeStats.getInstance().startMeasure("com.google.android.youtube.player", "Lcom/google/android/youtube/player/YouTubePlayer$PlayerStyle;->MINIMAL:Lcom/google/android/youtube/player/YouTubePlayer$PlayerStyle;");
		YouTubePlayer.PlayerStyle style = YouTubePlayer.PlayerStyle.MINIMAL;
		StartTimeStats.getInstance().stopMeasure("Lcom/google/android/youtube/player/YouTubePlayer$PlayerStyle;->MINIMAL:Lcom/google/android/youtube/player/YouTubePlayer$PlayerStyle;");
		
		return style;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent me)
	{
		// Every touch is handed to DetectTouchUtils before normal dispatch, whether or not the SDK
		// is enabled, and the result of the base dispatch is returned unchanged.
		DexBridge.isSDKEnabled("com.google.android.youtube.player");
		
		DetectTouchUtils.activityOnTouch(me);
		
		return super.dispatchTouchEvent(me);
	}

	/**
	 * The super$ methods let the static base* wrappers invoke the YouTubeBaseActivity lifecycle
	 * methods, because super cannot be used from a static context.
	 */
	private void super$onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	private void super$onDestroy()
	{
		super.onDestroy();
	}

	private void super$onStart()
	{
		super.onStart();
	}
}
