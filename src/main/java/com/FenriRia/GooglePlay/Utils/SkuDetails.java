/*
 * Parses one product's details JSON once, at construction, into read-only fields. The item type
 * comes from the query that fetched the details, not from the JSON. Absent fields read as empty
 * strings, and only unparsable JSON throws.
 */
package com.FenriRia.GooglePlay.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store's details of one product, parsed from the details JSON.
 */
public class SkuDetails {
	private final String mItemType;
	private final String mSku;
	private final String mPrice;
	private final String mCurrency;
	private final String mTitle;
	private final String mDescription;

	public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
		mItemType = itemType;
		JSONObject o = new JSONObject(jsonSkuDetails);
		mSku = o.optString("productId");
		// Kept as a string exactly as the JSON gives it, not parsed into a number.
		mPrice = o.optString("price");
		mCurrency = o.optString("price_currency_code");
		mTitle = o.optString("title");
		mDescription = o.optString("description");
	}

	public String getItemType() { return mItemType; }
	public String getSku() { return mSku; }
	public String getPrice() { return mPrice; }
	public String getCurrency() { return mCurrency; }
	public String getTitle() { return mTitle; }
	public String getDescription() { return mDescription; }

	@Override
	public String toString() {
		return "SkuDetails:" + mSku + " " + mTitle + " " + mPrice + " " + mCurrency;
	}
}
