/*
 * Short-lived activity that starts a Google Play purchase for the product named in its intent
 * extras and closes once the helper has handled the result. It uses the shared helper and listener
 * from FenriRia_GooglePlay, so it works only after that class has set them up.
 */
package com.FenriRia.GooglePlay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class FenriRia_GooglePlay_ProxyActivity extends Activity
{
	private String m_Product;
	private String m_DeveloperPayload;
	private boolean m_IsSubscription;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		
		if( intent != null ) {
			Bundle extras = intent.getExtras();
			if( extras != null ) {
				m_Product = extras.getString("product");
				m_DeveloperPayload = extras.getString("developerPayload");
				m_IsSubscription = extras.getBoolean("isSubscription");
				
				try{
					// The same request code is passed to handleActivityResult in the catch block
					// and arrives in onActivityResult, so the helper can match it to the flow it
					// started.
					if( m_IsSubscription ) {	
						FenriRia_GooglePlay.m_Helper.launchSubscriptionPurchaseFlow(this, 
																					  m_Product,
																					  10001, 
																					  FenriRia_GooglePlay.m_PurchaseFinishedListener, 
																					  m_DeveloperPayload);
					} else {
						FenriRia_GooglePlay.m_Helper.launchPurchaseFlow(this, 
																		  m_Product, 
																		  10001,
																		  FenriRia_GooglePlay.m_PurchaseFinishedListener,
																		  m_DeveloperPayload);
					}	
				   
				} catch(Exception e ) { // Report a canceled result to the helper and close
					// Reporting RESULT_CANCELED finishes the helper's pending flow so the purchase
					// listener still fires and the transaction is closed.
					FenriRia_GooglePlay.m_Helper.handleActivityResult(10001, Activity.RESULT_CANCELED, null);
					// Without finish the empty proxy activity would stay on screen.
					finish();
				}
				
			}	
		}

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results the helper does not claim go to the default handling; either way the activity
		// finishes because its only job is done.
		if (!FenriRia_GooglePlay.m_Helper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
			
		} else {
			Log.d( "FenriRia_GooglePlay_ProxyActivity" , "onActivityResult handled." );
		}

		finish();
	}

}
