/*
 * Wraps the Google Mobile Ads banner view so that each public call is logged and, when DexBridge
 * reports the "com.google.ads" flag as enabled, timed through StartTimeStats. Each public method
 * logs its JVM-style signature and checks DexBridge.isSDKEnabled. In the enabled case it brackets
 * a call to a matching safedk_-prefixed method, which only forwards to BaseAdView. In the disabled
 * case, void methods still call the superclass directly but untimed, while getters call the
 * superclass yet return a fixed fallback. Constructors route through private overloads so logging
 * and timing start before BaseAdView is built, and onMeasure collapses the view to zero size when
 * the flag is off.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.support.annotation.RequiresPermission;
import android.util.AttributeSet;

import com.google.android.gms.ads.purchase.InAppPurchaseListener;
import com.google.android.gms.ads.purchase.PlayStorePurchaseListener;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Declared final, so the wrapper methods below are the last overrides of BaseAdView's public
 * methods for every instance of this type.
 */
public final class AdView extends BaseAdView {
    public AdView(Context context) {
        // The beginConstruction argument is evaluated before the private constructor runs, so the
        // log line is written before any superclass work. The StartTimeStats it returns only
        // selects the private overload and is not otherwise used.
        this(context, beginConstruction("Lcom/google/android/gms/ads/AdView;-><init>(Landroid/content/Context;)V"));
        // Runs only after the whole chain, including BaseAdView's constructor, has returned, so
        // the measured interval covers the complete construction.
        StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/AdView;-><init>(Landroid/content/Context;)V");
    }

    public AdView(Context context, AttributeSet attrs) {
        // Same sequence as the single-argument constructor, with the attribute set passed through
        // for views inflated from an XML layout.
        this(context, attrs, beginConstruction("Lcom/google/android/gms/ads/AdView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/AdView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        // Same sequence again, with defStyle passed through unchanged to BaseAdView.
        this(context, attrs, defStyle, beginConstruction("Lcom/google/android/gms/ads/AdView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/AdView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
    }

    /**
     * The private overloads only give each public constructor a distinct target. The trailing
     * StartTimeStats parameter is ignored.
     */
    private AdView(Context context, StartTimeStats startTimeStats) {
        // Java lets code run before super(...) only inside its argument expressions, so
        // startConstructionMeasure is placed here. For new AdView(context) the order is: log from
        // beginConstruction, log again, start timing, BaseAdView constructor, then stopMeasure
        // back in the public constructor.
        super(context, startConstructionMeasure("Lcom/google/android/gms/ads/AdView;-><init>(Landroid/content/Context;)V"));
    }

    private AdView(Context context, AttributeSet attrs, StartTimeStats startTimeStats) {
        // Mirrors the single-argument path, passing the attribute set ahead of the int from
        // startConstructionMeasure.
        super(context, attrs, startConstructionMeasure("Lcom/google/android/gms/ads/AdView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"));
    }

    private AdView(Context context, AttributeSet attrs, int defStyle, StartTimeStats startTimeStats) {
        // Mirrors the other private constructors with defStyle added.
        super(context, attrs, defStyle, startConstructionMeasure("Lcom/google/android/gms/ads/AdView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V"));
    }

    // Runs ahead of the delegating constructor call, so it has to be an argument expression.
    private static StartTimeStats beginConstruction(String signature) {
        // Only logs here. Timing starts later in startConstructionMeasure, so each public
        // constructor writes this same log line twice in a row, once from each helper.
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> " + signature);
        return StartTimeStats.getInstance();
    }

    // Runs ahead of the superclass constructor; returns the value passed on to BaseAdView.
    private static int startConstructionMeasure(String signature) {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> " + signature);
        // The measurement key carries a "com.google.ads|" prefix ahead of the signature, and
        // whether timing actually starts is decided inside DexBridge by the same flag.
        DexBridge.startMeasureIfSDKEnabled("com.google.ads|" + signature);
        // The value is fixed, and every private constructor passes it unchanged to BaseAdView as
        // its extra argument.
        return 1;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the flag is off, the view reports 0 by 0. It then takes no space in its layout,
        // even though the other methods still reach the superclass.
        if (DexBridge.isSDKEnabled("com.google.ads")) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(0, 0);
        }
    }

    /**
     * Forwards straight to BaseAdView. getAdUnitId calls it between startMeasure and stopMeasure,
     * so only the superclass call itself is timed.
     */
    public String safedk_AdView_getAdUnitId_e8a86a19419538a550074dd8b624cb94() {
        return super.getAdUnitId();
    }

    public String getAdUnitId() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/AdView;->getAdUnitId()Ljava/lang/String;");
        // Both branches call the superclass getter. The flag only decides whether its result is
        // timed and returned.
        if (DexBridge.isSDKEnabled("com.google.ads")) {
            StartTimeStats.getInstance().startMeasure("com.google.ads", "Lcom/google/android/gms/ads/AdView;->getAdUnitId()Ljava/lang/String;");
            String adUnitId = safedk_AdView_getAdUnitId_e8a86a19419538a550074dd8b624cb94();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/AdView;->getAdUnitId()Ljava/lang/String;");
            return adUnitId;
        }
        // The superclass value is dropped here. The caller receives whatever
        // DexBridge.generateEmptyObject builds for the java.lang.String descriptor, not the stored
        // ad unit id.
        super.getAdUnitId();
        return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
    }

    public String safedk_AdView_getMediationAdapterClassName_90f5028b6bb5fa7c8e05b9685ca24390() {
        return super.getMediationAdapterClassName();
    }

    public String getMediationAdapterClassName() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/AdView;->getMediationAdapterClassName()Ljava/lang/String;");
        // Same shape as getAdUnitId: the timed forwarding call runs only with the flag on.
        if (DexBridge.isSDKEnabled("com.google.ads")) {
            StartTimeStats.getInstance().startMeasure("com.google.ads", "Lcom/google/android/gms/ads/AdView;->getMediationAdapterClassName()Ljava/lang/String;");
            String adapterClassName = safedk_AdView_getMediationAdapterClassName_90f5028b6bb5fa7c8e05b9685ca24390();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/AdView;->getMediationAdapterClassName()Ljava/lang/String;");
            return adapterClassName;
        }
        // As in getAdUnitId, the adapter class name from the superclass is discarded and the
        // generated String object is returned.
        super.getMediationAdapterClassName();
        return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
    }

    public boolean safedk_AdView_isLoading_3572532364c2d199be6086c53dda2b5a() {
        return super.isLoading();
    }

    public boolean isLoading() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/AdView;->isLoading()Z");
        // The flag decides whether the caller sees the real loading state.
        if (DexBridge.isSDKEnabled("com.google.ads")) {
            StartTimeStats.getInstance().startMeasure("com.google.ads", "Lcom/google/android/gms/ads/AdView;->isLoading()Z");
            boolean loading = safedk_AdView_isLoading_3572532364c2d199be6086c53dda2b5a();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/AdView;->isLoading()Z");
            return loading;
        }
        // With the flag off, this reports false even while the superclass says a load is in
        // progress.
        super.isLoading();
        return false;
    }

    public void safedk_AdView_pause_840c815929f053eacd9a005cc721e63e() {
        super.pause();
    }

    public void pause() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/AdView;->pause()V");
        // For void methods, both branches end in the same superclass call. The flag only adds the
        // timing bracket, so pausing has the same effect either way.
        if (DexBridge.isSDKEnabled("com.google.ads")) {
            StartTimeStats.getInstance().startMeasure("com.google.ads", "Lcom/google/android/gms/ads/AdView;->pause()V");
            safedk_AdView_pause_840c815929f053eacd9a005cc721e63e();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/AdView;->pause()V");
            return;
        }
        super.pause();
    }

    public void safedk_AdView_resume_3236b835a698b01372d3df27c3fde3cf() {
        super.resume();
    }

    public void resume() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/AdView;->resume()V");
        // As with pause, resume reaches BaseAdView whatever the flag; only the enabled branch is
        // timed.
        if (DexBridge.isSDKEnabled("com.google.ads")) {
            StartTimeStats.getInstance().startMeasure("com.google.ads", "Lcom/google/android/gms/ads/AdView;->resume()V");
            safedk_AdView_resume_3236b835a698b01372d3df27c3fde3cf();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/AdView;->resume()V");
            return;
        }
        super.resume();
    }

    public void safedk_AdView_setAdSize_ac6b2c34801dc4f4b0a202ee50cdf98c(AdSize adSize) {
        super.setAdSize(adSize);
    }

    public void setAdSize(AdSize adSize) {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/AdView;->setAdSize(Lcom/google/android/gms/ads/AdSize;)V");
        // The size reaches BaseAdView in both branches. Reading it back is different, though:
        // getAdSize returns null while the flag is off.
        if (DexBridge.isSDKEnabled("com.google.ads")) {
            StartTimeStats.getInstance().startMeasure("com.google.ads", "Lcom/google/android/gms/ads/AdView;->setAdSize(Lcom/google/android/gms/ads/AdSize;)V");
            safedk_AdView_setAdSize_ac6b2c34801dc4f4b0a202ee50cdf98c(adSize);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/AdView;->setAdSize(Lcom/google/android/gms/ads/AdSize;)V");
            return;
        }
        super.setAdSize(adSize);
    }

    public void safedk_AdView_setAdUnitId_2726da161410df04918f7897ba47dfb9(String adUnitId) {
        super.setAdUnitId(adUnitId);
    }

    public void setAdUnitId(String adUnitId) {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/AdView;->setAdUnitId(Ljava/lang/String;)V");
        // The id is stored in both branches, but with the flag off getAdUnitId will not hand it
        // back.
        if (DexBridge.isSDKEnabled("com.google.ads")) {
            StartTimeStats.getInstance().startMeasure("com.google.ads", "Lcom/google/android/gms/ads/AdView;->setAdUnitId(Ljava/lang/String;)V");
            safedk_AdView_setAdUnitId_2726da161410df04918f7897ba47dfb9(adUnitId);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/AdView;->setAdUnitId(Ljava/lang/String;)V");
            return;
        }
        super.setAdUnitId(adUnitId);
    }

    /**
     * The INTERNET permission requirement is declared on both the forwarding method and the public
     * one, so lint checks callers of either.
     */
    @RequiresPermission("android.permission.INTERNET")
    public void safedk_AdView_loadAd_24836f84fae859f78c9e17d8327adfbe(AdRequest adRequest) {
        super.loadAd(adRequest);
    }

    @RequiresPermission("android.permission.INTERNET")
    public void loadAd(AdRequest adRequest) {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/AdView;->loadAd(Lcom/google/android/gms/ads/AdRequest;)V");
        // The request reaches BaseAdView whatever the flag. With the flag off the view still
        // loads, but onMeasure gives it zero size.
        if (DexBridge.isSDKEnabled("com.google.ads")) {
            StartTimeStats.getInstance().startMeasure("com.google.ads", "Lcom/google/android/gms/ads/AdView;->loadAd(Lcom/google/android/gms/ads/AdRequest;)V");
            safedk_AdView_loadAd_24836f84fae859f78c9e17d8327adfbe(adRequest);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/AdView;->loadAd(Lcom/google/android/gms/ads/AdRequest;)V");
            return;
        }
        super.loadAd(adRequest);
    }

    public void safedk_AdView_destroy_65f9b60d0300d516a211b73f981ce123() {
        super.destroy();
    }

    public void destroy() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/AdView;->destroy()V");
        // No finally block is used in any wrapper, so if the superclass destroy throws,
        // stopMeasure is skipped and the exception propagates to the caller.
        if (DexBridge.isSDKEnabled("com.google.ads")) {
            StartTimeStats.getInstance().startMeasure("com.google.ads", "Lcom/google/android/gms/ads/AdView;->destroy()V");
            safedk_AdView_destroy_65f9b60d0300d516a211b73f981ce123();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/AdView;->destroy()V");
            return;
        }
        super.destroy();
    }

    public void safedk_AdView_setAdListener_a438c40ab60420c2b347b47adf8edb3c(AdListener adListener) {
        super.setAdListener(adListener);
    }

    public void setAdListener(AdListener adListener) {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/AdView;->setAdListener(Lcom/google/android/gms/ads/AdListener;)V");
        // The listener is stored in both branches, while getAdListener returns null whenever the
        // flag is off.
        if (DexBridge.isSDKEnabled("com.google.ads")) {
            StartTimeStats.getInstance().startMeasure("com.google.ads", "Lcom/google/android/gms/ads/AdView;->setAdListener(Lcom/google/android/gms/ads/AdListener;)V");
            safedk_AdView_setAdListener_a438c40ab60420c2b347b47adf8edb3c(adListener);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/AdView;->setAdListener(Lcom/google/android/gms/ads/AdListener;)V");
            return;
        }
        super.setAdListener(adListener);
    }

    public void safedk_AdView_setPlayStorePurchaseParams_c79b48de0d41d7a402b42a01a197ef8a(PlayStorePurchaseListener purchaseListener, String publicKey) {
        super.setPlayStorePurchaseParams(purchaseListener, publicKey);
    }

    public void setPlayStorePurchaseParams(PlayStorePurchaseListener purchaseListener, String publicKey) {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/AdView;->setPlayStorePurchaseParams(Lcom/google/android/gms/ads/purchase/PlayStorePurchaseListener;Ljava/lang/String;)V");
        // Both the listener and the public key are passed unchanged to BaseAdView in either
        // branch.
        if (DexBridge.isSDKEnabled("com.google.ads")) {
            StartTimeStats.getInstance().startMeasure("com.google.ads", "Lcom/google/android/gms/ads/AdView;->setPlayStorePurchaseParams(Lcom/google/android/gms/ads/purchase/PlayStorePurchaseListener;Ljava/lang/String;)V");
            safedk_AdView_setPlayStorePurchaseParams_c79b48de0d41d7a402b42a01a197ef8a(purchaseListener, publicKey);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/AdView;->setPlayStorePurchaseParams(Lcom/google/android/gms/ads/purchase/PlayStorePurchaseListener;Ljava/lang/String;)V");
            return;
        }
        super.setPlayStorePurchaseParams(purchaseListener, publicKey);
    }

    public void safedk_AdView_setInAppPurchaseListener_75f818decc7950849618738f9d1b8105(InAppPurchaseListener inAppPurchaseListener) {
        super.setInAppPurchaseListener(inAppPurchaseListener);
    }

    public void setInAppPurchaseListener(InAppPurchaseListener inAppPurchaseListener) {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/AdView;->setInAppPurchaseListener(Lcom/google/android/gms/ads/purchase/InAppPurchaseListener;)V");
        // Stored in both branches. With the flag off, getInAppPurchaseListener returns null rather
        // than this listener.
        if (DexBridge.isSDKEnabled("com.google.ads")) {
            StartTimeStats.getInstance().startMeasure("com.google.ads", "Lcom/google/android/gms/ads/AdView;->setInAppPurchaseListener(Lcom/google/android/gms/ads/purchase/InAppPurchaseListener;)V");
            safedk_AdView_setInAppPurchaseListener_75f818decc7950849618738f9d1b8105(inAppPurchaseListener);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/AdView;->setInAppPurchaseListener(Lcom/google/android/gms/ads/purchase/InAppPurchaseListener;)V");
            return;
        }
        super.setInAppPurchaseListener(inAppPurchaseListener);
    }

    public AdSize safedk_AdView_getAdSize_0891a3de19c00c7690e2619648a77f44() {
        return super.getAdSize();
    }

    public AdSize getAdSize() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/AdView;->getAdSize()Lcom/google/android/gms/ads/AdSize;");
        // Only the enabled branch returns the size actually held by BaseAdView.
        if (DexBridge.isSDKEnabled("com.google.ads")) {
            StartTimeStats.getInstance().startMeasure("com.google.ads", "Lcom/google/android/gms/ads/AdView;->getAdSize()Lcom/google/android/gms/ads/AdSize;");
            AdSize adSize = safedk_AdView_getAdSize_0891a3de19c00c7690e2619648a77f44();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/AdView;->getAdSize()Lcom/google/android/gms/ads/AdSize;");
            return adSize;
        }
        super.getAdSize();
        // With the flag off this returns null, so callers must handle a null size even after
        // setAdSize.
        return null;
    }

    public InAppPurchaseListener safedk_AdView_getInAppPurchaseListener_2179feb861fbcc31162e0548b28f1584() {
        return super.getInAppPurchaseListener();
    }

    public InAppPurchaseListener getInAppPurchaseListener() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/AdView;->getInAppPurchaseListener()Lcom/google/android/gms/ads/purchase/InAppPurchaseListener;");
        // Same timed forwarding as the other getters, returning the superclass listener only when
        // the flag is on.
        if (DexBridge.isSDKEnabled("com.google.ads")) {
            StartTimeStats.getInstance().startMeasure("com.google.ads", "Lcom/google/android/gms/ads/AdView;->getInAppPurchaseListener()Lcom/google/android/gms/ads/purchase/InAppPurchaseListener;");
            InAppPurchaseListener inAppPurchaseListener = safedk_AdView_getInAppPurchaseListener_2179feb861fbcc31162e0548b28f1584();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/AdView;->getInAppPurchaseListener()Lcom/google/android/gms/ads/purchase/InAppPurchaseListener;");
            return inAppPurchaseListener;
        }
        super.getInAppPurchaseListener();
        // The superclass listener is discarded and null returned instead.
        return null;
    }

    public AdListener safedk_AdView_getAdListener_6454877f63bd48c17c9cb2b924030d02() {
        return super.getAdListener();
    }

    public AdListener getAdListener() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/AdView;->getAdListener()Lcom/google/android/gms/ads/AdListener;");
        // The flag selects between the real listener and the null fallback below.
        if (DexBridge.isSDKEnabled("com.google.ads")) {
            StartTimeStats.getInstance().startMeasure("com.google.ads", "Lcom/google/android/gms/ads/AdView;->getAdListener()Lcom/google/android/gms/ads/AdListener;");
            AdListener adListener = safedk_AdView_getAdListener_6454877f63bd48c17c9cb2b924030d02();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/AdView;->getAdListener()Lcom/google/android/gms/ads/AdListener;");
            return adListener;
        }
        super.getAdListener();
        // Callers that test for a missing listener cannot tell "never set" from "flag off", since
        // both yield null.
        return null;
    }
}
