/*
 * Static helpers that a Unity game calls to read app, device and locale details, open store or
 * settings pages, copy streaming assets out of the APK or an OBB, read and write small text files,
 * and show a modal spinner. Most methods reach the running activity through
 * UnityPlayer.currentActivity, and most of them require that activity to exist when called.
 * Results come back either as return values or through UnitySendMessage. The advertising id and
 * the spinner's back press go to a receiver named in each call, while logged exceptions go to the
 * receiver set once by InitCallback. Intent and advertising-id calls pass through wrapper methods
 * that log each call before delegating. The spinner keeps one static dialog that ShowSpinner
 * replaces, and all dialog work is posted to the UI thread.
 */
package com.DalveLix.Utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This class defines a native Utilities plug in for unity Projects.
 */

public class Utils
{
	/**
	 * Log tag used by the spinner's dialog creation messages.
	 */
	private static final String TAG = "BudgeDalveLix";
	/**
	 * Length of ASSETS_DIR ("/assets/"), so adding it to the index of that text points at the
	 * first character after it.
	 */
	private static final int ASSETS_DIR_LEN = 8;
	/**
	 * Length of FORWARD_SLASH; adding it to the last slash index gives the start of the file name
	 * that follows it.
	 */
	private static final int FORWARD_SLASH_LEN = 1;
	private static final String ASSETS_DIR = "/assets/";
	/**
	 * A streaming assets path must both start with JAR_PREFIX and contain this text to be treated
	 * as pointing inside the APK's assets.
	 */
	private static final String APK_PATH_SUFFIX = ".apk!/assets";
	private static final String JAR_PREFIX = "jar";
	private static final String FORWARD_SLASH = "/";

	/**
	 * Camera values combine by addition: FRONT 1 plus BACK 2 gives BOTH 3, which
	 * GetDeviceCameraAvailability relies on.
	 */
	private static final int CAMERA_NONE 		= 0;
	private static final int CAMERA_FRONT 		= 1;
	private static final int CAMERA_BACK 		= 2;
	private static final int CAMERA_BOTH 		= 3;
	private static final int CAMERA_UNSPECIFIED = 4;

	/**
	 * Method name that logException calls on the InitCallback receiver.
	 */
	private static final String LOG_EXCEPTION_FUNCTION_NAME = "LogException";

	// Unity object that receives callback messages
	private static String m_Caller = "";

	/**
	 * Sets the Unity object that SendMessage addresses; setting null or an empty name later turns
	 * callbacks off again.
	 */
	public static void InitCallback(String callbackName)
	{
		m_Caller = callbackName;
	}

	/**
	 * Resolves the application's label resource id through the activity; returns an empty string
	 * when no Unity activity exists.
	 */
	public static String GetApplicationName()
	{
		String appName = "";

		if (UnityPlayer.currentActivity != null)
		{
			ApplicationInfo applicationInfo = UnityPlayer.currentActivity.getApplicationInfo();
			int stringId = applicationInfo.labelRes;
			appName = UnityPlayer.currentActivity.getString(stringId);
		}
		
		return appName;
	}

	/**
	 * Returns the versionName of the running package, or an empty string if the lookup throws
	 * NameNotFoundException; a current activity is required.
	 */
	public static String GetApplicationVersion()
	{
		String result = "";
		
		try 
		{
			PackageInfo pInfo = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0);
			result = pInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException exc)
		{
			exc.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Returns versionCode as text, e.g. 42 becomes "42"; a failed lookup leaves code at 0 and
	 * yields "0".
	 */
	public static String GetApplicationVersionCode()
	{
		int code = 0;
		
		try 
		{
			PackageInfo pInfo = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0);
			code = pInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException exc)
		{
			exc.printStackTrace();
		}
		
		return String.valueOf(code);
	}
	
	/**
	 * Reads the "device_name" entry from system settings; returns "UNKNOWN" when there is no
	 * activity or the entry is absent.
	 */
	public static String GetDeviceName()
	{
		if(UnityPlayer.currentActivity!=null)
		{
			String deviceName = Settings.System.getString(UnityPlayer.currentActivity.getApplicationContext().getContentResolver(), "device_name");
			if (deviceName != null) {
				return deviceName;
			}
		}
		return "UNKNOWN";
	}

	/**
	 * Reads the advertising id on a background thread and sends it to the given Unity object.
	 */
	public static void GetAndroidAdvertisingID(String gameObject, String callbackName)
	{
		// Carries the receiver names into the worker thread; run() fetches the id and hands it to
		// ReturnAdvertisingID.
		class LoadAdID implements Runnable
		{
			String CallbackObject;
			String CallbackName;

			LoadAdID(String gameObject, String callbackName)
			{
				CallbackObject = gameObject;
				CallbackName = callbackName;
			}

			@Override
			public void run()
			{
				// A failure in either lookup ends in the catch below with a printed stack trace,
				// and Unity receives no message, so callers must not rely on getting a reply.
				try
				{
					String gaid = safedk_AdvertisingIdClient$Info_getId_bf1a41a6e25f7451c57044637a1b33f7(safedk_AdvertisingIdClient_getAdvertisingIdInfo_a25a8bf8fb49c143963fe20acf62f4eb(UnityPlayer.currentActivity.getApplicationContext()));
					// A null id likewise sends nothing.
					if (gaid != null)
					{
						Utils.ReturnAdvertisingID(CallbackObject, CallbackName, gaid);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			/**
			 * Logs the call, then returns DexBridge's generated String instead of calling getId
			 * when "com.google.ads" is not enabled; otherwise it times getId between startMeasure
			 * and stopMeasure.
			 */
			public static String safedk_AdvertisingIdClient$Info_getId_bf1a41a6e25f7451c57044637a1b33f7(AdvertisingIdClient.Info info)
			{
				Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/identifier/AdvertisingIdClient$Info;->getId()Ljava/lang/String;");
				if (!DexBridge.isSDKEnabled("com.google.ads"))
				{
					return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
				}
				StartTimeStats stats = StartTimeStats.getInstance();
				stats.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/identifier/AdvertisingIdClient$Info;->getId()Ljava/lang/String;");
				String id = info.getId();
				stats.stopMeasure("Lcom/google/android/gms/ads/identifier/AdvertisingIdClient$Info;->getId()Ljava/lang/String;");
				return id;
			}

			/**
			 * Logs the call, then, when "com.google.ads" is enabled, times the blocking
			 * getAdvertisingIdInfo call with StartTimeStats and returns its result.
			 */
			public static AdvertisingIdClient.Info safedk_AdvertisingIdClient_getAdvertisingIdInfo_a25a8bf8fb49c143963fe20acf62f4eb(Context context)
			{
				Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/identifier/AdvertisingIdClient;->getAdvertisingIdInfo(Landroid/content/Context;)Lcom/google/android/gms/ads/identifier/AdvertisingIdClient$Info;");
				if (!DexBridge.isSDKEnabled("com.google.ads"))
				{
					// Returning null here makes the getId() call in run() throw, which run() catches
					// and logs.
					return null;
				}
				StartTimeStats stats = StartTimeStats.getInstance();
				stats.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/identifier/AdvertisingIdClient;->getAdvertisingIdInfo(Landroid/content/Context;)Lcom/google/android/gms/ads/identifier/AdvertisingIdClient$Info;");
				AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
				stats.stopMeasure("Lcom/google/android/gms/ads/identifier/AdvertisingIdClient;->getAdvertisingIdInfo(Landroid/content/Context;)Lcom/google/android/gms/ads/identifier/AdvertisingIdClient$Info;");
				return advertisingIdInfo;
			}
		}
		// getAdvertisingIdInfo blocks and must not run on the main thread, so the lookup runs on a
		// new thread and this method returns at once; the id arrives later through
		// UnitySendMessage.
		Thread thread = new Thread(new LoadAdID(gameObject, callbackName));
		thread.start();
	}

	/**
	 * Sends the id to the object and method named by the caller of GetAndroidAdvertisingID, not to
	 * m_Caller; the message is dropped if either name is null.
	 */
	private static void ReturnAdvertisingID(String gameObject, String callbackName, String GAID)
	{
		if (gameObject != null && callbackName != null)
		{
			UnityPlayer.UnitySendMessage(gameObject, callbackName, GAID);
		}
	}

	/**
	 * Returns CAMERA_NONE, CAMERA_FRONT, CAMERA_BACK or CAMERA_BOTH.
	 */
	public static int GetDeviceCameraAvailability()
	{
		// A device with both the rear and front camera features gets 0 + 2 + 1 = 3 (CAMERA_BOTH);
		// one with only the front feature gets 1 (CAMERA_FRONT).
		PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
		int availability = CAMERA_NONE;
		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA))
		{
			availability += CAMERA_BACK;
		}
		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT))
		{
			availability += CAMERA_FRONT;
		}
		return availability;
	}

	public static int GetDeviceAPILevel()
	{
		return Build.VERSION.SDK_INT;
	}
	
	public static String GetDeviceAPICodename()
	{
		return Build.VERSION.CODENAME;
	}

	/**
	 * Returns the music stream's current volume as a step index, not a percentage; the maximum
	 * step depends on the device.
	 */
	public static int GetDeviceVolume()
	{
		AudioManager audioManager = (AudioManager) UnityPlayer.currentActivity.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * The argument is looked up as a package name; only NameNotFoundException is reported as not
	 * installed.
	 */
	public static boolean IsAppInstalled(String urlScheme)
	{
		PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
		boolean installed;
		try{
		   pm.getPackageInfo(urlScheme, PackageManager.GET_ACTIVITIES);
		   installed = true;
		}catch (PackageManager.NameNotFoundException e){
		   installed = false;
		}
		return installed;
	}

	/**
	 * Both arguments arrive percent-encoded and are decoded first. The store URI is launched when
	 * some activity resolves it; otherwise the fallback URL is opened with ACTION_VIEW.
	 */
	public static void OpenStore(String uri, String url)
	{		
		String unescapedUri = Uri.decode(uri);
		String unescapedUrl = Uri.decode(url);

		Context context = UnityPlayer.currentActivity.getApplicationContext();
		
		try {
			
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(unescapedUri));
			// FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
			// context rather than from an activity.
			safedk_Intent_addFlags_0e74ef143ff6b4db2d2ac3ec8bd8b4df(intent, Intent.FLAG_ACTIVITY_NEW_TASK);
		    if (IsIntentSafe(intent))
		    {
		    	//-- Open a connection to the fallback url before launching the store intent
		    	URL testUrl = new URL(unescapedUrl);
		    	HttpURLConnection urlc = null;
		    	try {
		    		// getInputStream performs the request, so this call blocks the calling thread
		    		// for the network round trip.
		    		urlc = (HttpURLConnection) testUrl.openConnection();
		    		urlc.getInputStream(); // just open a connection e.g request
		    	} catch (Exception e) {
		    		return;
		    	} finally {
		    		if (urlc != null) urlc.disconnect();
		    		// Because startActivity sits in finally, it runs both after a successful
		    		// request and after the catch block's return, so the connection outcome does
		    		// not decide whether the store opens.
		    		safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
		    	}
		    }
		    else
		    {
		    	//-- No activity handles the store uri, open the fallback url instead
		    	Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(unescapedUrl));
		    	safedk_Intent_addFlags_0e74ef143ff6b4db2d2ac3ec8bd8b4df(fallbackIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
		    	safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, fallbackIntent);
		    }
		}
		catch (Exception e)
		{
			// Malformed URLs, a fallback URL with no handling activity and other failures end here
			// with only a printed stack trace.
			e.printStackTrace();
		}
	}

	public static boolean IsIntentSafe(Intent i)
	{
		PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(i, 0); 
		// True when at least one activity resolves the intent, queried with flags 0.
		return(activities.size() > 0);
	}

	public static String MoveFileFromApkToDisk(String filename, String streamingAssetsPath, String destinationAbsolutePath)
	{
		boolean error = false;
		String errorInfo = "";
		String movedFileAbsolutePath = "";

		if(streamingAssetsPath.startsWith(JAR_PREFIX) && streamingAssetsPath.contains(APK_PATH_SUFFIX))
		{
			// Takes the text between "/assets/" and the last slash, so the path must name a
			// subfolder and end with a slash after it.
			String tempAssetsPath = streamingAssetsPath.substring(streamingAssetsPath.indexOf(ASSETS_DIR) + ASSETS_DIR_LEN, streamingAssetsPath.lastIndexOf(FORWARD_SLASH));
			
			AssetManager assetManager = UnityPlayer.currentActivity.getAssets();
			String pathFileNames[] = null; 
			try 
			{ 
				pathFileNames = assetManager.list(tempAssetsPath); 
			} 
			catch (IOException e) 
			{ 
				error = true;
				Log.e("AssetDownloader", "downloadProductFromDisk - " + errorInfo, e); 
			}
			if(!error)
			{
				for (String currentFileName : pathFileNames)
				{
					// Only the listed asset with exactly this name is copied.
					if(currentFileName.equals(filename))
					{
						InputStream reader = null;
						try
						{
							// File.separator is "/" on Android, which is the separator
							// AssetManager expects.
							reader = assetManager.open(String.format("%s%s%s", tempAssetsPath, File.separator, currentFileName));
							File outFile = new File( GetDestinationPath(destinationAbsolutePath), currentFileName);
							// The path is recorded before the output file is opened, which is why
							// the catch block has to clear it again.
							movedFileAbsolutePath = outFile.getAbsolutePath();
							OutputStream writer = new FileOutputStream(outFile);
							CopyFile(reader, writer);
							reader.close();
							writer.flush();
							writer.close();
							// Returns on the first match, so later entries are not examined.
							return movedFileAbsolutePath;
						}
						catch (IOException e1)
						{
							// A failed copy returns no path.
							movedFileAbsolutePath = "";
							Log.e("tag", "downloadProductFromDisk - " + errorInfo, e1);
						}
					}
				}
			}
		}
		// Empty when the path is not an APK assets path, listing failed, nothing matched or the copy failed.
		return movedFileAbsolutePath;
	}

	public static String MoveFileFromObbToDisk(String filename, String streamingAssetsPath, String destinationAbsolutePath)
	{
		String movedFileAbsolutePath = "";

		if(streamingAssetsPath.startsWith(JAR_PREFIX) && streamingAssetsPath.contains(".obb!/assets"))
		{ 
			try 
			{
				URL remoteUrl;
				remoteUrl = new URL(streamingAssetsPath + filename); 
				// Java's jar: URL handler opens the archive named before "!/" and streams the
				// entry named after it.
				InputStream reader = remoteUrl.openStream();
				File outFile = new File( GetDestinationPath(destinationAbsolutePath), filename);
				movedFileAbsolutePath = outFile.getAbsolutePath();
				OutputStream writer = new FileOutputStream(outFile);
				CopyFile(reader, writer);
				reader.close();
				writer.flush();
				writer.close();
				return movedFileAbsolutePath;
			}
			catch (IOException e) 
			{
				// As with the APK copy, a failed copy returns no path.
				movedFileAbsolutePath = "";
				Log.e("tag", "MoveFileFromObbToDisk - " + e.getMessage());
			}
		}
		
		return movedFileAbsolutePath;
	}
	
	/**
	 * Returns the directory's absolute path, creating it and any missing parents first; if mkdirs
	 * fails, it returns an empty string.
	 */
	private static String GetDestinationPath(String destinationAbsolutePath)
	{
		File pathFile = new File(destinationAbsolutePath);
		String returnPath = "";

		if (pathFile.exists())
		{
			returnPath = pathFile.getAbsolutePath();
		}
		else {
			boolean success = pathFile.mkdirs();
			if (success)
				returnPath = pathFile.getAbsolutePath();
		}
		
		return returnPath;
	}
	
	@SuppressLint("NewApi")
	private static float GetDeviceFreeSpace()
	{
		File path = Environment.getDataDirectory(); 
		StatFs stat = new StatFs(path.getPath());
		
		long bytesAvailable;
		
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
		else
			bytesAvailable = (long)stat.getBlockSize() * (long)stat.getAvailableBlocks();
		
		// The byte count is returned as a float, so large sizes lose precision.
		return bytesAvailable;
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1, so a 2500-byte asset is written as 1024,
	 * 1024 and 452 bytes. Neither stream is closed here; callers close them.
	 */
	private static void CopyFile(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[1024];
		int read;
		
		while((read = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, read);
		}
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private static void HideSystemUI()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{			
			@Override
			public void run()
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			    {
					UnityPlayer.currentActivity.getWindow().getDecorView().setSystemUiVisibility(
		        		View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

		        		// Hide the bottom navigation bar
		                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
		                // Hide the status bar
		                | View.SYSTEM_UI_FLAG_FULLSCREEN
		        		| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
		        		| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
		        		| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			    }
			}
		});
	}

	/**
	 * Writes Text to <external storage>/Location/<package name>/FileName, e.g. Location "Saves"
	 * and FileName "a.txt" give .../Saves/<package>/a.txt. FileWriter opens without append, so
	 * existing content is replaced. Returns false when writing throws.
	 */
	public static boolean CreateLocalFile(String Location, String FileName, String Text)
	{
		File SDCard = Environment.getExternalStorageDirectory();
        File dir = new File (SDCard.getAbsolutePath() + "/" + Location + "/" + UnityPlayer.currentActivity.getPackageName());
        // mkdirs returns false both on failure and when the folders already exist, so its result
        // is not used; a real failure surfaces as an exception from FileWriter.
        dir.mkdirs();
        File file = new File(dir, FileName);
        boolean success = false;
        try
        {
            FileWriter fw = new FileWriter(file);
            fw.write(Text);
            fw.close();
            success = true;
        }
        catch (Exception e) { }

        return success;
	}

	/**
	 * Reads text from the folder CreateLocalFile writes to. A missing file or any read error
	 * returns an empty string, the same as an empty file would.
	 */
	public static String RetrieveLocalFile(String Location, String FileName)
	{
		File SDCard = Environment.getExternalStorageDirectory();
        File dir = new File (SDCard.getAbsolutePath() + "/" + Location + "/" + UnityPlayer.currentActivity.getPackageName());
        // The folders are created even on a read, so looking up a missing file still leaves the
        // directory behind.
        dir.mkdirs();
        File file = new File(dir, FileName);
        StringBuilder text = new StringBuilder();
        try
        {
            BufferedReader br = new BufferedReader(new FileReader(file));
            // This second reader is only closed, never read.
            FileReader fileRead = new FileReader(file);
            String line;
            String separator = "";

            while ((line = br.readLine()) != null)
            {
                // Lines are joined with "\n"; a final line break is not returned.
                text.append(separator).append(line);
                separator = "\n";
            }

            fileRead.close();
            br.close();

            return text.toString();
        }
        catch (Exception e) { }

        return "";
	}

	/**
	 * Tries the SIM country first, then the network country, then the configured locale. The first
	 * two must be exactly two letters and are lowercased, so "US" becomes "us"; the locale
	 * fallback keeps its own case.
	 */
	public static String getUserCountry()
	{
		Context context = UnityPlayer.currentActivity;
		String country = "";
	    try 
	    {
	        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	        String simCountry = tm.getSimCountryIso();
	        if (simCountry != null && simCountry.length() == 2) { return simCountry.toLowerCase(Locale.US); }

	        // The network country is unreliable on CDMA phones, so this step is skipped for them.
	        if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA)
	        {
	            String networkCountry = tm.getNetworkCountryIso(); 
	            if (networkCountry != null && networkCountry.length() == 2) { return networkCountry.toLowerCase(Locale.US); }
	        }
	        country = context.getResources().getConfiguration().locale.getCountry();

	    }
	    catch (Exception e)
	    {

	    }
	    // If the telephony lookup throws, country is still "" and an empty string is returned.
	    if( country != null )
	    {
	        return country;
	    }
	    return "";
	}
	
	/**
	 * Sends a full back press, key down then key up, through the activity's own dispatch, so its
	 * back handling runs as it would for a hardware key.
	 */
	public static void TriggerAndroidBackButton()
	{
		UnityPlayer.currentActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		UnityPlayer.currentActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	public static boolean IsYouTubeAppOnDevice()
	{
		PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
		boolean installed = false;
		String packageName = "com.google.android.youtube";
		try{
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e){
			installed = false;
		}
		return installed;
	}
	// Opens this app's details page in the system settings
	public static void OpenSettings(){
		Intent intent = new Intent();
		safedk_Intent_setAction_93e98bf38d6b42cf221406daa2001971(intent, android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// Builds "package:<package name>", the data form ACTION_APPLICATION_DETAILS_SETTINGS uses
		// to select the app.
		Uri uri = Uri.fromParts("package", UnityPlayer.currentActivity.getPackageName(), null);
		safedk_Intent_setData_4e47bd7213b3cd11747152f22aeac757(intent, uri);
		safedk_Intent_addFlags_0e74ef143ff6b4db2d2ac3ec8bd8b4df(intent, Intent.FLAG_ACTIVITY_NEW_TASK);
		safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(UnityPlayer.currentActivity.getApplicationContext(), intent);
	}

	/**
	 * Absolute path of the app's internal files directory.
	 */
	public static String PersistentDataPath(){
		File filesDir = UnityPlayer.currentActivity.getApplicationContext().getFilesDir();
		return filesDir.getAbsolutePath();
	}

	public static boolean DeviceHasMicrophone()
	{
		// False when no Unity activity exists; otherwise reports whether the microphone feature is
		// present.
		return (UnityPlayer.currentActivity != null && (UnityPlayer.currentActivity.getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_MICROPHONE)));
	}

	/** Checks whether the primary camera can be queried.
	 * Returns false when the device has no primary camera or the camera2 id list cannot be read.
	 */
	public static boolean CheckIfPrimaryCameraAvailable()
	{
		boolean result = false;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Context con = UnityPlayer.currentActivity.getApplicationContext();
			if(con.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
				CameraManager camMgr = (CameraManager)con.getSystemService(Context.CAMERA_SERVICE);
				try
				{
					// Only reads the first id to confirm the list can be queried; the value itself
					// is not used.
					String backCam = camMgr.getCameraIdList()[0];
				}
				catch (CameraAccessException e)
				{
					Log.d("CameraActivity", "getCameraIdListFailed");
					return result;
				}
			}
		}
		// Below API 21 only the camera feature is checked.
		result = UnityPlayer.currentActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
		return result;
	}

	/**
	 * Forwards the text to the InitCallback receiver's LogException method; it is dropped when no
	 * receiver is set.
	 */
	public static void logException(String e)
	{
		SendMessage(LOG_EXCEPTION_FUNCTION_NAME, e);
	}

	public static boolean fileExistsInStreamingAssets(String path)
	{
		boolean result = false;
        if(path.startsWith(JAR_PREFIX) && path.contains(APK_PATH_SUFFIX)) {
            String assetsPath = path.substring(path.indexOf(ASSETS_DIR) + ASSETS_DIR_LEN, path.lastIndexOf(FORWARD_SLASH));
            String targetPath = path.substring(path.lastIndexOf(FORWARD_SLASH) + FORWARD_SLASH_LEN);

            AssetManager assetManager = UnityPlayer.currentActivity.getAssets();

            try {
                String[] fileNames = assetManager.list(assetsPath);
                for (String name: fileNames){
                    if(name.equals(targetPath)){
                        result = true;
                        break;
                    }
                }
            }
            catch (Exception e){
                logException(e.toString());
            }
        }
		return result;
	}

	/**
	 * Returns every file under assetsPath, recursively and in one flat array, as paths relative to
	 * the assets root. Entries named "bin" or "webkit" are skipped at every level. For example, ""
	 * with a folder Data holding a.txt yields "Data/a.txt".
	 */
	public static String[] getAssetList(String assetsPath) {
		List<String> fileList = new ArrayList<>();
		AssetManager assetManager = UnityPlayer.currentActivity.getAssets();

		try {
			String[] fileNames = assetManager.list(assetsPath);
			for (String name : fileNames) {
				if(name.equals("bin") || name.equals("webkit")) continue;
				String newPath = name;
				// An empty assetsPath means the assets root, so names there get no prefix; deeper
				// levels become "parent/name".
				if(!assetsPath.isEmpty()) newPath = assetsPath + "/" + name;
				try {
					// Entries that cannot be opened are directories and get listed recursively
					InputStream test = assetManager.open(newPath);
					test.close();
					fileList.add(newPath);
				} catch (IOException e) {
					String[] dirList = getAssetList(newPath);
					for (String subName : dirList) {
						fileList.add(subName);
					}
				}
			}
		} catch (Exception e) {
			// A listing failure is logged, and the files already collected at this level are still
			// returned.
			logException(e.toString());
		}

		String[] arrayList = new String[fileList.size()];
		return fileList.toArray(arrayList);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	////////////////////////////////////////////
	//////////////// CALLBACKS /////////////////
	////////////////////////////////////////////

	private static boolean hasCallbackHandler()
	{
		// Callbacks are sent only when a receiver name is set; m_Caller starts empty, so until
		// InitCallback sets one they are dropped.
		return m_Caller != null && !m_Caller.isEmpty();
	}

	/**
	 * The only path by which m_Caller receives messages; logException uses it.
	 */
	private static void SendMessage(String methodName, String parameters)
	{
		if (hasCallbackHandler())
		{			
			UnityPlayer.UnitySendMessage(m_Caller, methodName, parameters);
		}
	}	

	/**
	 * Logs the call and ignores a null intent; otherwise starts the intent on the given context.
	 */
	public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent)
	{
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null)
		{
			return;
		}
		context.startActivity(intent);
	}

	/**
	 * Returns the same intent with the flags added, or, for a null intent, the Intent DexBridge
	 * generates; callers here ignore the return value.
	 */
	public static Intent safedk_Intent_addFlags_0e74ef143ff6b4db2d2ac3ec8bd8b4df(Intent intent, int flags)
	{
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->addFlags(I)Landroid/content/Intent;");
		if (intent == null)
		{
			return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
		}
		return intent.addFlags(flags);
	}

	/**
	 * Logs the call and sets the action on the intent; a null intent yields DexBridge's generated
	 * Intent instead.
	 */
	public static Intent safedk_Intent_setAction_93e98bf38d6b42cf221406daa2001971(Intent intent, String action)
	{
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->setAction(Ljava/lang/String;)Landroid/content/Intent;");
		if (intent == null)
		{
			return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
		}
		return intent.setAction(action);
	}

	/**
	 * Logs the call and sets the data URI on the intent; a null intent yields DexBridge's
	 * generated Intent instead.
	 */
	public static Intent safedk_Intent_setData_4e47bd7213b3cd11747152f22aeac757(Intent intent, Uri data)
	{
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->setData(Landroid/net/Uri;)Landroid/content/Intent;");
		if (intent == null)
		{
			return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
		}
		return intent.setData(data);
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	////////////////////////////////////////////
	//////////////// SPINNER ///////////////////
	////////////////////////////////////////////
	
	private static SpinnerDialog m_SpinnerDialog = null;
	
	/**
	 * Displays a spinner or stops it. Note that only one can be opened at any time.
	 */
	public static void ShowSpinner(final boolean show, final boolean useOverlay, final String callbackObjectName)
	{
		// Destroy if it was already opened
		if (m_SpinnerDialog != null)
		{
			// The old dialog is dismissed even when show is true, so a new spinner never stacks on
			// top of the previous one.
			m_SpinnerDialog.Dismiss();
		}
		
		if (show)
		{
			m_SpinnerDialog = new SpinnerDialog(useOverlay);
			// Assigned before the runnable is posted, so run() on the UI thread sees the name.
			m_SpinnerDialog.m_CallbackObjectName = callbackObjectName;
			UnityPlayer.currentActivity.runOnUiThread(m_SpinnerDialog);
		}
	}
	
	/**
	 * A Runnable posted to the UI thread that builds and shows one ProgressDialog; run() fills
	 * m_ProgressDialog, and Dismiss() reads it.
	 */
	private static class SpinnerDialog implements Runnable
	{
		ProgressDialog m_ProgressDialog = null;
		/**
		 * When true, the window keeps its default dimming behind the dialog; when false, run()
		 * clears FLAG_DIM_BEHIND.
		 */
		boolean m_UseOverlay = true;
		public String m_CallbackObjectName;

		public SpinnerDialog(boolean useOverlay) {
			m_UseOverlay = useOverlay;
		}

		@Override
		public void run()
		{
			try
			{
				// From Honeycomb on, the dialog is themed with the light device-default dialog
				// theme through ContextThemeWrapper; older versions use the activity's theme.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				{
					Log.w(TAG, "Version code >= android.os.Build.VERSION_CODES.HONEYCOMB");
					m_ProgressDialog = new ProgressDialog( new ContextThemeWrapper(UnityPlayer.currentActivity, android.R.style.Theme_DeviceDefault_Light_Dialog) );
				}
				else
				{
					Log.w(TAG, "Version code < android.os.Build.VERSION_CODES.HONEYCOMB");
					m_ProgressDialog = new ProgressDialog( UnityPlayer.currentActivity );
				}
			}
			catch (Exception exc)
			{
				Log.e(TAG, "SpinnerDialog Runnable could not create ProgressDialog, aborting run() method!!!");
				return;
			}
			
			// Cannot be dismissed by user
			m_ProgressDialog.setCancelable(false);
			
			// The listener receives every key event, so one back press passes both its down and up
			// events through here and sends SpinnerCancel for each; returning true consumes them,
			// so the dialog stays open.
			m_ProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() 
			{
		        @Override
		        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event)
		        {  
		            // Manually handle BACK
		            switch (keyCode)
		            {
		                case KeyEvent.KEYCODE_BACK:

		                    if (m_CallbackObjectName != null)
		                    	UnityPlayer.UnitySendMessage(m_CallbackObjectName, "SpinnerCancel", "");

		                	return true;
		                default:
		                    return false;
		            }
		        }
		    });
			
			// Remove overlay flag
			if (!m_UseOverlay)
				m_ProgressDialog.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_DIM_BEHIND );
				
			// show() must run on the UI thread, which is why the whole run() is posted with
			// runOnUiThread.
			m_ProgressDialog.show();
		}
		
		public void Dismiss()
		{
			// Posted behind run() on the UI thread, so a spinner hidden before it was shown still closes.
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					// Null when run() has not executed or failed to create the dialog; in that
					// case nothing is dismissed.
					if (m_ProgressDialog != null)
						m_ProgressDialog.dismiss();
				}
			});
		}
		
	}

}
