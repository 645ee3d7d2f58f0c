/*
 * A final, checked IOException that holds nothing beyond an optional message. Each public
 * constructor hands StartTimeStats.getInstance() to a private twin. The twin builds the exception,
 * logs a line and starts a timing measurement keyed by the constructor's signature. The public
 * body then logs again and stops that measurement, so start comes before stop for each
 * construction.
 */
package com.google.android.exoplayer;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {

  /**
   * The StartTimeStats argument is never read; it only gives this constructor a signature apart
   * from the public no-argument one.
   */
  private BehindLiveWindowException(StartTimeStats startTimeStats) {
        super();
        Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer/BehindLiveWindowException;-><init>()V");
        // Nothing follows the early return, so construction ends the same way whether or not
        // measuring is enabled.
        if (!DexBridge.startMeasureIfSDKEnabled("com.google.android.exoplayer|Lcom/google/android/exoplayer/BehindLiveWindowException;-><init>()V")) {
          return;
        }
    }

  private BehindLiveWindowException(String message, StartTimeStats startTimeStats) {
        super(message);
        Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer/BehindLiveWindowException;-><init>(Ljava/lang/String;)V");
        if (!DexBridge.startMeasureIfSDKEnabled("com.google.android.exoplayer|Lcom/google/android/exoplayer/BehindLiveWindowException;-><init>(Ljava/lang/String;)V")) {
          return;
        }
    }

  public BehindLiveWindowException() {
    this(StartTimeStats.getInstance());
    Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer/BehindLiveWindowException;-><init>()V");
    StartTimeStats.getInstance().stopMeasure("Lcom/google/android/exoplayer/BehindLiveWindowException;-><init>()V");
}

  public BehindLiveWindowException(String message) {
    this(message, StartTimeStats.getInstance());
    Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer/BehindLiveWindowException;-><init>(Ljava/lang/String;)V");
    StartTimeStats.getInstance().stopMeasure("Lcom/google/android/exoplayer/BehindLiveWindowException;-><init>(Ljava/lang/String;)V");
}

}
