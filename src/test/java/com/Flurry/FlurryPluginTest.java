/*
 * Checks which calls FlurryPlugin makes on FlurryAgent, whose static logged list records one text
 * line per call. PluginTestBase clears only UnityPlayer.messages, so each test clears logged
 * itself. Parameters are passed as key, value, key, value arrays.
 */
package com.Flurry;

import static org.junit.Assert.assertEquals;

import com.flurry.android.FlurryAgent;
import com.lanbenex.PluginTestBase;

import org.junit.Test;

import java.util.Arrays;

public class FlurryPluginTest extends PluginTestBase {
	@Test
	public void logsSessionEventsErrorsAndPageViews() {
		FlurryAgent.logged.clear();
		FlurryPlugin.init("KEY");
		FlurryPlugin.flurryOnStartSession("KEY");
		FlurryPlugin.flurryLogEvent("Start", null);
		FlurryPlugin.flurryLogEvent("Level", new String[] {"score", "10"});
		// An odd-length array is dropped whole, so the event is logged with no parameters.
		FlurryPlugin.flurryLogEvent("Odd", new String[] {"score"});
		FlurryPlugin.flurryStartTimedEvent("Boss", new String[] {"hp", "5"});
		FlurryPlugin.flurryEndTimedEvent("Boss", new String[] {"hp", "0"});
		FlurryPlugin.flurryLogError("device", "crash");
		FlurryPlugin.OnPageView();
		FlurryPlugin.flurryOnEndSession();
		assertEquals(Arrays.asList("init KEY (outside a session)", "session started KEY", "event Start", "event Level {score=10}",
				"event Odd", "timed event started Boss {hp=5}", "timed event ended Boss {hp=0}", "error device: crash ",
				"page view", "session ended KEY"), FlurryAgent.logged);
	}

	@Test
	public void endsTimedEventWithoutUsableParameters() {
		FlurryPlugin.flurryOnStartSession("KEY");
		// Cleared after the session start so that only the end-event lines are compared.
		FlurryAgent.logged.clear();
		FlurryPlugin.flurryEndTimedEvent("Boss", null);
		FlurryPlugin.flurryEndTimedEvent("Boss", new String[] {"hp"});
		FlurryPlugin.flurryOnEndSession();
		assertEquals(Arrays.asList("timed event ended Boss", "timed event ended Boss", "session ended KEY"), FlurryAgent.logged);
	}

	@Test
	public void keepsAtMostTenParameters() {
		FlurryAgent.logged.clear();
		// Twelve pairs go in; counting "=" signs in the logged line shows ten remain.
		String[] pairs = new String[24];
		for (int i = 0; i < 12; i++) {
			pairs[2 * i] = "k" + (char) ('a' + i);
			pairs[2 * i + 1] = String.valueOf(i);
		}
		FlurryPlugin.flurryLogEvent("Many", pairs);
		String line = FlurryAgent.logged.get(0);
		assertEquals(10, line.split("=").length - 1);
	}
}
