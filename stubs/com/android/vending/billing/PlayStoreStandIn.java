// Stand-in for the Play Store's billing service, run in the app's own process: it serves a
// catalogue that its caller gives it, owns nothing, and answers every purchase as cancelled by
// the user, so nothing is ever paid. Only a test may make it sell (setSigner with a key that the
// test makes); then a bought item is owned and its data are signed with that key.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PlayStoreStandIn extends IInAppBillingService.Stub {
	private final Context mContext;
	private final Map<String, JSONObject> mCatalogue = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> mOwned = new LinkedHashMap<String, JSONObject>();
	private PrivateKey mSigner;
	private Intent mLastPurchaseResult;

	public PlayStoreStandIn(Context context) {
		mContext = context.getApplicationContext();
	}

	/** Adds an item ("inapp" or "subs") to the catalogue. */
	public void addItem(String sku, String type, String title, String description, String price, String currency) {
		try {
			mCatalogue.put(sku, new JSONObject().put("productId", sku).put("type", type).put("title", title)
					.put("description", description).put("price", price).put("price_currency_code", currency));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** For tests only: purchases go through and are signed with this key. */
	public void setSigner(PrivateKey signer) {
		mSigner = signer;
	}

	/** The data that the purchase screen returns for the last sale, or null. */
	public Intent getLastPurchaseResult() {
		return mLastPurchaseResult;
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion >= 3 && ("inapp".equals(type) || "subs".equals(type)) ? 0 : 3;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<String>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
			JSONObject item = mCatalogue.get(sku);
			if (item != null && type.equals(item.optString("type"))) {
				details.add(item.toString());
			}
		}
		Bundle result = response(0);
		result.putStringArrayList("DETAILS_LIST", details);
		return result;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		JSONObject item = mCatalogue.get(sku);
		if (item == null || !type.equals(item.optString("type"))) {
			return response(4);
		}
		if (mOwned.containsKey(sku)) {
			return response(7);
		}
		if (mSigner == null) {
			return response(1);
		}
		try {
			JSONObject purchase = new JSONObject().put("orderId", UUID.randomUUID().toString()).put("packageName", packageName)
					.put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
					.put("developerPayload", developerPayload).put("purchaseToken", UUID.randomUUID().toString());
			mOwned.put(sku, purchase);
			mLastPurchaseResult = new Intent().putExtra("RESPONSE_CODE", 0)
					.putExtra("INAPP_PURCHASE_DATA", purchase.toString()).putExtra("INAPP_DATA_SIGNATURE", sign(purchase.toString()));
		} catch (JSONException e) {
			return response(6);
		}
		Bundle result = response(0);
		result.putParcelable("BUY_INTENT", PendingIntent.getActivity(mContext, 0, new Intent(Intent.ACTION_VIEW), PendingIntent.FLAG_IMMUTABLE));
		return result;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		ArrayList<String> skus = new ArrayList<String>();
		for (JSONObject purchase : mOwned.values()) {
			String sku = purchase.optString("productId");
			if (type.equals(mCatalogue.get(sku).optString("type"))) {
				skus.add(sku);
				data.add(purchase.toString());
				signatures.add(sign(purchase.toString()));
			}
		}
		Bundle result = response(0);
		result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return result;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		for (Map.Entry<String, JSONObject> owned : mOwned.entrySet()) {
			if (owned.getValue().optString("purchaseToken").equals(purchaseToken)) {
				mOwned.remove(owned.getKey());
				return 0;
			}
		}
		return 8;
	}

	private static Bundle response(int code) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", code);
		return bundle;
	}

	private String sign(String data) {
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(mSigner);
			signature.update(data.getBytes());
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}
}
