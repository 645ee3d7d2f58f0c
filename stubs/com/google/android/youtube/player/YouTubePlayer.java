// Stand-in for the YouTube Android player API's player interface, with the nested types that
// the app uses.
package com.google.android.youtube.player;

/**
 * Declares a subset of the real player API: there are no play, pause or seek calls, Provider is
 * empty, and ErrorReason keeps two values.
 */
public interface YouTubePlayer {
	int FULLSCREEN_FLAG_CUSTOM_LAYOUT = 1;

	interface Provider {
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}

	interface PlaybackEventListener {
		void onPlaying();

		void onPaused();

		void onStopped();

		void onBuffering(boolean isBuffering);

		void onSeekTo(int newPositionMillis);
	}

	interface PlayerStateChangeListener {
		void onLoading();

		void onLoaded(String videoId);

		void onAdStarted();

		void onVideoStarted();

		void onVideoEnded();

		void onError(ErrorReason reason);
	}

	enum ErrorReason {
		NOT_PLAYABLE,
		INTERNAL_ERROR
	}

	enum PlayerStyle {
		DEFAULT,
		MINIMAL,
		CHROMELESS
	}

	void loadVideo(String videoId);

	void release();

	void setFullscreenControlFlags(int controlFlags);

	void setPlaybackEventListener(PlaybackEventListener listener);

	void setPlayerStateChangeListener(PlayerStateChangeListener listener);

	void setPlayerStyle(PlayerStyle style);

	void setShowFullscreenButton(boolean show);
}
