package com.lanbenex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lanbenex.googleplay.TransformersDisasterDash.CustomUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Starts the launcher activity as Unity would, and reads the messages sent back to Unity. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
	protected ActivityController<CustomUnityPlayerActivity> controller;
	protected CustomUnityPlayerActivity activity;

	@Before
	public void startUnity() {
		UnityPlayer.messages.clear();
		controller = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
		activity = controller.get();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until message has been sent, or fails after five seconds. */
	protected static void awaitMessage(String message) throws InterruptedException {
		for (int i = 0; i < 500 && !UnityPlayer.messages.contains(message); i++) {
			idle();
			Thread.sleep(10);
		}
		org.junit.Assert.assertTrue(message + " not in " + UnityPlayer.messages, UnityPlayer.messages.contains(message));
	}

	/** Writes an 8x6 PNG into the app's cache folder, as a game's screenshot would be. */
	protected File writePng(String name) throws IOException {
		File png = new File(activity.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return png;
	}

	/** Writes the app's main expansion zip (OBB) with one stored entry, as Android's expansion files hold them. */
	protected File writeExpansionZip(String entryName, byte[] data) throws IOException {
		File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + activity.getPackageName() + "/main.1." + activity.getPackageName() + ".obb");
		obb.getParentFile().mkdirs();
		CRC32 crc = new CRC32();
		crc.update(data);
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
			ZipEntry entry = new ZipEntry(entryName);
			entry.setMethod(ZipEntry.STORED);
			entry.setSize(data.length);
			entry.setCrc(crc.getValue());
			zip.putNextEntry(entry);
			zip.write(data);
		}
		return obb;
	}

	/** The movie dialog's RenderScreen surface. */
	protected static SurfaceView renderScreen(Dialog dialog) {
		return dialog.findViewById(dialog.getContext().getResources().getIdentifier("RenderScreen", "id", dialog.getContext().getPackageName()));
	}

	/** Brings up the latest movie dialog's surface as the window system would, and returns the dialog. */
	protected static Dialog showMovieSurface() {
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		SurfaceView surface = renderScreen(dialog);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		idle();
		return dialog;
	}
}
