/*
 * Drives MoviePlayerController under Robolectric. The media-player shadow reports every source as
 * 1000 ms long, so advancing the main looper past that ends a movie. Every MediaPlayer created is
 * recorded in players. Each test checks which message the controller sends to the Unity object
 * "Movie", and whether the movie dialog is showing, using the PluginTestBase helpers for the
 * activity and surfaces.
 */
package com.CaltaTec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.lanbenex.PluginTestBase;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoviePlayerControllerTest extends PluginTestBase {
	private MoviePlayerController movies;
	/**
	 * Filled in creation order by the create listener. The tests rely on each movie creating its
	 * video player before its audio player.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void createController() {
		// Every source reports 1000 ms with no preparation delay, which is why playFor(1500)
		// always runs a movie past its end.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// As on a device, a player started without a source reports an error instead of playing.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
			players.add(player);
		});
		controller.windowFocusChanged(true);
		movies = new MoviePlayerController();
		movies.SetUnityObjectName("Movie");
		// Index 0 lets the back key skip a movie, as backKeySkipsOnlyWhenSkipEnabled shows by
		// turning it off.
		movies.SetBooleanVariable(0, true);
		movies.SetBooleanVariable(4, true);
		// Scale 1 fits the video to the display and scale 0 keeps the video's own size. A zero
		// delay lets a tap skip at once.
		movies.SetScale(1);
		movies.SetActionKey("jump");
		movies.SetDelayValue(0);
	}

	/** Plays the asset; the dialog's surface comes up as the window system would bring it. */
	private Dialog play(String asset) {
		movies.PlayFromAsset(asset, null);
		return showMovieSurface();
	}

	/**
	 * Advances the main looper's clock, which runs any posted or delayed work that falls due, such
	 * as a player's completion.
	 */
	private static void playFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void playsAssetToCompletion() {
		Dialog dialog = play("CaltaTec/intro.mp4");
		assertTrue(dialog.isShowing());
		// Without a separate audio file the audio player is never started.
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(players.get(1)).getState());
		playFor(1500);
		assertEquals("Movie.OnMovieCompleted()", UnityPlayer.messages.get(0));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void missingMovieIsReportedAsSkipped() {
		// A missing asset is reported as skipped rather than completed, and no other message is
		// sent.
		Dialog dialog = play("CaltaTec/none.mp4");
		assertEquals(Arrays.asList("Movie.OnMovieSkipped()"), UnityPlayer.messages);
		assertFalse(dialog.isShowing());
	}

	/** Reports the video's size as the player would, and returns the surface's new size. */
	private int[] sizeVideo(Dialog dialog, int width, int height) {
		// The newest video player is second from last, because each movie adds a video player and
		// then an audio player.
		MediaPlayer video = players.get(players.size() - 2);
		// The listener is taken from the MediaPlayer field by reflection, so the test can report a
		// video size itself.
		MediaPlayer.OnVideoSizeChangedListener listener = ReflectionHelpers.getField(video, "mOnVideoSizeChangedListener");
		listener.onVideoSizeChanged(video, width, height);
		ViewGroup.LayoutParams params = renderScreen(dialog).getLayoutParams();
		return new int[] {params.width, params.height};
	}

	@Test
	public void scalesVideoToItsSizeOrToFitTheDisplay() {
		movies.SetScale(0);
		assertArrayEquals(new int[] {160, 120}, sizeVideo(play("CaltaTec/intro.mp4"), 160, 120));

		movies.SetScale(1);
		Point display = new Point();
		activity.getWindowManager().getDefaultDisplay().getRealSize(display);
		// A video four times as wide as it is tall is fitted to the display's width. For example,
		// a display 480 wide gives a 1920×480 video, which shrinks to 480×120. The delta of 1
		// allows for rounding.
		int[] fitted = sizeVideo(play("CaltaTec/intro.mp4"), display.x * 4, display.x);
		assertEquals(display.x, fitted[0], 1);
		assertEquals(display.x / 4, fitted[1], 1);
		// Plays the second movie past its end.
		playFor(1500);
	}

	@Test
	public void tapOnSurfaceSkips() {
		Dialog dialog = play("CaltaTec/intro.mp4");
		renderScreen(dialog).performClick();
		assertEquals("Movie.OnMovieSkipped()", UnityPlayer.messages.get(0));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void tapWaitsForSkipDelay() {
		// With a 500 ms skip delay the first tap does nothing. After 600 ms of looper time, a
		// second tap skips.
		movies.SetDelayValue(500);
		Dialog dialog = play("CaltaTec/intro.mp4");
		SurfaceView surface = renderScreen(dialog);
		surface.performClick();
		assertTrue(UnityPlayer.messages.isEmpty());
		playFor(600);
		surface.performClick();
		assertEquals("Movie.OnMovieSkipped()", UnityPlayer.messages.get(0));
	}

	@Test
	public void backKeySkipsOnlyWhenSkipEnabled() {
		movies.SetBooleanVariable(0, false);
		Dialog dialog = play("CaltaTec/intro.mp4");
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isShowing());
		playFor(1500);

		movies.SetBooleanVariable(0, true);
		UnityPlayer.messages.clear();
		dialog = play("CaltaTec/intro.mp4");
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Movie.OnMovieSkipped()", UnityPlayer.messages.get(0));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void pausedMovieResumes() {
		Dialog dialog = play("CaltaTec/intro.mp4");
		// Pause is static. Pausing closes the dialog, and unpausing shows a new dialog whose movie
		// still ends with a completed message.
		MoviePlayerController.Pause(true);
		assertFalse(dialog.isShowing());
		MoviePlayerController.Pause(false);
		Dialog resumed = showMovieSurface();
		assertNotSame(dialog, resumed);
		assertTrue(resumed.isShowing());
		playFor(1500);
		assertEquals("Movie.OnMovieCompleted()", UnityPlayer.messages.get(0));
	}

	@Test
	public void findsAssetsInExpansionZipAndApk() throws Exception {
		byte[] movie = "expansion movie".getBytes();
		writeExpansionZip("assets/CaltaTec/outro.mp4", movie);
		// The controller is recreated after the zip is written. It then finds outro.mp4 in the
		// expansion zip, while intro.mp4 still comes from the APK assets.
		movies = new MoviePlayerController();
		assertTrue(movies.AssetExists("CaltaTec/outro.mp4"));
		assertTrue(movies.AssetExists("CaltaTec/intro.mp4"));
		assertFalse(movies.AssetExists("CaltaTec/none.mp4"));
		// The descriptor's length equals the stored bytes, 15 here.
		assertEquals(movie.length, MoviePlayerController.getAssetFileDescriptor("CaltaTec/outro.mp4").getLength());

		play("CaltaTec/outro.mp4");
		playFor(1500);
		assertEquals("Movie.OnMovieCompleted()", UnityPlayer.messages.get(0));
	}
}
