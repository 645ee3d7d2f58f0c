/*
 * Tests PlayYouTubeVideo by taking the intent it started from the test activity and building
 * YouTubePlayerActivity from that intent. Each test then checks the messages sent to the "Movie"
 * object. Playback ending, a back press, and an empty video id or key each lead to exactly one
 * message.
 */
package com.CaltaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanbenex.PluginTestBase;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

public class YouTubePlayerTest extends PluginTestBase {
	private MoviePlayerController movies;

	@Before
	public void createController() {
		movies = new MoviePlayerController();
		movies.SetUnityObjectName("Movie");
	}

	/** Starts the activity that PlayYouTubeVideo asked for, as Android would. */
	private ActivityController<YouTubePlayerActivity> play(String videoId, String key) {
		movies.PlayYouTubeVideo(videoId, key);
		Intent started = shadowOf(activity).getNextStartedActivity();
		// setup() takes the activity through create, start and resume before any looper time
		// passes.
		ActivityController<YouTubePlayerActivity> player = Robolectric.buildActivity(YouTubePlayerActivity.class, started).setup();
		idle();
		return player;
	}

	@Test
	public void playsVideoToTheEnd() {
		ActivityController<YouTubePlayerActivity> player = play("dQw4w9WgXcQ", "KEY");
		assertTrue(UnityPlayer.messages.isEmpty());
		// Completion is sent only once looper time passes, and it arrives within two seconds,
		// after which the activity is finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(Collections.singletonList("Movie.OnMovieCompleted()"), UnityPlayer.messages);
		assertTrue(player.get().isFinishing());
	}

	@Test
	public void backKeySkipsWhilePlaying() {
		ActivityController<YouTubePlayerActivity> player = play("dQw4w9WgXcQ", "KEY");
		player.get().onBackPressed();
		// After back, the activity is taken through pause, stop and destroy, and still only one
		// skipped message arrives.
		player.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(Collections.singletonList("Movie.OnMovieSkipped()"), UnityPlayer.messages);
	}

	@Test
	public void emptyVideoIdOrKeySkips() {
		assertTrue(play("", "KEY").get().isFinishing());
		assertTrue(play("dQw4w9WgXcQ", "").get().isFinishing());
		// Each empty argument produces its own skipped message and finishes the activity at once.
		assertEquals(java.util.Arrays.asList("Movie.OnMovieSkipped()", "Movie.OnMovieSkipped()"), UnityPlayer.messages);
	}
}
