package com.lanbenex.googleplay.TransformersDisasterDash;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The launcher activity; MoviePlayer reads HasFocus to decide whether a paused movie resumes.
 */
public class CustomUnityPlayerActivity extends UnityPlayerActivity {
	public static boolean HasFocus = false;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		HasFocus = hasFocus;
	}
}
