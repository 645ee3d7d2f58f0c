/*
 * Exercises the static Utils entry points against Robolectric's emulated device: app and device
 * facts, package lookups, store and settings intents, save files, copying streaming assets out of
 * the APK or the expansion zip, error logging, the loading spinner and the advertising ID. Each
 * result is read either as a return value or as an entry in UnityPlayer.messages, and asynchronous
 * ones are awaited by polling. Device facts are changed through Robolectric shadows between calls.
 */
package com.DalveLix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.DalveLix.Utils.Utils;
import com.lanbenex.PluginTestBase;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

public class UtilsTest extends PluginTestBase {
	/**
	 * The part after "!/assets/" is an asset path, so appending "data.txt" names the asset
	 * Streaming/data.txt.
	 */
	private static final String APK_ASSETS = "jar:file:///data/app/base.apk!/assets/Streaming/";

	@Test
	public void reportsApplicationNameAndVersion() {
		assertEquals("Unity Plug-ins", Utils.GetApplicationName());
		assertEquals("1.0", Utils.GetApplicationVersion());
		// The version code comes back as a String, so version code 1 is "1".
		assertEquals("1", Utils.GetApplicationVersionCode());
		assertEquals(activity.getFilesDir().getAbsolutePath(), Utils.PersistentDataPath());
	}

	@Test
	public void reportsDeviceFacts() {
		// Without a device_name entry in system settings the name is "UNKNOWN"; once the setting
		// is written, its value is returned.
		assertEquals("UNKNOWN", Utils.GetDeviceName());
		Settings.System.putString(activity.getContentResolver(), "device_name", "Pixel");
		assertEquals("Pixel", Utils.GetDeviceName());
		assertEquals(35, Utils.GetDeviceAPILevel());
		assertEquals("REL", Utils.GetDeviceAPICodename());
		assertTrue(Utils.GetDeviceVolume() >= 0);

		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
		// Availability behaves as bits: the front camera alone gives 1, and adding FEATURE_CAMERA
		// gives 3, so the back camera adds 2. The primary camera check is false while
		// FEATURE_CAMERA is off.
		assertEquals(1, Utils.GetDeviceCameraAvailability());
		assertFalse(Utils.CheckIfPrimaryCameraAvailable());
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		assertEquals(3, Utils.GetDeviceCameraAvailability());
		CameraManager cameras = (CameraManager) activity.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
		// The primary camera check is asserted true only after FEATURE_CAMERA is on and camera "0"
		// exists in the application context's CameraManager.
		shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
		assertTrue(Utils.CheckIfPrimaryCameraAvailable());
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, false);
		assertFalse(Utils.DeviceHasMicrophone());
	}

	@Test
	public void findsInstalledApps() {
		assertFalse(Utils.IsYouTubeAppOnDevice());
		PackageInfo youTube = new PackageInfo();
		youTube.packageName = "com.google.android.youtube";
		shadowOf(activity.getPackageManager()).installPackage(youTube);
		assertTrue(Utils.IsYouTubeAppOnDevice());
		assertTrue(Utils.IsAppInstalled("com.google.android.youtube"));
		assertFalse(Utils.IsAppInstalled("com.example.absent"));
	}

	@Test
	public void openStoreFallsBackToUrlWithoutStoreApp() {
		// Both arguments go in Uri-encoded and come out decoded; with nothing resolving the market
		// intent, the fallback web URL is what gets started.
		Utils.OpenStore(Uri.encode("market://details?id=x"), Uri.encode("https://example.com/app"));
		Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("https://example.com/app", started.getDataString());
	}

	@Test
	public void openStoreChecksFallbackUrlBeforeOpeningStore() throws Exception {
		Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=x"));
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
		// Port 0 picks a free port; each request is counted and answered with status 200 and no
		// body (length -1).
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		final int[] hits = {0};
		server.createContext("/", exchange -> {
			hits[0]++;
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app";
			// The server is stopped in the finally block right after this call, so the single
			// expected hit must arrive before stop(0).
			Utils.OpenStore(Uri.encode("market://details?id=x"), Uri.encode(url));
		} finally {
			server.stop(0);
		}
		assertEquals(1, hits[0]);
		// Because the market intent now resolves and the URL answered, the store URI itself is
		// started rather than the fallback.
		assertEquals("market://details?id=x", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void opensSettingsAndTriggersBack() {
		Utils.OpenSettings();
		Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
		assertEquals("package:" + activity.getPackageName(), started.getDataString());

		Utils.TriggerAndroidBackButton();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void prefersSimCountryThenLocale() {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// With no SIM country the locale's "US" is returned; once the SIM reports "DE", that wins
		// and comes back as "de".
		assertEquals("US", Utils.getUserCountry());
		shadowOf(tm).setSimCountryIso("DE");
		assertEquals("de", Utils.getUserCountry());
	}

	@Test
	public void storesAndReadsLocalFiles() {
		// Text with a newline round-trips unchanged; reading a file never written gives an empty
		// string, not null.
		assertTrue(Utils.CreateLocalFile("Saves", "slot.txt", "level 3\nboss"));
		assertEquals("level 3\nboss", Utils.RetrieveLocalFile("Saves", "slot.txt"));
		assertEquals("", Utils.RetrieveLocalFile("Saves", "missing.txt"));
	}

	@Test
	public void movesStreamingAssetFromApk() throws Exception {
		String dest = activity.getFilesDir().getAbsolutePath();
		// Success returns the copy's absolute path, dest/data.txt; each failure below returns "".
		String moved = Utils.MoveFileFromApkToDisk("data.txt", APK_ASSETS + "data.txt", dest);
		assertEquals(new File(dest, "data.txt").getAbsolutePath(), moved);
		assertEquals("streamed data\n", new String(Files.readAllBytes(new File(moved).toPath())));
		assertEquals("", Utils.MoveFileFromApkToDisk("a.txt", APK_ASSETS + "a.txt", dest));
		// A folder named data.txt already occupies the destination path in the cache dir, so that
		// copy fails.
		new File(activity.getCacheDir(), "data.txt").mkdirs();
		assertEquals("", Utils.MoveFileFromApkToDisk("data.txt", APK_ASSETS + "data.txt", activity.getCacheDir().getAbsolutePath()));
		// A plain file path instead of a jar:file URL into the APK also gives "".
		assertEquals("", Utils.MoveFileFromApkToDisk("data.txt", "/sdcard/Streaming/data.txt", dest));
	}

	@Test
	public void movesStreamingAssetFromObb() throws Exception {
		File obb = writeExpansionZip("assets/level.bin", "level bytes".getBytes());
		String dest = activity.getFilesDir().getAbsolutePath();
		// Unlike the APK call, this one takes the file name and the zip's assets folder URL
		// separately; the entry was stored as assets/level.bin.
		String obbAssets = "jar:file:" + obb.getAbsolutePath() + "!/assets/";
		String moved = Utils.MoveFileFromObbToDisk("level.bin", obbAssets, dest);
		assertEquals("level bytes", new String(Files.readAllBytes(new File(moved).toPath())));
		new File(activity.getCacheDir(), "level.bin").mkdirs();
		assertEquals("", Utils.MoveFileFromObbToDisk("level.bin", obbAssets, activity.getCacheDir().getAbsolutePath()));
	}

	@Test
	public void findsAndListsStreamingAssets() {
		assertTrue(Utils.fileExistsInStreamingAssets(APK_ASSETS + "data.txt"));
		// Only the whole asset name matches: "data" without its extension is not found.
		assertFalse(Utils.fileExistsInStreamingAssets(APK_ASSETS + "data"));
		// Listed names carry their folder prefix, and listing the root "" also yields files in
		// subfolders such as CaltaTec/intro.mp4.
		assertArrayEquals(new String[] {"Streaming/data.txt"}, Utils.getAssetList("Streaming"));
		assertTrue(Arrays.asList(Utils.getAssetList("")).contains("CaltaTec/intro.mp4"));
	}

	@Test
	public void logsExceptionToInitializedReceiver() {
		Utils.InitCallback("Errors");
		// The message is recorded with no idle, under the receiver set by InitCallback.
		Utils.logException("text");
		Utils.InitCallback("");
		assertEquals("Errors.LogException(text)", UnityPlayer.messages.get(0));
	}

	@Test
	public void spinnerReportsBackKeyAndCloses() {
		Utils.ShowSpinner(true, false, "Spinner");
		idle();
		Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner.isShowing());
		// Back sends SpinnerCancel but leaves the dialog up; only ShowSpinner(false, …) closes it,
		// with no idle needed.
		spinner.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(UnityPlayer.messages.contains("Spinner.SpinnerCancel()"));
		assertTrue(spinner.isShowing());
		Utils.ShowSpinner(false, false, "Spinner");
		assertFalse(spinner.isShowing());
	}

	@Test
	public void spinnerHiddenBeforeItShowsStaysClosed() throws Exception {
		// Show and hide are called back to back from a thread other than the main one; after it
		// ends and the looper idles, the spinner must not be showing.
		Thread unity = new Thread(() -> {
			Utils.ShowSpinner(true, false, "Spinner");
			Utils.ShowSpinner(false, false, "Spinner");
		});
		unity.start();
		unity.join();
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void sendsTheSameAdvertisingIdEachTime() throws Exception {
		Utils.GetAndroidAdvertisingID("Ads", "OnId");
		// The ID arrives asynchronously; each loop waits at most 500 × 10 ms, about five seconds.
		for (int i = 0; i < 500 && UnityPlayer.messages.isEmpty(); i++) {
			Thread.sleep(10);
		}
		String first = UnityPlayer.messages.get(0);
		// The pattern takes 36 characters of lower-case hex and dashes, a UUID string's length;
		// the second call must send identical text.
		assertTrue(first, first.matches("Ads\\.OnId\\([0-9a-f-]{36}\\)"));
		Utils.GetAndroidAdvertisingID("Ads", "OnId");
		for (int i = 0; i < 500 && UnityPlayer.messages.size() < 2; i++) {
			Thread.sleep(10);
		}
		assertEquals(first, UnityPlayer.messages.get(1));
	}
}
