// Stand-in for the YouTube Android player API's view. It plays nothing and reaches no network:
// initialize answers on the main thread (a failure for a missing key), and a loaded video reports
// loading, loaded and started at once, then ends after VIDEO_LENGTH_MS; an empty id is an error.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {
	public static final long VIDEO_LENGTH_MS = 1000;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public YouTubePlayerView(Context context) {
		super(context);
	}

	public void initialize(final String developerKey, final YouTubePlayer.OnInitializedListener listener) {
		mHandler.post(new Runnable() {
			public void run() {
				if (developerKey == null || developerKey.isEmpty()) {
					listener.onInitializationFailure(YouTubePlayerView.this, YouTubeInitializationResult.INVALID_APPLICATION_SIGNATURE);
				} else {
					listener.onInitializationSuccess(YouTubePlayerView.this, new Player(), false);
				}
			}
		});
	}

	private class Player implements YouTubePlayer {
		private PlaybackEventListener mPlaybackListener;
		private PlayerStateChangeListener mStateListener;

		@Override
		public void loadVideo(final String videoId) {
			mHandler.post(new Runnable() {
				public void run() {
					if (mStateListener == null) {
						return;
					}
					if (videoId == null || videoId.isEmpty()) {
						mStateListener.onError(ErrorReason.NOT_PLAYABLE);
						return;
					}
					mStateListener.onLoading();
					mStateListener.onLoaded(videoId);
					mStateListener.onVideoStarted();
					if (mPlaybackListener != null) {
						mPlaybackListener.onPlaying();
					}
					mHandler.postDelayed(new Runnable() {
						public void run() {
							if (mStateListener != null) {
								mStateListener.onVideoEnded();
							}
						}
					}, VIDEO_LENGTH_MS);
				}
			});
		}

		@Override
		public void release() {
			mHandler.removeCallbacksAndMessages(null);
			mStateListener = null;
			mPlaybackListener = null;
		}

		@Override
		public void setFullscreenControlFlags(int controlFlags) {
		}

		@Override
		public void setPlaybackEventListener(PlaybackEventListener listener) {
			mPlaybackListener = listener;
		}

		@Override
		public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
			mStateListener = listener;
		}

		@Override
		public void setPlayerStyle(PlayerStyle style) {
		}

		@Override
		public void setShowFullscreenButton(boolean show) {
		}
	}
}
