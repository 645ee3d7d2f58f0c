package com.lanbenex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanbenex.googleplay.TransformersDisasterDash.CustomUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
}
