// Stand-in for the SafeDK instrumentation bridge: every SDK counts as present, and an empty
// object is a new instance of the asked type (null where the type has no public constructor).
package com.safedk.android.internal;

import android.util.Log;

public class DexBridge {
	public static boolean isSDKEnabled(String sdk) {
		return true;
	}

	/** sdkAndSignature is "sdk|signature"; the measure is only logged. */
	public static boolean startMeasureIfSDKEnabled(String sdkAndSignature) {
		Log.d("SafeDK", "start measure " + sdkAndSignature);
		return isSDKEnabled(sdkAndSignature.split("\\|")[0]);
	}

	/** typeDescriptor is a JVM descriptor such as "Ljava/lang/String;". */
	public static Object generateEmptyObject(String typeDescriptor) {
		String className = typeDescriptor.substring(1, typeDescriptor.length() - 1).replace('/', '.');
		try {
			return Class.forName(className).getConstructor().newInstance();
		} catch (Exception e) {
			return null;
		}
	}
}
