/*
 * A checked IOException for parse failures that offers four constructor forms: none, message,
 * cause, and message with cause. The class is not final, so other types may extend it. Each public
 * constructor hands StartTimeStats.getInstance() to a private twin, whose extra parameter only
 * makes its signature differ. The twin calls the superconstructor, logs, and starts a measurement
 * keyed by the package-prefixed signature. The public constructor then writes a second log line
 * and calls stopMeasure with the bare signature.
 */
package com.google.android.exoplayer;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.io.IOException;

public class ParserException extends IOException {

  private ParserException(StartTimeStats startTimeStats) {
        super();
        Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer/ParserException;-><init>()V");
        // Nothing follows this early return, so the exception is the same whether or not the check
        // passes; the same holds in each private constructor below.
        if (!DexBridge.startMeasureIfSDKEnabled("com.google.android.exoplayer|Lcom/google/android/exoplayer/ParserException;-><init>()V")) {
          return;
        }
    }

  private ParserException(String message, StartTimeStats startTimeStats) {
        super(message);
        Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer/ParserException;-><init>(Ljava/lang/String;)V");
        if (!DexBridge.startMeasureIfSDKEnabled("com.google.android.exoplayer|Lcom/google/android/exoplayer/ParserException;-><init>(Ljava/lang/String;)V")) {
          return;
        }
    }

  private ParserException(Throwable cause, StartTimeStats startTimeStats) {
        super(cause);
        Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer/ParserException;-><init>(Ljava/lang/Throwable;)V");
        if (!DexBridge.startMeasureIfSDKEnabled("com.google.android.exoplayer|Lcom/google/android/exoplayer/ParserException;-><init>(Ljava/lang/Throwable;)V")) {
          return;
        }
    }

  private ParserException(String message, Throwable cause, StartTimeStats startTimeStats) {
        super(message, cause);
        Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer/ParserException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
        if (!DexBridge.startMeasureIfSDKEnabled("com.google.android.exoplayer|Lcom/google/android/exoplayer/ParserException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V")) {
          return;
        }
    }

  /**
   * Subclasses can reach the class only through these public constructors, because the measuring
   * twins are private.
   */
  public ParserException() {
    this(StartTimeStats.getInstance());
    Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer/ParserException;-><init>()V");
    StartTimeStats.getInstance().stopMeasure("Lcom/google/android/exoplayer/ParserException;-><init>()V");
}

  public ParserException(String message) {
    this(message, StartTimeStats.getInstance());
    Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer/ParserException;-><init>(Ljava/lang/String;)V");
    StartTimeStats.getInstance().stopMeasure("Lcom/google/android/exoplayer/ParserException;-><init>(Ljava/lang/String;)V");
}

  public ParserException(String message, Throwable cause) {
    this(message, cause, StartTimeStats.getInstance());
    Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer/ParserException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
    StartTimeStats.getInstance().stopMeasure("Lcom/google/android/exoplayer/ParserException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
}

  /**
   * With only a cause, the message is derived from cause.toString() as Throwable does, or is null
   * when the cause is null.
   */
  public ParserException(Throwable cause) {
    this(cause, StartTimeStats.getInstance());
    Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer/ParserException;-><init>(Ljava/lang/Throwable;)V");
    StartTimeStats.getInstance().stopMeasure("Lcom/google/android/exoplayer/ParserException;-><init>(Ljava/lang/Throwable;)V");
}

}
