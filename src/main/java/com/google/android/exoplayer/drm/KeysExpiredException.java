/*
 * A checked exception with no message or cause. Its single public constructor goes through a
 * private twin that calls Exception(), logs, and starts a signature-keyed measurement, then logs
 * again and stops it.
 */
package com.google.android.exoplayer.drm;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class KeysExpiredException extends Exception {

  /**
   * The unused StartTimeStats parameter only keeps this signature apart from the public
   * no-argument constructor.
   */
  private KeysExpiredException(StartTimeStats startTimeStats) {
        super();
        Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer/drm/KeysExpiredException;-><init>()V");
        if (!DexBridge.startMeasureIfSDKEnabled("com.google.android.exoplayer|Lcom/google/android/exoplayer/drm/KeysExpiredException;-><init>()V")) {
          return;
        }
    }

  public KeysExpiredException() {
    this(StartTimeStats.getInstance());
    Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer/drm/KeysExpiredException;-><init>()V");
    StartTimeStats.getInstance().stopMeasure("Lcom/google/android/exoplayer/drm/KeysExpiredException;-><init>()V");
}

}
