// Stand-in for Google Play services' AdvertisingIdClient: with no Play services to ask, the id is
// made once and kept in the app's own preferences, so it stays the same.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdvertisingIdClient {
	public static final class Info {
		private final String mId;

		Info(String id) {
			mId = id;
		}

		public String getId() {
			return mId;
		}
	}

	public static Info getAdvertisingIdInfo(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("advertising_id", Context.MODE_PRIVATE);
		String id = preferences.getString("id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			preferences.edit().putString("id", id).commit();
		}
		return new Info(id);
	}
}
