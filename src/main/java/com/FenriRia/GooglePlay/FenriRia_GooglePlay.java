/*
 * Bridges Google Play in-app billing to a Unity scene and reports every outcome through
 * UnityPlayer.UnitySendMessage calls to the game object named at initialization.
 * InitializeBudgeStore must run first: it creates the product id lists and builds the IabHelper on
 * the UI thread. GetProductInformation, BuyAsset and RestorePurchases then check that helper setup
 * succeeded. Product requests are batched through a pending list and a current list, guarded by
 * m_IsRequestingProductInformation, so one asynchronous inventory query runs at a time and ids
 * that arrive meanwhile are queried when it returns. Purchases go through a proxy activity that
 * hands the result back to m_PurchaseFinishedListener.
 */
package com.FenriRia.GooglePlay;

import android.content.Intent;
import android.util.Log;

import com.FenriRia.GooglePlay.Utils.IabException;
import com.FenriRia.GooglePlay.Utils.IabHelper;
import com.FenriRia.GooglePlay.Utils.IabResult;
import com.FenriRia.GooglePlay.Utils.Inventory;
import com.FenriRia.GooglePlay.Utils.Purchase;
import com.FenriRia.GooglePlay.Utils.SkuDetails;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FenriRia_GooglePlay {
	/**
	 * Set only in the setup callback once the helper reports success; it stays false if setup
	 * fails, which also makes CanMakePurchases return false.
	 */
	private static boolean m_IsHelperInitialized = false;
	/**
	 * True while an asynchronous inventory query for product information or a restore is in
	 * flight; cleared at the end of the inventory listener.
	 */
	private static boolean m_IsRequestingProductInformation = false;
	/**
	 * Derived in BuyAsset from the product id and passed to the proxy activity to choose the
	 * subscription or one-time purchase flow.
	 */
	private static boolean m_IsSubscription;
	
	/**
	 * Name of the Unity game object that receives every UnitySendMessage callback.
	 */
	private static String m_CallbackObjectName;
	private static String m_Base64EncodedPublicKey;
	/**
	 * Ids in the query currently in flight; the listener reads them to know which SkuDetails to
	 * report.
	 */
	private static ArrayList<String> m_ProductRequestIds;
	/**
	 * Ids requested while no query could start yet; QueryInventory moves them to
	 * m_ProductRequestIds.
	 */
	private static ArrayList<String> m_PendingProductRequestIds;
	/**
	 * Empty when no purchase is active; BuyAsset refuses to start another while it holds an id,
	 * and the purchase listener resets it.
	 */
	private static String m_ProductIdForPurchase = ""; 
	private static String m_DeveloperPayload = "";
	private static boolean m_IsRestoringPurchases = false;
	private static boolean m_IsDevMode = false;
	
	/**
	 * Public so the proxy activity can launch purchase flows and forward activity results through
	 * the same helper.
	 */
	public static IabHelper m_Helper;
	
	private static String TAG = "FenriRia_GooglePlay";


	
	/**
	 * Handles the results of both product information queries and restores. On failure it only
	 * logs in dev mode, but in every case it clears the request flag and starts a follow-up query
	 * for pending ids.
	 */
	private static IabHelper.QueryInventoryFinishedListener m_QueryInventoryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
	    public void onQueryInventoryFinished(IabResult result, Inventory inv) {
	        
	        if (result.isFailure()) {
	        	if(m_IsDevMode)
	        	{
					Log.e(TAG, "Error retrieving inventory: " + result);
	        	}

	        }
	        else {
	        	// Sends back information for all skuDetails previously requested
	        	for (int i = 0; i < m_ProductRequestIds.size(); i++) {
			        // A null SkuDetails for an id is logged and skipped by SendSkuDetailsToUnity
			        // rather than aborting the loop.
			        SkuDetails skuDetails = inv.getSkuDetails(m_ProductRequestIds.get(i));
			        
			        SendSkuDetailsToUnity(skuDetails);
				}
	        	
		        // Cleared after reporting so the next batch starts from an empty list.
		        m_ProductRequestIds.clear();
		        
		        // Restores reuse this listener, so this flag decides whether owned SKUs are also
		        // reported.
		        if(m_IsRestoringPurchases)
		        {
		        	m_IsRestoringPurchases = false;
		        	
		        	List<String> allOwnedSkus = inv.getAllOwnedSkus();
		        	String restoredProducts = "";
		        	for (int i = 0; i < allOwnedSkus.size(); i++) {
		        		// Every SKU is followed by a comma, so owned "a" and "b" give "a,b,", and
		        		// no owned SKUs give an empty string.
		        		restoredProducts = String.format("%s%s%s", restoredProducts, allOwnedSkus.get(i), ",");
		        	}
		        	
		        	UnityPlayer.UnitySendMessage(m_CallbackObjectName, "RestoreCompleted", restoredProducts);
		        }
	        	
	        }
	        
	        // Must be cleared before the check below, because QueryInventory does nothing while
	        // the flag is set.
	        m_IsRequestingProductInformation = false;
	        
	        // in case product information has been requested while this request was returning
	        if(m_PendingProductRequestIds.size() > 0)
	        {
	        	QueryInventory();
	        }
	    }
	    
	    // Sends one product as a series of messages bracketed by ProductIdStart and ProductIdEnd
	    // carrying the SKU, so the Unity side can group the fields that arrive between them.
	    private void SendSkuDetailsToUnity(SkuDetails skuDetails)
	    {
	        if(skuDetails == null)
	        {
	        	DevModeLogDebug("Attempted SendSkuDetailsToUnity with null skuDetails");
	        	return;
	        }
	        
	        // Send start ProductId delimiter
	        UnityPlayer.UnitySendMessage(m_CallbackObjectName, "ProductIdStart", skuDetails.getSku());
	        
	        // Send SkuDetails
	        UnityPlayer.UnitySendMessage(m_CallbackObjectName, "ProductTitle", skuDetails.getTitle());
	        UnityPlayer.UnitySendMessage(m_CallbackObjectName, "ProductDescription", skuDetails.getDescription());
	        UnityPlayer.UnitySendMessage(m_CallbackObjectName, "ProductCurrency", skuDetails.getCurrency());
	        UnityPlayer.UnitySendMessage(m_CallbackObjectName, "ProductPrice", skuDetails.getPrice());
	        
	        // Send end ProductId delimiter
	        UnityPlayer.UnitySendMessage(m_CallbackObjectName, "ProductIdEnd", skuDetails.getSku());
	        
	    	// The currency is sent in place of the store country
	        UnityPlayer.UnitySendMessage(m_CallbackObjectName, "ProductStoreCountry", skuDetails.getCurrency());
	    }
	};
	
	
	/**
	 * Called by the helper when a purchase flow ends. It reports the signature and receipt when a
	 * Purchase is present, then exactly one of cancelled, completed or failed, then always
	 * PurchaseTransactionOver.
	 */
	public static IabHelper.OnIabPurchaseFinishedListener m_PurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
	    public void onIabPurchaseFinished(IabResult result, Purchase info) {
	    	if( info != null )
	    	{
		        UnityPlayer.UnitySendMessage(m_CallbackObjectName, "PurchaseSignature", info.getSignature());
		        UnityPlayer.UnitySendMessage(m_CallbackObjectName, "PurchaseReceipt", info.getOriginalJson());
	    	}
	        
	        // 7: item already owned
	        if ((result.getResponse() == IabHelper.BILLING_RESPONSE_RESULT_USER_CANCELED)) {
	    		UnityPlayer.UnitySendMessage(m_CallbackObjectName, "PurchaseCancelled", m_ProductIdForPurchase);
	        }

	        else if (result.getResponse() == IabHelper.BILLING_RESPONSE_RESULT_OK || result.getResponse() == 7) {
	        	UnityPlayer.UnitySendMessage(m_CallbackObjectName, "PurchaseCompleted", m_ProductIdForPurchase);
	        }

	        else {
	        	UnityPlayer.UnitySendMessage(m_CallbackObjectName, "PurchaseFailed", m_ProductIdForPurchase);
	        }
	    	
	    	UnityPlayer.UnitySendMessage(m_CallbackObjectName, "PurchaseTransactionOver", "");
	    	// Clearing the id lets BuyAsset start the next purchase.
	    	m_ProductIdForPurchase = "";
	    }
	};
	
	// Public methods
	public static void InitializeBudgeStore(String callbackObjectName, String base64EncodedPublicKey, boolean devMode)
	{
		
		// Stores the callback target and key, creates both request lists and starts asynchronous
		// helper setup; the other public methods dereference these lists and the helper, so this
		// call must come first.
		m_CallbackObjectName = callbackObjectName;
		m_Base64EncodedPublicKey = base64EncodedPublicKey;
		
		m_ProductRequestIds = new ArrayList<String>();
		m_PendingProductRequestIds = new ArrayList<String>();
		m_IsDevMode = devMode;
		
		// Initialize the billing helper
		InitBilling();
	}
	
	/**
	 * Queues the id, skipping duplicates already pending, and starts a query only when setup is
	 * done and no query is running. Otherwise the id stays pending until a later call or the
	 * running query's listener sends it.
	 */
	public static void GetProductInformation(String product)
	{
		// Save productId(s)
		
		if(!m_PendingProductRequestIds.contains(product))
		{
			m_PendingProductRequestIds.add(product);
		}
		
		// Start product information request
		if(m_IsHelperInitialized && !m_IsRequestingProductInformation)
		{
			QueryInventory();
		}
		else
		{
			// This branch is also taken while a query is running; in that case the id is still
			// queued for the listener's follow-up query.
			DevModeLogError("Getting Product Information before Store is initialized");
		}
	}
	
	public static void BuyAsset(String product)
	{
		BuyAsset(product, "");
	}
	
	public static void BuyAsset(String product, String developerPayload)
	{
		if(!m_IsHelperInitialized)
		{
			DevModeLogError("Getting Product Information before Store is initialized");
			return;
		}
		
		// Only let 1 purchase be active at a time
		if(!m_ProductIdForPurchase.isEmpty())
		{
			return;
		}
		
		if(product == null)
		{
			return;
		}
		
		// Any id containing "month" in any letter case counts as a subscription, e.g.
		// "Gold_Monthly".
		m_IsSubscription = product.toLowerCase().contains("month");
		
		// Check whether not a subscription service and if the user has already purchased
		if( !IsProductPurchased(product) || m_IsSubscription )
		{
			m_ProductIdForPurchase = product;
			m_DeveloperPayload = developerPayload;
			// Start the purchase activity from the UI thread
			UnityPlayer.currentActivity.runOnUiThread( new Runnable() {
				public void run() 
				{
					Intent intent = new Intent(UnityPlayer.currentActivity, FenriRia_GooglePlay_ProxyActivity.class);
					intent.putExtra("product", m_ProductIdForPurchase);
					intent.putExtra("developerPayload", m_DeveloperPayload);
					intent.putExtra("isSubscription", m_IsSubscription);
					UnityPlayer.currentActivity.startActivity(intent);
				}	
			});
		}
		else
		{
			// Owned non-subscription products skip the store and close the transaction at once.
			UnityPlayer.UnitySendMessage(m_CallbackObjectName, "PurchaseCompleteAlreadyOwn", product);
			UnityPlayer.UnitySendMessage(m_CallbackObjectName, "PurchaseTransactionOver", "");
		}
		
		
	}
	
	/**
	 * products is a space-separated id list, so "a b" becomes ["a", "b"]; the results arrive in
	 * m_QueryInventoryFinishedListener, which sends RestoreCompleted.
	 */
	public static void RestorePurchases(final String products)
	{
		// Refused while a restore or product query is in flight, since both share the listener and
		// the request flag.
		if( !m_IsHelperInitialized || m_IsRestoringPurchases || m_IsRequestingProductInformation)
		{
	        UnityPlayer.UnitySendMessage(m_CallbackObjectName, "RestoreFailed", "");
			DevModeLogError("Restoring Purchases before Store is initialized");
			return;
		}
		m_IsRestoringPurchases = true;
		m_IsRequestingProductInformation = true;
		
		UnityPlayer.currentActivity.runOnUiThread( new Runnable() {
			public void run()
			{
				m_Helper.queryInventoryAsync(true, new ArrayList<String> (Arrays.asList(products.split(" "))), m_QueryInventoryFinishedListener);
			}
		});
	}
	
	/**
	 * Looks up the purchase with a synchronous inventory query and consumes it asynchronously; an
	 * id with no purchase is ignored.
	 */
	public static void ConsumePurchase(String productId)
	{
		try {
			Inventory inventory = m_Helper.queryInventory(true, null);
			Purchase purchase = inventory.getPurchase(productId);
			if (purchase != null )
			{
				m_Helper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener(){
					
					@Override
					public void onConsumeFinished(Purchase purchase, IabResult result) {
						// Logged when consumption finishes, whatever the result, and only in dev
						// mode.
						DevModeLogError("Purchase " + productId + " is consumed.");
					}
					
				});
				
			}
		} catch (IabException e) {
			DevModeLogError("ConsumePurchase (productId == " + productId + ") Failed.");
		}
	}
	
	/**
	 * Synchronous query; any IabException yields false, so a failed query reads as not owned.
	 */
	public static boolean IsProductPurchased(String productId)
	{
		boolean result = false;
		
		try {
			Inventory inventory = m_Helper.queryInventory(true, null);
			result = inventory.getAllOwnedSkus().contains(productId);
		} catch (IabException e) {
			DevModeLogError("IsProductPurchased (productId == " + productId + ") Failed.");
			result = false;
		}
		
		return result; 
	}

	/**
	 * Sends LoadAppReceipt with JSON shaped as {"InAppPurchaseReceipt":[...]}, where each entry is
	 * a purchase's original JSON with a "type" field added; does nothing before setup succeeds.
	 */
	public static void RequestReceipt(){
		// Send all purchases to Unity as a JSON receipt
		if(m_IsHelperInitialized) {			
			try {
				final Inventory inventory = m_Helper.queryInventory(true, null);
				
				final List<Purchase> allPurchases = inventory.getAllPurchases();
				StringBuilder strbuild=new StringBuilder("");
				strbuild.append("{");
				strbuild.append("\"InAppPurchaseReceipt\":");
				strbuild.append("[");
				
				for( Purchase p : allPurchases ) {
					String obj = ",\"type\":\"" + p.getItemType() + "\"";
					String originalJson = p.getOriginalJson();
					// The type field goes before the last closing brace, e.g. {"productId":"x"}
					// with type "inapp" becomes {"productId":"x","type":"inapp"}.
					originalJson = originalJson.substring(0, originalJson.lastIndexOf("}")) + 
							obj + originalJson.substring(originalJson.lastIndexOf("}"), originalJson.length());
					strbuild.append(originalJson);
					
					// Adds a comma between entries but not after the last one.
					if (allPurchases.indexOf(p) < allPurchases.size() - 1) {
						strbuild.append(",");
					}
				}
				strbuild.append("]");
				strbuild.append("}");
				UnityPlayer.UnitySendMessage(m_CallbackObjectName, "LoadAppReceipt", strbuild.toString());
			} catch (IabException e) {
				DevModeLogError("RequestReceipt Failed.");
			}
	        
		}
	}
	
	/**
	 * Synchronous form of the restore report: sends RestoreCompleted with every owned SKU followed
	 * by a comma, and does nothing when the flag is false.
	 */
	public static void RestoreOnFirstLaunch(String callbackGameobjectName, boolean restoreOnFirstLaunch) 
	{
		if( restoreOnFirstLaunch) {
			try {
				Inventory inventory = m_Helper.queryInventory(true, null);
				
				List<String> allOwnedSkus = inventory.getAllOwnedSkus();
	        	String restoredProducts = "";
	        	
	        	for (int i = 0; i < allOwnedSkus.size(); i++) {
	        		restoredProducts = String.format("%s%s%s", restoredProducts, allOwnedSkus.get(i), ",");
	        	}
	        	
	        	UnityPlayer.UnitySendMessage(m_CallbackObjectName, "RestoreCompleted", restoredProducts);
			} catch (IabException e) {
				DevModeLogError("RestoreOnFirstLaunch Failed.");
			}
        	
		}
	}
	
	public static boolean CanMakePurchases()
	{
		return m_IsHelperInitialized;
	}
		
	public static void CancelPurchase()
	{
	}
	
	// utility methods
	private static void InitBilling()
	{
		// Set up the billing helper on the UI thread
		UnityPlayer.currentActivity.runOnUiThread( new Runnable() {
			public void run() {
				
				// Prepare the billing adapter
				m_Helper = new IabHelper(UnityPlayer.currentActivity, m_Base64EncodedPublicKey);
				
			    // Setup finishes asynchronously; on failure the flag stays false, so later store
			    // calls log and return.
			    m_Helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			        public void onIabSetupFinished(IabResult result) {
			            if (!result.isSuccess()) {
			            	DevModeLogError("Problem setting up In-App Billing: " + result);
			            	return;
			            }

			            // The in-app billing helper can accept queries once it is initialized
			            m_IsHelperInitialized = true;
			            
			            // Send the receipt, then ask the Unity wrapper to run RestoreOnFirstLaunch
			            RequestReceipt();
			            UnityPlayer.UnitySendMessage(m_CallbackObjectName, "RestoreOnFirstLaunch", "");
			        }
			    });
			}
		});
	}
	
	/**
	 * Does nothing while a query is in flight. Otherwise it moves every pending id into the
	 * current list and starts the asynchronous query on the UI thread, and the listener resets the
	 * flag.
	 */
	private static void QueryInventory()
	{
		if(!m_IsRequestingProductInformation)
		{
		
			// Prepare for the request
			m_IsRequestingProductInformation = true;
			// Clearing first drops ids left from an earlier batch so the listener reports only
			// this one.
			m_ProductRequestIds.clear();
			
			// Transfer productIds to current list
			for (String productId : m_PendingProductRequestIds) {
				m_ProductRequestIds.add(productId);
			}
			m_PendingProductRequestIds.clear();
			
			// Query the inventory from the UI thread
			UnityPlayer.currentActivity.runOnUiThread( new Runnable() {
				public void run() {
					// The listener reads m_ProductRequestIds later, so the list must not change
					// until the query returns; GetProductInformation only touches the pending
					// list.
					m_Helper.queryInventoryAsync(true, m_ProductRequestIds, m_QueryInventoryFinishedListener);
				}
			});
		}
	}
	
	private static void DevModeLogDebug(String message)
	{
		// Debug and error logging are both silenced outside dev mode.
		if(m_IsDevMode)
		{
			Log.d(TAG, message);
		}
	}
	
	private static void DevModeLogError(String message)
	{
		if(m_IsDevMode)
		{
			Log.e(TAG, message);
		}
	}
}
