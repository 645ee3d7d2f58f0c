/*
 * run calls the sections in a fixed order inside one activity, so later sections see what earlier
 * ones left behind. The expansion zip written in utils is deleted at the start of movies, and the
 * count of printed messages carries across every section. All output goes through print, which
 * first lets queued main-thread work and background replies settle, then prints the call and only
 * the UnitySendMessage lines added since the previous print.
 */
package com.lanbenex;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;

import com.CaltaTec.MoviePlayer;
import com.CaltaTec.MoviePlayerController;
import com.CaltaTec.YouTubePlayerActivity;
import com.DalveLix.NativePopup.NativePopup;
import com.DalveLix.NetworkReachability.NetworkReachability;
import com.DalveLix.Utils.Utils;
import com.FenriRia.GooglePlay.FenriRia_GooglePlay;
import com.FenriRia.GooglePlay.FenriRia_GooglePlay_ProxyActivity;
import com.Flurry.FlurryPlugin;
import com.Lanrivik.EmailSharingManager;
import com.Lanrivik.SharingManager;
import com.android.vending.billing.PlayStoreStandIn;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.Arrays;

/**
 * Plays Unity's part: starts the launcher activity, calls each plug-in's entry points as the game does, and prints
 * each return value and each UnitySendMessage line. Input comes from -D options on the command line (see README).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnityHostExample extends PluginTestBase {
	/**
	 * Index of the first message not yet printed; print advances it, so each message is printed
	 * once.
	 */
	private int shown;
	/**
	 * Written in utils and deleted in movies, so utils has to run before movies.
	 */
	private File expansionZip;

	private void print(String call, Object value) throws InterruptedException {
		// Twenty rounds of idling and 10 ms sleeps, about 200 ms, let posted UI work and
		// asynchronous replies arrive before printing.
		for (int i = 0; i < 20; i++) {
			idle();
			Thread.sleep(10);
		}
		// A null value prints only the call name; arrays are printed element by element.
		System.out.println(call + (value == null ? "" : " -> " + (value instanceof Object[] ? Arrays.toString((Object[]) value) : value)));
		while (shown < UnityPlayer.messages.size()) {
			System.out.println("  UnitySendMessage " + UnityPlayer.messages.get(shown++));
		}
	}

	private static Intent nextStarted() {
		return shadowOf(UnityPlayer.currentActivity.getApplication()).getNextStartedActivity();
	}

	@Test
	public void run() throws Exception {
		// UnityPlayer.currentActivity is already set by the activity PluginTestBase started.
		System.out.println("Started " + UnityPlayer.currentActivity.getClass().getName());
		utils();
		popupAndReachability();
		flurry();
		billing();
		sharing();
		movies();
		youTube();
	}

	private void utils() throws Exception {
		print("GetApplicationName", Utils.GetApplicationName());
		print("GetApplicationVersion", Utils.GetApplicationVersion());
		print("GetApplicationVersionCode", Utils.GetApplicationVersionCode());
		print("GetDeviceName", Utils.GetDeviceName());
		print("GetDeviceAPILevel", Utils.GetDeviceAPILevel());
		print("GetDeviceAPICodename", Utils.GetDeviceAPICodename());
		print("GetDeviceVolume", Utils.GetDeviceVolume());
		print("GetDeviceCameraAvailability", Utils.GetDeviceCameraAvailability());
		print("CheckIfPrimaryCameraAvailable", Utils.CheckIfPrimaryCameraAvailable());
		print("DeviceHasMicrophone", Utils.DeviceHasMicrophone());
		// -Dapp chooses the package to look up; without it com.android.vending is checked.
		print("IsAppInstalled", Utils.IsAppInstalled(System.getProperty("app", "com.android.vending")));
		print("IsYouTubeAppOnDevice", Utils.IsYouTubeAppOnDevice());
		print("IsIntentSafe", Utils.IsIntentSafe(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=x"))));
		// A local server answering 200 on a free port gives OpenStore a reachable fallback URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			Utils.OpenStore(Uri.encode("market://details?id=x"), Uri.encode("http://127.0.0.1:" + server.getAddress().getPort() + "/app"));
		} finally {
			server.stop(0);
		}
		// OpenStore's outcome is read from the activity it started.
		print("OpenStore started", nextStarted().getDataString());
		Utils.OpenSettings();
		print("OpenSettings started", nextStarted().getDataString());
		print("getUserCountry", Utils.getUserCountry());
		print("PersistentDataPath", Utils.PersistentDataPath());
		print("CreateLocalFile", Utils.CreateLocalFile("Saves", "slot.txt", System.getProperty("save", "level 3")));
		print("RetrieveLocalFile", Utils.RetrieveLocalFile("Saves", "slot.txt"));
		String apkAssets = "jar:file:///data/app/base.apk!/assets/Streaming/";
		print("MoveFileFromApkToDisk", Utils.MoveFileFromApkToDisk("data.txt", apkAssets + "data.txt", Utils.PersistentDataPath()));
		expansionZip = writeExpansionZip("assets/level.bin", "level bytes".getBytes());
		// The zip holds one stored entry; its assets folder is passed as a jar:file URL, with the
		// file name separate.
		print("MoveFileFromObbToDisk", Utils.MoveFileFromObbToDisk("level.bin", "jar:file:" + expansionZip + "!/assets/", Utils.PersistentDataPath()));
		print("fileExistsInStreamingAssets", Utils.fileExistsInStreamingAssets(apkAssets + "data.txt"));
		print("getAssetList", Utils.getAssetList("Streaming"));
		Utils.InitCallback("Errors");
		Utils.logException("example exception");
		print("logException", null);
		Utils.ShowSpinner(true, false, "Spinner");
		idle();
		// Back reaches the spinner while it shows; the spinner is then hidden.
		ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Utils.ShowSpinner(false, false, "Spinner");
		print("ShowSpinner, back key, hide", null);
		Utils.GetAndroidAdvertisingID("Ads", "OnAdvertisingId");
		// The ID comes back asynchronously; this sleep plus print's own wait gives it time.
		Thread.sleep(300);
		print("GetAndroidAdvertisingID", null);
	}

	private void popupAndReachability() throws Exception {
		// Each dialog button is clicked on a fresh popup; the printed constants are -2, -1 and -3.
		// -Dbuttons sets the other buttons.
		for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL}) {
			NativePopup.ShowPopup("Title", "Message", "Cancel", System.getProperty("buttons", "Retry,Help"), ",", "Popup");
			idle();
			((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
			print("ShowPopup, click button " + button, null);
		}
		NetworkReachability.InitializeReachabilityWrapper("Net");
		idle();
		ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
		shadowOf(cm).clearAllNetworks();
		// Only the lost-connection broadcast is sent, with every network cleared.
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
		print("InitializeReachabilityWrapper, connection lost", null);
	}

	private void flurry() throws Exception {
		FlurryPlugin.init("KEY");
		FlurryPlugin.flurryOnStartSession("KEY");
		FlurryPlugin.flurryLogEvent("Level", new String[] {"score", "10"});
		FlurryPlugin.flurryStartTimedEvent("Boss", new String[] {"hp", "5"});
		FlurryPlugin.flurryEndTimedEvent("Boss", new String[] {"hp", "0"});
		FlurryPlugin.flurryLogError("device", "crash");
		FlurryPlugin.OnPageView();
		FlurryPlugin.flurryOnEndSession();
		print("FlurryPlugin calls", com.flurry.android.FlurryAgent.logged);
	}

	private void billing() throws Exception {
		PlayStoreStandIn store = new PlayStoreStandIn(activity);
		store.addItem("coins", "inapp", "Coins", "A bag of coins", "$0.99", "USD");
		store.addItem("vip_month", "subs", "VIP", "A month of VIP", "$4.99", "USD");
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// The plug-in's bind of the billing service intent reaches this store object.
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "PlayStore"), store);
		// The store stand-in answers unpaid, so any well-formed key will do here.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		String key = Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP);
		FenriRia_GooglePlay.InitializeBudgeStore("Store", key, true);
		print("InitializeBudgeStore", null);
		FenriRia_GooglePlay.RestoreOnFirstLaunch("Store", true);
		print("RestoreOnFirstLaunch", null);
		print("CanMakePurchases", FenriRia_GooglePlay.CanMakePurchases());
		FenriRia_GooglePlay.GetProductInformation("coins");
		print("GetProductInformation", null);
		// Each purchase runs BuyAsset, then the started proxy activity's onActivityResult with the
		// store's last result.
		for (String product : new String[] {"coins", "vip_month"}) {
			FenriRia_GooglePlay.BuyAsset(product);
			idle();
			Robolectric.buildActivity(FenriRia_GooglePlay_ProxyActivity.class, nextStarted()).create().get()
					.onActivityResult(10001, android.app.Activity.RESULT_OK, store.getLastPurchaseResult());
			print("BuyAsset " + product, null);
		}
		FenriRia_GooglePlay.RestorePurchases("coins,vip_month");
		print("RestorePurchases", null);
		FenriRia_GooglePlay.ConsumePurchase("coins");
		print("ConsumePurchase", null);
		print("IsProductPurchased", FenriRia_GooglePlay.IsProductPurchased("coins"));
		FenriRia_GooglePlay.RequestReceipt();
		print("RequestReceipt", null);
	}

	private void sharing() throws Exception {
		SharingManager.InitCallback("Share");
		print("GetPhotoGalleryPath", SharingManager.GetPhotoGalleryPath());
		File image = new File(activity.getCacheDir(), "shot.png");
		Files.write(image.toPath(), "png bytes".getBytes());
		SharingManager.ScanImage(image.getAbsolutePath());
		Thread.sleep(300);
		print("ScanImage", null);
		SharingManager.SaveImageToLibrary(writePng("photo.png").getAbsolutePath());
		print("SaveImageToLibrary of a PNG", null);
		SharingManager.SaveImageToLibrary(new File(activity.getCacheDir(), "none.png").getAbsolutePath());
		print("SaveImageToLibrary of a missing file", null);
		print("CanSendEmail without a mail app", SharingManager.CanSendEmail());
		ResolveInfo mailApp = new ResolveInfo();
		mailApp.activityInfo = new ActivityInfo();
		mailApp.activityInfo.packageName = "com.example.mail";
		mailApp.activityInfo.name = "com.example.mail.Compose";
		// The mail app answers both MIME types, so the plain and the HTML email each resolve.
		for (String type : new String[] {"text/plain", "text/html"}) {
			shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType(type), mailApp);
		}
		print("CanSendEmail with a mail app", SharingManager.CanSendEmail());
		File other = new File(activity.getFilesDir(), "save.dat");
		Files.write(other.toPath(), new byte[] {1});
		String to = System.getProperty("to", "a@example.com;b@example.com");
		sendEmail(to, "Hello", false, image);
		sendEmail(to, "<b>Hello</b>", true, other);
	}

	private void sendEmail(String to, String body, boolean isHtml, File attachment) throws Exception {
		// Always attaches, using the file's own name and image/png as type.
		SharingManager.SendEmail(to, "Hi", body, true, attachment.getAbsolutePath(), attachment.getName(), "image/png", isHtml);
		EmailSharingManager email = Robolectric.buildActivity(EmailSharingManager.class, nextStarted()).create().get();
		Intent sent = shadowOf(email).getNextStartedActivity();
		// Plays the mail app returning, so the result message is sent.
		email.onActivityResult(0, 0, null);
		print("SendEmail started", sent + " " + Arrays.toString(sent.getStringArrayExtra(Intent.EXTRA_EMAIL))
				+ " text=" + sent.getCharSequenceExtra(Intent.EXTRA_TEXT) + " stream=" + sent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	private void movies() throws Exception {
		// Every media source gets a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Each new player reacts to calls made in the wrong state as a real MediaPlayer would.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		controller.windowFocusChanged(true);
		// With an expansion file present the controller plays from it alone, so the APK's movie comes first.
		expansionZip.delete();
		MoviePlayerController movies = newMovieController();
		print("AssetExists CaltaTec/intro.mp4", movies.AssetExists("CaltaTec/intro.mp4"));
		print("AssetExists CaltaTec/none.mp4", movies.AssetExists("CaltaTec/none.mp4"));
		// After each pause and resume, showMovieSurface runs the surface callbacks again, as a
		// window coming back would.
		movies.PlayFromAsset("CaltaTec/intro.mp4", null);
		showMovieSurface();
		MoviePlayerController.Pause(true);
		MoviePlayerController.Pause(false);
		showMovieSurface();
		MoviePlayer.onPause();
		MoviePlayer.onResume();
		showMovieSurface();
		// 1500 ms passes the 1000 ms duration, so the movie plays to its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		print("PlayFromAsset CaltaTec/intro.mp4, Pause(true), Pause(false), onPause, onResume", null);
		// A new controller is built after the zip is written, so this one plays from it.
		writeExpansionZip("assets/CaltaTec/outro.mp4", "expansion movie".getBytes());
		movies = newMovieController();
		print("AssetExists CaltaTec/outro.mp4", movies.AssetExists("CaltaTec/outro.mp4"));
		movies.PlayFromAsset("CaltaTec/outro.mp4", null);
		showMovieSurface().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		print("PlayFromAsset CaltaTec/outro.mp4 from the expansion zip, back key", null);
	}

	/**
	 * Both movie runs report to the "Movie" receiver with the same settings.
	 */
	private static MoviePlayerController newMovieController() {
		MoviePlayerController movies = new MoviePlayerController();
		movies.SetUnityObjectName("Movie");
		movies.SetScale(1);
		movies.SetActionKey("jump");
		movies.SetBooleanVariable(0, true);
		movies.SetDelayValue(0);
		return movies;
	}

	private void youTube() throws Exception {
		MoviePlayerController movies = new MoviePlayerController();
		// Plays the -Dvideo id, then an empty id, each through the started YouTubePlayerActivity,
		// idling two seconds before printing.
		for (String videoId : new String[] {System.getProperty("video", "dQw4w9WgXcQ"), ""}) {
			movies.PlayYouTubeVideo(videoId, "KEY");
			Robolectric.buildActivity(YouTubePlayerActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			print("PlayYouTubeVideo \"" + videoId + "\"", null);
		}
		// A third play is ended with the back key, then the activity is taken through pause, stop
		// and destroy.
		movies.PlayYouTubeVideo(System.getProperty("video", "dQw4w9WgXcQ"), "KEY");
		ActivityController<YouTubePlayerActivity> player = Robolectric.buildActivity(YouTubePlayerActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
		idle();
		player.get().onBackPressed();
		player.pause().stop().destroy();
		print("PlayYouTubeVideo, back key", null);
	}
}
