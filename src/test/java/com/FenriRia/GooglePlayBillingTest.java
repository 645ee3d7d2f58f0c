/*
 * Runs FenriRia_GooglePlay's billing flow against a PlayStoreStandIn that offers one in-app item
 * and one subscription. Before each test, startStore routes the billing bind to that store,
 * initializes the plug-in with the game's public key and waits for its request to restore on first
 * launch. A purchase goes from BuyAsset through the started proxy activity to onActivityResult
 * with the store's last purchase result; data signed with another key ends as PurchaseFailed.
 */
package com.FenriRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Base64;

import com.FenriRia.GooglePlay.FenriRia_GooglePlay;
import com.FenriRia.GooglePlay.FenriRia_GooglePlay_ProxyActivity;
import com.android.vending.billing.PlayStoreStandIn;
import com.lanbenex.PluginTestBase;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

public class GooglePlayBillingTest extends PluginTestBase {
	/**
	 * Static and created lazily, so one RSA pair serves every test; JUnit makes a new instance per
	 * test, so an instance field would not keep it.
	 */
	private static KeyPair gameKeys;
	private PlayStoreStandIn store;

	private static KeyPair newKeys() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		return generator.generateKeyPair();
	}

	@Before
	public void startStore() throws Exception {
		if (gameKeys == null) {
			gameKeys = newKeys();
		}
		store = new PlayStoreStandIn(activity);
		store.addItem("coins", "inapp", "Coins", "A bag of coins", "$0.99", "USD");
		store.addItem("vip_month", "subs", "VIP", "A month of VIP", "$4.99", "USD");
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// Routes the plug-in's bind of the billing service intent to this store object.
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "PlayStore"), store);
		// The key is Base64 of its X.509 encoding with no line breaks; purchase results are
		// checked against it.
		FenriRia_GooglePlay.InitializeBudgeStore("Store", Base64.encodeToString(gameKeys.getPublic().getEncoded(), Base64.NO_WRAP), true);
		awaitMessage("Store.RestoreOnFirstLaunch()");
	}

	/** Starts the proxy activity that BuyAsset asked for, as Android would. */
	private FenriRia_GooglePlay_ProxyActivity buy(String product) {
		FenriRia_GooglePlay.BuyAsset(product, "payload");
		idle();
		Intent proxy = shadowOf(activity.getApplication()).getNextStartedActivity();
		// The proxy is only created, not resumed; the tests' message checks show that is enough
		// for the store's answer to reach Unity.
		return Robolectric.buildActivity(FenriRia_GooglePlay_ProxyActivity.class, proxy).create().get();
	}

	@Test
	public void initializationSendsReceiptAndAsksForRestore() {
		// With nothing owned the receipt holds an empty InAppPurchaseReceipt array, and it comes
		// before the restore request.
		assertEquals("Store.LoadAppReceipt({\"InAppPurchaseReceipt\":[]})", UnityPlayer.messages.get(0));
		assertTrue(FenriRia_GooglePlay.CanMakePurchases());
	}

	@Test
	public void sendsProductInformationOfItemsAndSubscriptions() throws Exception {
		FenriRia_GooglePlay.GetProductInformation("coins");
		FenriRia_GooglePlay.GetProductInformation("vip_month");
		awaitMessage("Store.ProductIdEnd(vip_month)");
		assertTrue(UnityPlayer.messages.contains("Store.ProductTitle(Coins)"));
		assertTrue(UnityPlayer.messages.contains("Store.ProductPrice($4.99)"));
		assertTrue(UnityPlayer.messages.contains("Store.ProductStoreCountry(USD)"));
	}

	@Test
	public void storeCancelsEveryPurchaseByDefault() {
		buy("coins");
		// Without a signer the store cancels; the cancel is the second-to-last message and nothing
		// becomes owned.
		assertEquals("Store.PurchaseCancelled(coins)", UnityPlayer.messages.get(UnityPlayer.messages.size() - 2));
		assertFalse(FenriRia_GooglePlay.IsProductPurchased("coins"));
	}

	@Test
	public void unknownProductFails() {
		buy("gems");
		assertEquals("Store.PurchaseFailed(gems)", UnityPlayer.messages.get(UnityPlayer.messages.size() - 2));
	}

	@Test
	public void paidPurchaseCompletesThenIsOwnedReceiptedAndConsumed() throws Exception {
		store.setSigner(gameKeys.getPrivate());
		buy("coins").onActivityResult(10001, Activity.RESULT_OK, store.getLastPurchaseResult());
		assertTrue(UnityPlayer.messages.contains("Store.PurchaseCompleted(coins)"));
		assertTrue(FenriRia_GooglePlay.IsProductPurchased("coins"));

		UnityPlayer.messages.clear();
		// Buying an owned in-app item answers at once with PurchaseCompleteAlreadyOwn, without
		// starting the proxy.
		FenriRia_GooglePlay.BuyAsset("coins");
		assertEquals("Store.PurchaseCompleteAlreadyOwn(coins)", UnityPlayer.messages.get(0));

		FenriRia_GooglePlay.RequestReceipt();
		assertTrue(UnityPlayer.messages.get(2).contains("\"productId\":\"coins\""));
		assertTrue(UnityPlayer.messages.get(2).contains(",\"type\":\"inapp\"}]}"));
		FenriRia_GooglePlay.RestorePurchases("coins vip_month");
		// Only coins is owned, so restoring the space-separated ids reports "coins," with each id
		// followed by a comma.
		awaitMessage("Store.RestoreCompleted(coins,)");

		FenriRia_GooglePlay.ConsumePurchase("coins");
		// Consuming runs asynchronously, so ownership is polled for up to about five seconds.
		for (int i = 0; i < 500 && FenriRia_GooglePlay.IsProductPurchased("coins"); i++) {
			Thread.sleep(10);
		}
		assertFalse(FenriRia_GooglePlay.IsProductPurchased("coins"));
	}

	@Test
	public void ownedSubscriptionCanBeBoughtAgain() {
		store.setSigner(gameKeys.getPrivate());
		buy("vip_month").onActivityResult(10001, Activity.RESULT_OK, store.getLastPurchaseResult());
		UnityPlayer.messages.clear();
		buy("vip_month");
		// An owned subscription, unlike the in-app item, goes through the purchase flow again and
		// completes.
		assertEquals("Store.PurchaseCompleted(vip_month)", UnityPlayer.messages.get(0));
	}

	@Test
	public void purchaseWithForeignSignatureFails() throws Exception {
		store.setSigner(newKeys().getPrivate());
		buy("coins").onActivityResult(10001, Activity.RESULT_OK, store.getLastPurchaseResult());
		assertTrue(UnityPlayer.messages.contains("Store.PurchaseFailed(coins)"));
		assertFalse(FenriRia_GooglePlay.IsProductPurchased("coins"));
	}

	@Test
	public void cancelledPurchaseScreenCancels() {
		store.setSigner(gameKeys.getPrivate());
		buy("coins").onActivityResult(10001, Activity.RESULT_CANCELED, new Intent());
		assertTrue(UnityPlayer.messages.contains("Store.PurchaseCancelled(coins)"));
	}

	@Test
	public void restoreWithNothingOwnedIsEmpty() throws Exception {
		FenriRia_GooglePlay.RestoreOnFirstLaunch("Store", true);
		// With nothing owned, both restore paths report RestoreCompleted with no ids.
		assertEquals("Store.RestoreCompleted()", UnityPlayer.messages.get(UnityPlayer.messages.size() - 1));
		UnityPlayer.messages.clear();
		FenriRia_GooglePlay.RestorePurchases("coins");
		awaitMessage("Store.RestoreCompleted()");
	}
}
