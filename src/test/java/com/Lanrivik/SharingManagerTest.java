/*
 * Tests SharingManager's gallery path, image saving and scanning, and e-mail sending. SendEmail
 * does not send by itself: it starts EmailSharingManager, which starts the mail app's ACTION_SEND
 * intent. The sendEmail helper walks that chain and completes it with onActivityResult, and the
 * tests then read the message sent to the "Share" receiver set in initCallback.
 */
package com.Lanrivik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.lanbenex.PluginTestBase;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

public class SharingManagerTest extends PluginTestBase {
	@Before
	public void initCallback() {
		SharingManager.InitCallback("Share");
	}

	/**
	 * Registers an activity answering ACTION_SEND for the given MIME type; CanSendEmail and
	 * SendEmail find a mail app through such an entry.
	 */
	private void installMailApp(String type) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.example.mail";
		info.activityInfo.name = "com.example.mail.Compose";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType(type), info);
	}

	/**
	 * Kept after sendEmail so a test can check whether the activity finished.
	 */
	private EmailSharingManager email;

	/** Starts the EmailSharingManager that SendEmail asked for, and returns the intent it sent. */
	private Intent sendEmail(String attachmentPath, boolean isHTML, String body) {
		// Recipients are ';'-separated; the attachment flag is set whenever a path is given, with
		// name "file" and type image/png.
		SharingManager.SendEmail("a@example.com;b@example.com", "Hi", body, attachmentPath != null, attachmentPath, "file", "image/png", isHTML);
		Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
		email = Robolectric.buildActivity(EmailSharingManager.class, started).create().get();
		Intent sent = shadowOf(email).getNextStartedActivity();
		// When the attachment is invalid nothing is sent; otherwise onActivityResult plays the
		// mail app returning.
		if (sent != null) {
			email.onActivityResult(0, 0, null);
		}
		return sent;
	}

	@Test
	public void findsGalleryAndCanSendEmailOnlyWithMailApp() {
		assertTrue(SharingManager.GetPhotoGalleryPath().endsWith("/DCIM/Camera/"));
		assertFalse(SharingManager.CanSendEmail());
		installMailApp("text/html");
		assertTrue(SharingManager.CanSendEmail());
	}

	/**
	 * Native graphics make writePng produce real PNG bytes.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void savesImageAndFailsForMissingFile() throws Exception {
		SharingManager.SaveImageToLibrary(writePng("shot.png").getAbsolutePath());
		SharingManager.SaveImageToLibrary(new File(activity.getCacheDir(), "none.png").getAbsolutePath());
		// Both results are recorded in call order with no waiting.
		assertEquals(Arrays.asList("Share.SharingSuccess(IMAGE_SAVED)", "Share.SharingFailed(FILE_DOESNT_EXIST)"), UnityPlayer.messages);
	}

	@Test
	public void scansImage() throws Exception {
		File image = new File(activity.getCacheDir(), "scan.png");
		Files.write(image.toPath(), new byte[] {1});
		// Scanning reports asynchronously, so the message is awaited.
		SharingManager.ScanImage(image.getAbsolutePath());
		awaitMessage("Share.SharingSuccess(IMAGE_SAVED)");
	}

	@Test
	public void sendsPlainEmailWithCachedAttachmentThroughProvider() throws Exception {
		installMailApp("text/plain");
		// A file under the cache dir is shared as a content URI whose path mirrors its place
		// there, shots/a.png, readable through the resolver and typed image/png.
		File cached = new File(activity.getCacheDir(), "shots/a.png");
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), "png bytes".getBytes());

		Intent sent = sendEmail(cached.getAbsolutePath(), false, "Hello");
		assertArrayEquals(new String[] {"a@example.com", "b@example.com"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Hello", sent.getStringExtra(Intent.EXTRA_TEXT));
		Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://com.lanbenex.googleplay.TransformersDisasterDash.sharing/shots/a.png", uri.toString());
		try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
			assertEquals("png bytes", new String(in.readAllBytes()));
		}
		assertEquals("image/png", activity.getContentResolver().getType(uri));
		assertEquals("Share.SharingSuccess()", UnityPlayer.messages.get(0));
	}

	@Test
	public void sendsHtmlEmailWithOtherAttachmentAsFileUri() throws Exception {
		installMailApp("text/html");
		File other = new File(activity.getFilesDir(), "save.dat");
		Files.write(other.toPath(), new byte[] {1});
		Intent sent = sendEmail(other.getAbsolutePath(), true, "<b>Bold</b>");
		assertEquals("text/html", sent.getType());
		assertEquals("Bold", sent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());
		assertEquals(Uri.parse("file://" + other.getAbsolutePath()), sent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void missingAttachmentFails() {
		installMailApp("text/plain");
		// A missing attachment sends nothing, reports INVALID_ATTACHMENT and finishes
		// EmailSharingManager.
		assertNull(sendEmail(new File(activity.getCacheDir(), "gone.png").getAbsolutePath(), false, "x"));
		assertEquals("Share.SharingFailed(INVALID_ATTACHMENT)", UnityPlayer.messages.get(0));
		assertTrue(email.isFinishing());
	}
}
