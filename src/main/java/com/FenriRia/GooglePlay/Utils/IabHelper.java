/*
 * Binds the Play Store billing service, then drives purchases, inventory queries and consumption
 * through it. startSetup has to succeed before the other calls, because they use mService and
 * mSubscriptionsSupported, which its connection callback sets. A purchase is split between two
 * methods. launchPurchaseFlow stores the request code, listener and item type in fields, and
 * handleActivityResult reads them back when the activity result arrives, so a second launch
 * replaces the first one's pending state. queryInventoryAsync and consumeAsync run the blocking
 * service calls on a new thread and post the answer to the main thread through mHandler. Purchase
 * JSON from the service must pass verifyPurchase before it is reported as a success or added to an
 * Inventory.
 */
package com.FenriRia.GooglePlay.Utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the Play Store's in-app billing service (version 3). Every purchase that the service
 * reports is checked against the app's base64 RSA public key; one whose signature does not verify
 * counts as failed.
 */
public class IabHelper {
	/**
	 * Response codes returned by the billing service. getResponseDesc also names codes 4, 5, 7 and
	 * 8, which have no constant here.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

	/**
	 * Codes produced by the helper itself rather than the service. They are all negative, so they
	 * stay apart from the service codes above.
	 */
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_UNKNOWN_ERROR = -1008;
	public static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;

	/**
	 * Item types passed to isBillingSupported, getBuyIntent, getPurchases and getSkuDetails, and
	 * stored in each Purchase and SkuDetails built from the replies.
	 */
	public static final String ITEM_TYPE_INAPP = "inapp";
	public static final String ITEM_TYPE_SUBS = "subs";

	/**
	 * Keys of the Bundle and Intent extras that the service's requests and replies use.
	 */
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
	public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
	public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
	public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
	public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
	public static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
	public static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";

	private static final String TAG = "IabHelper";

	/**
	 * Callbacks for the asynchronous operations. Setup answers come from the service connection
	 * and purchase answers come from handleActivityResult. Inventory and consume answers are
	 * posted through mHandler.
	 */
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/**
	 * Holds the application context rather than ctx itself, so a helper that outlives an activity
	 * keeps no reference to it. It is used for binding and supplies the package name on every
	 * service call.
	 */
	private final Context mContext;
	private final String mSignatureBase64;
	/**
	 * Bound to the main looper, so posted listener calls run on the main thread no matter which
	 * worker thread posted them.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Null until onServiceConnected runs, and null again after a disconnect. queryInventory
	 * refuses to run while it is null.
	 */
	private IInAppBillingService mService;
	private ServiceConnection mServiceConn;
	/**
	 * Set during setup from the second isBillingSupported check. While it is false, subscription
	 * purchases are refused and inventory queries skip subscriptions.
	 */
	private boolean mSubscriptionsSupported;

	/**
	 * State of the one pending purchase. launchPurchaseFlow writes it just before starting the buy
	 * intent, and handleActivityResult reads it.
	 */
	private int mRequestCode;
	private String mPurchasingItemType;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	/**
	 * Turns a code into a label that IabResult appends to its message. For example, 7 gives "Item
	 * Already Owned". An unlisted code such as 2, or IABHELPER_UNKNOWN_ERROR, gives "2:Unknown" or
	 * "-1008:Unknown".
	 */
	public static String getResponseDesc(int code) {
		switch (code) {
			case BILLING_RESPONSE_RESULT_OK: return "OK";
			case BILLING_RESPONSE_RESULT_USER_CANCELED: return "User Canceled";
			case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE: return "Billing Unavailable";
			case 4: return "Item unavailable";
			case 5: return "Developer Error";
			case BILLING_RESPONSE_RESULT_ERROR: return "Error";
			case 7: return "Item Already Owned";
			case 8: return "Item not owned";
			case IABHELPER_REMOTE_EXCEPTION: return "Remote exception during initialization";
			case IABHELPER_BAD_RESPONSE: return "Bad response received";
			case IABHELPER_VERIFICATION_FAILED: return "Purchase signature verification failed";
			case IABHELPER_SEND_INTENT_FAILED: return "Send intent failed";
			case IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE: return "Subscriptions not available";
			default: return String.valueOf(code) + ":Unknown";
		}
	}

	/**
	 * Binds the billing service and checks that in-app items are supported; the listener is
	 * answered once, on the main thread.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		// The version checks run inside the connection callback, because the binder exists only
		// once the bind completes.
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				mService = IInAppBillingService.Stub.asInterface(service);
				// If the connection delivers no usable interface, setup ends with an unavailable
				// result.
				if (mService == null) {
					listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
					return;
				}
				String packageName = mContext.getPackageName();
				try {
					// Setup succeeds only if API version 3 supports in-app items. Any other code
					// ends setup with that code.
					int response = mService.isBillingSupported(3, packageName, ITEM_TYPE_INAPP);
					if (response != BILLING_RESPONSE_RESULT_OK) {
						listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
						return;
					}
					// Subscription support is optional. A failed check only leaves the flag false,
					// and setup still reports success.
					mSubscriptionsSupported = mService.isBillingSupported(3, packageName, ITEM_TYPE_SUBS) == BILLING_RESPONSE_RESULT_OK;
				} catch (RemoteException e) {
					listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
					return;
				}
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Clearing mService makes later queryInventory calls throw instead of calling a
				// dead binder.
				mService = null;
			}
		};

		// Setting the package limits the bind to the Play Store app's billing service.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		// When bindService returns false, no connection callback follows, so the listener is
		// answered here.
		if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
		}
	}

	/**
	 * Both public overloads only choose the item type before calling the private
	 * launchPurchaseFlow.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		launchPurchaseFlow(act, sku, ITEM_TYPE_INAPP, requestCode, listener, extraData);
	}

	public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		launchPurchaseFlow(act, sku, ITEM_TYPE_SUBS, requestCode, listener, extraData);
	}

	/**
	 * Asks the service for a buy intent and starts it for result; the result comes back through
	 * handleActivityResult. A refused buy intent answers the listener at once.
	 */
	private void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		// Checked before the service is called. The flag is false both when setup found no support
		// and when setup has not finished.
		if (itemType.equals(ITEM_TYPE_SUBS) && !mSubscriptionsSupported) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE, "Subscriptions are not available."), null);
			return;
		}
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, itemType, extraData);
			// A bundle without RESPONSE_CODE counts as OK, as getResponseCodeFromBundle shows.
			int response = getResponseCodeFromBundle(buyIntentBundle);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
			// The pending state is stored only once a buy intent exists, so a refused request
			// leaves any earlier purchase state as it was.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			mPurchasingItemType = itemType;
			// The activity receives the result in onActivityResult under requestCode and must pass
			// it on to handleActivityResult.
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (android.content.IntentSender.SendIntentException e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
		} catch (RemoteException e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
		}
	}

	/**
	 * Answers the pending purchase's listener; false when requestCode is not that purchase's.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code belongs to some other flow of the activity, so false tells the
		// caller to handle it there.
		if (requestCode != mRequestCode) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// The listener is cleared before anything else, so a repeated result for the same code
		// returns true without answering a second time.
		mPurchaseListener = null;
		if (listener == null) {
			return true;
		}
		if (data == null) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
			return true;
		}
		// Read from the intent extras, where a missing RESPONSE_CODE also counts as OK.
		int responseCode = getResponseCodeFromIntent(data);
		String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
		String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);

		// How a result is classified. RESULT_OK with response 0 goes on to parsing and
		// verification. RESULT_OK with, say, response 1 reports 1 as a failure. RESULT_CANCELED
		// reports a user cancel whatever the extras hold. Any other resultCode reports an unknown
		// error.
		if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
			if (purchaseData == null || dataSignature == null) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_ERROR, "IAB returned null purchaseData or dataSignature"), null);
				return true;
			}
			Purchase purchase;
			try {
				// Parsing happens before verification, so a failed check can still give the
				// listener the parsed purchase and name its sku in the message.
				purchase = new Purchase(mPurchasingItemType, purchaseData, dataSignature);
			} catch (JSONException e) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
				return true;
			}
			// Only this failure passes the Purchase to the listener. Every other failure passes
			// null.
			if (!verifyPurchase(mSignatureBase64, purchaseData, dataSignature)) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for sku " + purchase.getSku()), purchase);
				return true;
			}
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		} else if (resultCode == Activity.RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(responseCode, "Problem purchashing item."), null);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
		} else {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_ERROR, "Unknown purchase response."), null);
		}
		return true;
	}

	/**
	 * Reads the owned items and subscriptions and, when querySkuDetails is set, the details of
	 * those and of moreSkus. Blocks on the billing service.
	 */
	public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
		// Throws instead of calling the service before setup connected it or after a disconnect.
		if (mService == null) {
			throw new IabException(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service is not connected.");
		}
		try {
			Inventory inv = new Inventory();
			// Owned purchases are read first, because querySkuDetails asks for the details of
			// their skus.
			queryPurchases(inv, ITEM_TYPE_INAPP);
			if (mSubscriptionsSupported) {
				queryPurchases(inv, ITEM_TYPE_SUBS);
			}
			if (querySkuDetails) {
				querySkuDetails(ITEM_TYPE_INAPP, inv, moreSkus);
				if (mSubscriptionsSupported) {
					querySkuDetails(ITEM_TYPE_SUBS, inv, moreSkus);
				}
			}
			return inv;
		} catch (RemoteException e) {
			// Remote and JSON failures from any step become IabException, so callers deal with one
			// exception type. IabExceptions thrown by the helper methods pass through unchanged.
			throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
		} catch (JSONException e) {
			throw new IabException(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
		}
	}

	/**
	 * Runs queryInventory on a worker thread and answers the listener on the main thread.
	 */
	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus, final QueryInventoryFinishedListener listener) {
		// Each call starts its own thread, which keeps the blocking service calls off the main
		// thread where the listener later runs.
		new Thread(new Runnable() {
			public void run() {
				// Starts as success. It is replaced by the exception's result on failure, and in
				// that case the listener receives a null inventory.
				IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
				Inventory inv = null;
				try {
					inv = queryInventory(querySkuDetails, moreSkus);
				} catch (IabException e) {
					result = e.getResult();
				}
				final IabResult finalResult = result;
				final Inventory finalInv = inv;
				mHandler.post(new Runnable() {
					public void run() {
						listener.onQueryInventoryFinished(finalResult, finalInv);
					}
				});
			}
		}).start();
	}

	/**
	 * Consumes an owned in-app item on a worker thread and answers the listener on the main thread.
	 */
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		new Thread(new Runnable() {
			public void run() {
				IabResult result;
				try {
					// Only in-app items can be consumed. Any other type is answered with a
					// bad-response result and the service is not contacted.
					if (!ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
						result = new IabResult(IABHELPER_BAD_RESPONSE, "Items of type '" + purchase.getItemType() + "' can't be consumed.");
					} else if (TextUtils.isEmpty(purchase.getToken())) {
						result = new IabResult(IABHELPER_BAD_RESPONSE, "PurchaseInfo is missing token for sku: " + purchase.getSku());
					} else {
						int response = mService.consumePurchase(3, mContext.getPackageName(), purchase.getToken());
						// The service's code becomes the result's code, so any non-zero reply
						// reaches the listener as a failure.
						result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Successful consume of sku " + purchase.getSku() : "Error consuming sku " + purchase.getSku());
					}
				} catch (RemoteException e) {
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming.");
				}
				final IabResult finalResult = result;
				mHandler.post(new Runnable() {
					public void run() {
						listener.onConsumeFinished(purchase, finalResult);
					}
				});
			}
		}).start();
	}

	/**
	 * Reads owned items page by page. Each reply may carry a continuation token, which is sent
	 * back to fetch the next page, and the loop ends when a reply has an empty or missing token.
	 */
	private void queryPurchases(Inventory inv, String itemType) throws RemoteException, JSONException, IabException {
		String continueToken = null;
		do {
			Bundle ownedItems = mService.getPurchases(3, mContext.getPackageName(), itemType, continueToken);
			int response = getResponseCodeFromBundle(ownedItems);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				throw new IabException(response, "Error refreshing inventory (querying owned items).");
			}
			ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
			ArrayList<String> signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
			if (purchaseDataList == null || signatureList == null) {
				throw new IabException(IABHELPER_BAD_RESPONSE, "Bundle returned from getPurchases() doesn't contain required fields.");
			}
			// Data and signatures are paired by index. An entry that fails verification is logged
			// and left out, and the rest of the query goes on.
			for (int i = 0; i < purchaseDataList.size(); ++i) {
				String purchaseData = purchaseDataList.get(i);
				String signature = signatureList.get(i);
				if (verifyPurchase(mSignatureBase64, purchaseData, signature)) {
					// Inventory keys purchases by sku, so a later purchase with the same sku
					// replaces an earlier one.
					inv.addPurchase(new Purchase(itemType, purchaseData, signature));
				} else {
					Log.w(TAG, "Purchase signature verification FAILED, not adding item: " + purchaseData);
				}
			}
			continueToken = ownedItems.getString(INAPP_CONTINUATION_TOKEN);
		} while (!TextUtils.isEmpty(continueToken));
	}

	/**
	 * Builds the list from this type's owned skus plus moreSkus, with no duplicates. For example,
	 * owned [a] and moreSkus [a, b] send [a, b]. moreSkus is added for each item type that is
	 * queried.
	 */
	private void querySkuDetails(String itemType, Inventory inv, List<String> moreSkus) throws RemoteException, JSONException, IabException {
		ArrayList<String> skuList = new ArrayList<String>();
		for (Purchase purchase : inv.getAllPurchases()) {
			if (purchase.getItemType().equals(itemType)) {
				skuList.add(purchase.getSku());
			}
		}
		if (moreSkus != null) {
			for (String sku : moreSkus) {
				if (!skuList.contains(sku)) {
					skuList.add(sku);
				}
			}
		}
		// With no skus to ask for, no service call is made and no details are added.
		if (skuList.isEmpty()) {
			return;
		}
		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList(GET_SKU_DETAILS_ITEM_LIST, skuList);
		Bundle skuDetails = mService.getSkuDetails(3, mContext.getPackageName(), itemType, querySkus);
		int response = getResponseCodeFromBundle(skuDetails);
		if (response != BILLING_RESPONSE_RESULT_OK) {
			throw new IabException(response, "Error querying prices of items.");
		}
		ArrayList<String> responseList = skuDetails.getStringArrayList(RESPONSE_GET_SKU_DETAILS_LIST);
		if (responseList == null) {
			throw new IabException(IABHELPER_BAD_RESPONSE, "getSkuDetails() returned a bundle with neither an error nor a detail list.");
		}
		for (String json : responseList) {
			inv.addSkuDetails(new SkuDetails(itemType, json));
		}
	}

	/**
	 * A null bundle or a missing RESPONSE_CODE counts as OK. The code may arrive as Integer or
	 * Long, and any other type gives IABHELPER_BAD_RESPONSE.
	 */
	private static int getResponseCodeFromBundle(Bundle b) {
		Object o = b == null ? null : b.get(RESPONSE_CODE);
		if (o == null) {
			return BILLING_RESPONSE_RESULT_OK;
		} else if (o instanceof Integer) {
			return (Integer) o;
		} else if (o instanceof Long) {
			return (int) ((Long) o).longValue();
		}
		return IABHELPER_BAD_RESPONSE;
	}

	private static int getResponseCodeFromIntent(Intent i) {
		return getResponseCodeFromBundle(i.getExtras());
	}

	/**
	 * True only when signature is a valid SHA1withRSA signature of signedData under the base64
	 * X.509 public key.
	 */
	private static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
		// An empty key, data or signature fails before any cryptographic work.
		if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
			Log.e(TAG, "Purchase verification failed: missing data.");
			return false;
		}
		try {
			// Any failure while decoding the key or signature, or in the crypto provider, is
			// caught below and counts as unverified.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(signedData.getBytes());
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			Log.e(TAG, "Purchase verification failed: " + e);
			return false;
		}
	}
}
