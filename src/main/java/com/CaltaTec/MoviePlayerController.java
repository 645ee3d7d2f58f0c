/*
 * Bridges a Unity game to native movie playback on Android. Construction lists the APK's bundled
 * CaltaTec assets. When an APK expansion zip is found for the app's version code, it also lists
 * that zip's entries under assets/CaltaTec. Both lists and the zip are static, so they are shared
 * by every instance and by the static lookups. Unity sets options through the setters and then
 * calls PlayFromAsset, which hands the options to a MoviePlayer made with its Builder and posts it
 * to the UI thread. The static send methods report a skip or a completion to the object named by
 * SetUnityObjectName, and Pause forwards to MoviePlayer.
 */
package com.CaltaTec;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.util.Log;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MoviePlayerController {

	private static final String TAG = "Unity";
	
	private MoviePlayer mMoviePlayer;
	private Activity mContext;
	
	// Settings
	private int mScaleType;
	
	private boolean mSkipEnabled;
	private boolean mSkipToggleEnabled;
	private boolean mSkipVisible;
	private boolean mSkipOnException;
	private boolean mUseFullscreenTransparentSkipButton;
	private int mSkipDelay = 0;
	
	private boolean mUseSeparateAudioFile;
	
	private boolean mActionEnabled;
	private boolean mActionToggleEnabled;
	private boolean mActionVisible;
	private String mActionKey;
	
	private boolean mNativeControlsEnabled;
	private boolean mNativeControlsToggleEnabled;
	
	/**
	 * Static, so one receiver name serves every instance and the static notify methods; while it
	 * is null, no message is sent.
	 */
	private static String mUnityObjectName;
	
	/**
	 * These start empty, so AssetExists returns false rather than failing before any listing
	 * succeeds; each listing replaces the whole array.
	 */
	private static String[] mAssets = new String[0];
	private static String[] mExpansionAssets = new String[0];
	private boolean mLoadFromDocuments;
	
	/**
	 * Stays null until a constructor finds an expansion zip; a later failed lookup leaves any
	 * earlier value in place.
	 */
	private static ZipResourceFile mExpansionFile;

	
	public MoviePlayerController()
	{
		// Captured once at construction, so a later change of the current activity is not seen by
		// calls that use mContext.
		mContext = UnityPlayer.currentActivity;
		
		/* Get a list of the bundled movie assets. */
		ListAssets("CaltaTec");
		
		/* Get the expanded file if present */
		try {
			// getVersionCode gives -1 when the package can't be found, and that value is passed on
			// as is. On IOException mExpansionFile keeps whatever it held before, and the null
			// check below uses that value.
			int VersionCode = getVersionCode();
			mExpansionFile = APKExpansionSupport.getAPKExpansionZipFile(mContext, VersionCode, -1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		/* Get a list of expansion entries */
		if(null != mExpansionFile)
			ListExpansionAssets("assets/CaltaTec");
	}
	
	public void SetUnityObjectName(String objectName) {
		mUnityObjectName = objectName;
	}
	
	public void SetYouTubeVideoParameters(String parameters) {
	}
	
	// Play video from path.
	public void PlayFromAsset(String videoFilePath, String audioFilePath) {
		
		startMovieActivity(videoFilePath, audioFilePath);
	}
	
	public void PlayYouTubeVideo(String videoId, String developerKey) {
		// The intent is built on mContext but started from the activity that is current at call
		// time; the keys for the two extras come from the getters at the end of this class.
		Intent intent = new Intent(mContext, YouTubePlayerActivity.class);
		safedk_Intent_putExtra_123208af15330635a9d4be1224cecaa0(intent,
				safedk_getSField_String_EXTRA_VIDEO_ID_4d34af95211ae970b872dbf1434e0e1a(), videoId);
		safedk_Intent_putExtra_123208af15330635a9d4be1224cecaa0(intent,
				safedk_getSField_String_EXTRA_DEVELOPER_KEY_ed4e21b407c5f9a12b471954f2e25a7d(), developerKey);
		safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(UnityPlayer.currentActivity, intent);
	}

	// Play video from url.
	public void PlayURL(String url) {
		Log.d(TAG, "Not Implemented");
	}

	/* Set scale type. */
	public void SetScale(int scaleType) { mScaleType = scaleType; }

	public void SetActionKey(String key) { mActionKey = key; }

	// Call this function to set all boolean variables.
	public void SetBooleanVariable(int variable, boolean enabled) { 
		// Indexes 0 to 9, 11 and 12 each select one flag; 10 and any other value change nothing.
		// For example, SetBooleanVariable(12, true) turns on the separate audio file for the next
		// play.
		switch(variable) {
		case 0:  mSkipEnabled = enabled; break;
		case 1:  mSkipToggleEnabled = enabled; break;
		case 2:  mSkipVisible = enabled; break;
		case 3:  mSkipOnException = enabled; break;
		case 4: mUseFullscreenTransparentSkipButton = enabled; break;
		case 5: mActionEnabled = enabled; break;
		case 6: mActionToggleEnabled = enabled; break;
		case 7: mActionVisible = enabled; break;
		case 8: mNativeControlsEnabled = enabled; break;
		case 9: mNativeControlsToggleEnabled = enabled; break;
		case 11: mLoadFromDocuments = enabled; break;
		case 12: mUseSeparateAudioFile = enabled; break;
		}
	}
	
	/**
	 * Kept until the next play, when it is passed to the builder's SkipDelay.
	 */
	public void SetDelayValue(int value) {
		mSkipDelay = value;
	}
	
	private void ListAssets(String folder)
	{
		try {
			
			if(null == folder)
				folder = "";
			// A null folder lists the asset root. An IOException leaves mAssets as it was, either
			// empty or from an earlier listing.
			String[] list = mContext.getAssets().list(folder);
			mAssets = new String[list.length];
			for (int i = 0; i < list.length; i++) {
				// Entries are stored with the folder prefix, e.g. "CaltaTec/intro.mp4",
				// matching the form AssetExists compares against.
				mAssets[i] = folder + File.separator + list[i];
			}
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	private void ListExpansionAssets(String folder)
	{	
		List<String> ExpansionAssetsList = new ArrayList<String>();
			
		// Each matching entry name is kept whole, with its assets/ prefix, so AssetExists must
		// compare against the prefixed path.
		ZipResourceFile.ZipEntryRO[] ZipObjects = mExpansionFile.getAllEntries();
		for(int i = 0; i < ZipObjects.length; i++)
		{
			ZipResourceFile.ZipEntryRO ZipObj = ZipObjects[i];
			String FileName = ZipObj.mFileName;
			// Prefix match only, so a folder such as "assets/CaltaTecExtra" would also be
			// included.
			if(FileName.startsWith(folder))
			{
				ExpansionAssetsList.add(FileName);
			}
		}
		
		mExpansionAssets = ExpansionAssetsList.toArray(new String[0]);
	}
	/**
	 * Expansion entries are checked first, under an "assets/" prefix; e.g.
	 * "CaltaTec/a.mp4" matches expansion entry "assets/CaltaTec/a.mp4" or APK
	 * asset "CaltaTec/a.mp4".
	 */
	public boolean AssetExists(String AssetPath)
	{
		/* Path for expansion files */
		String ExpansionCompatiblePath = "assets" + File.separator + AssetPath;
		
		// Both scans are linear, exact and case-sensitive; a path found in neither list returns
		// false.
		for (int i = 0; i < mExpansionAssets.length; i++) {
			if (ExpansionCompatiblePath.equals(mExpansionAssets[i]))
				return true;
		}
	
		/* Otherwise, check in the normal apk assets */
		for (int i = 0; i < mAssets.length; i++) {
			if (AssetPath.equals(mAssets[i]))
				return true;
		}
		return false;
	}
	
	/**
	 * Returns null when the asset cannot be opened; callers must check. The expansion file is
	 * tried first, then the APK assets.
	 */
	public static AssetFileDescriptor getAssetFileDescriptor(String name) {
		AssetFileDescriptor afd = null;
		try {
			if(mExpansionFile != null)
				afd = mExpansionFile.getAssetFileDescriptor("assets" + File.separator + name);
			// When the expansion lookup yields null, or no zip is loaded, openFd on the current
			// activity's assets is tried. Any exception from either step is printed, and null is
			// returned.
			if(afd == null)
				afd = UnityPlayer.currentActivity.getAssets().openFd(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return afd;
	}
	
	/**
	 * Returns the installed package's versionCode, or -1 when the lookup throws
	 * NameNotFoundException.
	 */
	private int getVersionCode() {
		int versionCode = -1;
	    try {
	        PackageInfo packageInfo = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0);
	        versionCode = packageInfo.versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	    return versionCode;
	}
	
	// Notifies Unity that the movie was skipped.
	public static void UnitySendMovieSkipped() {
		
		// With no receiver name set, the message is dropped, but the seek values below are still
		// cleared.
		if(mUnityObjectName != null) {
			UnityPlayer.UnitySendMessage(mUnityObjectName, "OnMovieSkipped", "");
		}
		
		MoviePlayer.LastVideoSeek = 0;
		MoviePlayer.LastAudioSeek = 0;
	}
	
	// Notifies Unity that the movie has finished.
	public static void UnitySendMovieCompleted() {
		
		if(mUnityObjectName != null) {
			UnityPlayer.UnitySendMessage(mUnityObjectName, "OnMovieCompleted", "");
		}

		MoviePlayer.LastVideoSeek = 0;
		MoviePlayer.LastAudioSeek = 0;
	}
	
	private void startMovieActivity(String videoUrl, String audioUrl) {
		// Skip visibility is on if mSkipVisible is set, or if skip is enabled without toggling;
		// e.g. enabled=true, toggle=false, visible=false gives true.
		mMoviePlayer = new MoviePlayer.Builder(videoUrl)
							.AudioPath(audioUrl)
						    .ScaleType(mScaleType)
						    .SkipEnabled(mSkipEnabled)
						    .SkipToggleEnabled(mSkipToggleEnabled)
						    .SkipVisible(mSkipVisible | (mSkipEnabled && !mSkipToggleEnabled))
						    .UseFullscreenTransparentSkipButton(mUseFullscreenTransparentSkipButton)
						    .ActionEnabled(mActionEnabled)
						    .ActionToggleEnabled(mActionToggleEnabled)
						    .ActionVisible(mActionVisible)
						    .LoadFromDocuments(mLoadFromDocuments)
						    .UseSeparateAudioFile(mUseSeparateAudioFile)
						    .NativeControlsEnabled(mNativeControlsEnabled)
						    .NativeControlsToggleEnabled(mNativeControlsToggleEnabled)
							.SkipDelay(mSkipDelay)
						    .Build();
		
		// runOnUiThread runs the player at once when already on the UI thread, and otherwise
		// queues it; mMoviePlayer holds only the most recently built player.
		UnityPlayer.currentActivity.runOnUiThread(mMoviePlayer);
	}
	
	// Pauses or resumes the movie player.
	public static void Pause(boolean pause) {
		// true calls MoviePlayer.onPause and false calls onResume; both are static, so no
		// controller instance is needed.
		if(pause) {
			MoviePlayer.onPause();
		}
		else {
			MoviePlayer.onResume();
		}
	}
	
	/**
	 * Logs the call, then skips startActivity when the intent is null.
	 */
	public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		activity.startActivity(intent);
	}
	
	/**
	 * Logs the call; for a null intent it returns an Intent from DexBridge.generateEmptyObject
	 * instead of calling putExtra, and otherwise it returns the result of putExtra.
	 */
	public static Intent safedk_Intent_putExtra_123208af15330635a9d4be1224cecaa0(Intent intent, String name, String value) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;Ljava/lang/String;)Landroid/content/Intent;");
		if (intent == null) {
			return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
		}
		return intent.putExtra(name, value);
	}
	
	/**
	 * Reads YouTubePlayerActivity.EXTRA_DEVELOPER_KEY, timed by StartTimeStats under the YouTube
	 * player package. If DexBridge reports that package as not enabled, a String from
	 * generateEmptyObject is returned instead.
	 */
	public static String safedk_getSField_String_EXTRA_DEVELOPER_KEY_ed4e21b407c5f9a12b471954f2e25a7d() {
		Logger.d("YouTubeAndroidPlayer|SafeDK: SField> Lcom/CaltaTec/YouTubePlayerActivity;->EXTRA_DEVELOPER_KEY:Ljava/lang/String;");
		if (!DexBridge.isSDKEnabled("com.google.android.youtube.player")) {
			return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.google.android.youtube.player",
				"Lcom/CaltaTec/YouTubePlayerActivity;->EXTRA_DEVELOPER_KEY:Ljava/lang/String;");
		String value = YouTubePlayerActivity.EXTRA_DEVELOPER_KEY;
		stats.stopMeasure("Lcom/CaltaTec/YouTubePlayerActivity;->EXTRA_DEVELOPER_KEY:Ljava/lang/String;");
		return value;
	}
	
	/**
	 * Same pattern as the developer-key getter above, but for EXTRA_VIDEO_ID.
	 */
	public static String safedk_getSField_String_EXTRA_VIDEO_ID_4d34af95211ae970b872dbf1434e0e1a() {
		Logger.d("YouTubeAndroidPlayer|SafeDK: SField> Lcom/CaltaTec/YouTubePlayerActivity;->EXTRA_VIDEO_ID:Ljava/lang/String;");
		if (!DexBridge.isSDKEnabled("com.google.android.youtube.player")) {
			return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.google.android.youtube.player",
				"Lcom/CaltaTec/YouTubePlayerActivity;->EXTRA_VIDEO_ID:Ljava/lang/String;");
		String value = YouTubePlayerActivity.EXTRA_VIDEO_ID;
		stats.stopMeasure("Lcom/CaltaTec/YouTubePlayerActivity;->EXTRA_VIDEO_ID:Ljava/lang/String;");
		return value;
	}
}
