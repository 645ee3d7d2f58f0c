package com.google.android.exoplayer;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * A checked exception for playback failures that records in caughtAtTopLevel whether it was caught
 * at the top level. Each non-private constructor passes StartTimeStats.getInstance() to a private
 * twin. The twin calls the Exception superconstructor, logs, starts a measurement keyed by the
 * package-prefixed signature, and sets the flag. The outer constructor then logs again and calls
 * stopMeasure with the same signature without the package prefix.
 */
public final class ExoPlaybackException extends Exception {

  /**
   * The field is public and not final, so callers can change it after construction. Only the
   * (Throwable, boolean) path takes its value from an argument, while the other constructors write
   * false.
   */
  public boolean caughtAtTopLevel;

  private ExoPlaybackException(String message, StartTimeStats startTimeStats) {
        super(message);
        Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer/ExoPlaybackException;-><init>(Ljava/lang/String;)V");
        // When the check returns false the method returns before the assignment. The field then
        // keeps Java's default false, the same value the assignment would store, so the outcome
        // does not change.
        if (!DexBridge.startMeasureIfSDKEnabled("com.google.android.exoplayer|Lcom/google/android/exoplayer/ExoPlaybackException;-><init>(Ljava/lang/String;)V")) {
          return;
        }
        this.caughtAtTopLevel = false;
    }

  private ExoPlaybackException(Throwable cause, StartTimeStats startTimeStats) {
        super(cause);
        Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer/ExoPlaybackException;-><init>(Ljava/lang/Throwable;)V");
        if (!DexBridge.startMeasureIfSDKEnabled("com.google.android.exoplayer|Lcom/google/android/exoplayer/ExoPlaybackException;-><init>(Ljava/lang/Throwable;)V")) {
          return;
        }
        this.caughtAtTopLevel = false;
    }

  private ExoPlaybackException(String message, Throwable cause, StartTimeStats startTimeStats) {
        super(message, cause);
        Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer/ExoPlaybackException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
        if (!DexBridge.startMeasureIfSDKEnabled("com.google.android.exoplayer|Lcom/google/android/exoplayer/ExoPlaybackException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V")) {
          return;
        }
        this.caughtAtTopLevel = false;
    }

  /**
   * This is the only private constructor whose flag value comes from its caller rather than a
   * fixed false.
   */
  private ExoPlaybackException(Throwable cause, boolean caughtAtTopLevel, StartTimeStats startTimeStats) {
        super(cause);
        Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer/ExoPlaybackException;-><init>(Ljava/lang/Throwable;Z)V");
        if (!DexBridge.startMeasureIfSDKEnabled("com.google.android.exoplayer|Lcom/google/android/exoplayer/ExoPlaybackException;-><init>(Ljava/lang/Throwable;Z)V")) {
          return;
        }
        this.caughtAtTopLevel = caughtAtTopLevel;
    }

  public ExoPlaybackException(String message) {
    this(message, StartTimeStats.getInstance());
    Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer/ExoPlaybackException;-><init>(Ljava/lang/String;)V");
    StartTimeStats.getInstance().stopMeasure("Lcom/google/android/exoplayer/ExoPlaybackException;-><init>(Ljava/lang/String;)V");
}

  public ExoPlaybackException(String message, Throwable cause) {
    this(message, cause, StartTimeStats.getInstance());
    Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer/ExoPlaybackException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
    StartTimeStats.getInstance().stopMeasure("Lcom/google/android/exoplayer/ExoPlaybackException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
}

  public ExoPlaybackException(Throwable cause) {
    this(cause, StartTimeStats.getInstance());
    Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer/ExoPlaybackException;-><init>(Ljava/lang/Throwable;)V");
    StartTimeStats.getInstance().stopMeasure("Lcom/google/android/exoplayer/ExoPlaybackException;-><init>(Ljava/lang/Throwable;)V");
}

  /**
   * Package-private, so only code in com.google.android.exoplayer can set the flag through
   * construction. Outside callers get the three public forms, which all start with the flag false.
   */
  ExoPlaybackException(Throwable cause, boolean caughtAtTopLevel) {
    this(cause, caughtAtTopLevel, StartTimeStats.getInstance());
    Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer/ExoPlaybackException;-><init>(Ljava/lang/Throwable;Z)V");
    StartTimeStats.getInstance().stopMeasure("Lcom/google/android/exoplayer/ExoPlaybackException;-><init>(Ljava/lang/Throwable;Z)V");
}

}
