// Stand-in for the YouTube Android player API's initialization results.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
	SUCCESS,
	INVALID_APPLICATION_SIGNATURE,
	NETWORK_ERROR
}
