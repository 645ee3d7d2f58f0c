/*
 * Wraps the ad view's lifecycle, configuration and query calls so that each call is logged through
 * Logger and, when DexBridge reports the "com.google.ads" SDK enabled, timed by the shared
 * StartTimeStats instance. Every wrapped method follows one pattern: it logs, checks the enable
 * flag, and then either calls the superclass directly or opens a measurement keyed by the method's
 * JVM descriptor. In the measured case it runs a public safedk_ helper that invokes super, then
 * closes the measurement with the same key. Constructor timing is split: a private constructor
 * logs and starts measuring inside its super argument, and the public constructor stops measuring
 * after it returns. When the SDK is disabled, getters still call super but hand back null, false
 * or a generated String, and the view measures to zero size.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.support.annotation.RequiresPermission;
import android.util.AttributeSet;

import com.google.android.gms.ads.purchase.InAppPurchaseListener;
import com.google.android.gms.ads.purchase.PlayStorePurchaseListener;
import com.google.android.gms.internal.zzig;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Declared final, so none of the wrappers below can be overridden again. Every constructor passes
 * the same fixed 2 to BaseAdView.
 */
@zzig
public final class NativeExpressAdView extends BaseAdView {

    /**
     * Evaluating logAndGetStats as an argument logs the call before any constructor runs. The
     * private overload it reaches then starts the measurement.
     */
    public NativeExpressAdView(Context context) {
        this(context, logAndGetStats("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/NativeExpressAdView;-><init>(Landroid/content/Context;)V"));
        // The key here is the descriptor that follows "com.google.ads|" in the string the private
        // constructor passed to beginConstruction. This stop runs whether or not the SDK is
        // enabled, while the matching start only happens when it is.
        StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/NativeExpressAdView;-><init>(Landroid/content/Context;)V");
    }

    /**
     * Same two-step timing as the one-argument form; the chained call lands on the private
     * (Context, AttributeSet, StartTimeStats) overload.
     */
    public NativeExpressAdView(Context context, AttributeSet set) {
        this(context, set, logAndGetStats("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/NativeExpressAdView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/NativeExpressAdView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
    }

    /**
     * The only public form that forwards defStyle, which reaches the superclass alongside the
     * fixed 2.
     */
    public NativeExpressAdView(Context context, AttributeSet set, int defStyle) {
        this(context, set, defStyle, logAndGetStats("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/NativeExpressAdView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/NativeExpressAdView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
    }

    /**
     * The StartTimeStats parameter is never read; it only gives this overload a signature distinct
     * from the public two-argument one, so this(...) can route here. Java requires super(...)
     * first, so the logging and measurement start run inside its argument, before BaseAdView's
     * constructor body.
     */
    private NativeExpressAdView(Context context, AttributeSet set, StartTimeStats startTimeStats) {
        super(beginConstruction(context,
                "GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/NativeExpressAdView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V",
                "com.google.ads|Lcom/google/android/gms/ads/NativeExpressAdView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"), set, 2);
    }

    /**
     * Same arrangement as the two-argument private constructor, with defStyle passed through and
     * its own descriptor ending in "I)V" for the extra int.
     */
    private NativeExpressAdView(Context context, AttributeSet set, int defStyle, StartTimeStats startTimeStats) {
        super(beginConstruction(context,
                "GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/NativeExpressAdView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V",
                "com.google.ads|Lcom/google/android/gms/ads/NativeExpressAdView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V"), set, defStyle, 2);
    }

    /**
     * Reached from the single-argument public constructor. The descriptor
     * "(Landroid/content/Context;)V" reads as one Context argument and a void return.
     */
    private NativeExpressAdView(Context context, StartTimeStats startTimeStats) {
        super(beginConstruction(context,
                "GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/NativeExpressAdView;-><init>(Landroid/content/Context;)V",
                "com.google.ads|Lcom/google/android/gms/ads/NativeExpressAdView;-><init>(Landroid/content/Context;)V"), 2);
    }

    // Logs the call and hands over the measuring instance before delegating to another constructor.
    private static StartTimeStats logAndGetStats(String message) {
        Logger.d(message);
        // The returned value only selects the private constructor overload; the constructor it
        // reaches ignores it.
        return StartTimeStats.getInstance();
    }

    // Logs the call and starts measuring before the superclass constructor runs.
    private static Context beginConstruction(Context context, String message, String measureKey) {
        Logger.d(message);
        // Starts timing only if the SDK is enabled. The measureKey carries the SDK id and the
        // descriptor joined by "|", for example
        // "com.google.ads|...-><init>(Landroid/content/Context;)V".
        DexBridge.startMeasureIfSDKEnabled(measureKey);
        // Hands back the same context so the whole call can sit inside a super(...) argument list.
        return context;
    }

    @Override
    public void destroy() {
        // Logged on every call, enabled or not, with the class and method descriptor after the
        // fixed prefix.
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/NativeExpressAdView;->destroy()V");
        // With the SDK disabled, the superclass destroy runs untimed. The early return keeps the
        // measured path below from running it a second time.
        if (!DexBridge.isSDKEnabled("com.google.ads")) {
            super.destroy();
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        // startMeasure takes the SDK id plus a key in JVM descriptor form, where "()V" means no
        // arguments and a void return. stopMeasure must receive the identical key string.
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/NativeExpressAdView;->destroy()V");
        // Goes through the helper, which calls super.destroy(); calling destroy() here would
        // re-enter this override. If the helper throws, the stopMeasure below is not reached.
        safedk_NativeExpressAdView_destroy_50b16cbc99749609044976e7847245cd();
        instance.stopMeasure("Lcom/google/android/gms/ads/NativeExpressAdView;->destroy()V");
    }

    @Override
    public AdListener getAdListener() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/NativeExpressAdView;->getAdListener()Lcom/google/android/gms/ads/AdListener;");
        if (!DexBridge.isSDKEnabled("com.google.ads")) {
            // When disabled, the superclass getter still runs, but its result is dropped and the
            // caller receives null.
            super.getAdListener();
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/NativeExpressAdView;->getAdListener()Lcom/google/android/gms/ads/AdListener;");
        // The result is held in a local so that stopMeasure runs after the superclass call and
        // before the value is returned.
        AdListener _result = safedk_NativeExpressAdView_getAdListener_bc1f6f3b8e75ecfdd378ff48607bceac();
        instance.stopMeasure("Lcom/google/android/gms/ads/NativeExpressAdView;->getAdListener()Lcom/google/android/gms/ads/AdListener;");
        return _result;
    }

    @Override
    public AdSize getAdSize() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/NativeExpressAdView;->getAdSize()Lcom/google/android/gms/ads/AdSize;");
        if (!DexBridge.isSDKEnabled("com.google.ads")) {
            // Disabled path: super.getAdSize() is called for nothing, and null comes back in place
            // of its size.
            super.getAdSize();
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/NativeExpressAdView;->getAdSize()Lcom/google/android/gms/ads/AdSize;");
        AdSize _result = safedk_NativeExpressAdView_getAdSize_a300253da30362e0520146a03b7b7c40();
        instance.stopMeasure("Lcom/google/android/gms/ads/NativeExpressAdView;->getAdSize()Lcom/google/android/gms/ads/AdSize;");
        return _result;
    }

    @Override
    public String getAdUnitId() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/NativeExpressAdView;->getAdUnitId()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.ads")) {
            // When disabled, the caller gets whatever DexBridge.generateEmptyObject builds for the
            // "Ljava/lang/String;" descriptor, not the superclass value.
            super.getAdUnitId();
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/NativeExpressAdView;->getAdUnitId()Ljava/lang/String;");
        String _result = safedk_NativeExpressAdView_getAdUnitId_dccf8d565af64aa354cc2d06d751c6d2();
        instance.stopMeasure("Lcom/google/android/gms/ads/NativeExpressAdView;->getAdUnitId()Ljava/lang/String;");
        return _result;
    }

    @Override
    public InAppPurchaseListener getInAppPurchaseListener() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/NativeExpressAdView;->getInAppPurchaseListener()Lcom/google/android/gms/ads/purchase/InAppPurchaseListener;");
        if (!DexBridge.isSDKEnabled("com.google.ads")) {
            // Disabled path returns null even if a listener was set earlier through the
            // superclass.
            super.getInAppPurchaseListener();
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/NativeExpressAdView;->getInAppPurchaseListener()Lcom/google/android/gms/ads/purchase/InAppPurchaseListener;");
        InAppPurchaseListener _result = safedk_NativeExpressAdView_getInAppPurchaseListener_b644110f88a8c54f26b5111cd148ae73();
        instance.stopMeasure("Lcom/google/android/gms/ads/NativeExpressAdView;->getInAppPurchaseListener()Lcom/google/android/gms/ads/purchase/InAppPurchaseListener;");
        return _result;
    }

    @Override
    public String getMediationAdapterClassName() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/NativeExpressAdView;->getMediationAdapterClassName()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.ads")) {
            // Disabled path returns DexBridge's generated String object, as getAdUnitId does.
            super.getMediationAdapterClassName();
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/NativeExpressAdView;->getMediationAdapterClassName()Ljava/lang/String;");
        String _result = safedk_NativeExpressAdView_getMediationAdapterClassName_a8457dc59a56d043831e6b0d49f28e55();
        instance.stopMeasure("Lcom/google/android/gms/ads/NativeExpressAdView;->getMediationAdapterClassName()Ljava/lang/String;");
        return _result;
    }

    /**
     * Not an override. Both this getter and getVideoOptions reach their value through zzpl instead
     * of a superclass method.
     */
    public VideoController getVideoController() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/NativeExpressAdView;->getVideoController()Lcom/google/android/gms/ads/VideoController;");
        // Unlike the overridden getters, this disabled path skips the superclass entirely and
        // never touches zzpl.
        if (!DexBridge.isSDKEnabled("com.google.ads")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/NativeExpressAdView;->getVideoController()Lcom/google/android/gms/ads/VideoController;");
        VideoController _result = safedk_NativeExpressAdView_getVideoController_3752ae7f73ebcf7619e744a709bdb581();
        instance.stopMeasure("Lcom/google/android/gms/ads/NativeExpressAdView;->getVideoController()Lcom/google/android/gms/ads/VideoController;");
        return _result;
    }

    public VideoOptions getVideoOptions() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/NativeExpressAdView;->getVideoOptions()Lcom/google/android/gms/ads/VideoOptions;");
        // Disabled path returns null without reading zzpl.
        if (!DexBridge.isSDKEnabled("com.google.ads")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/NativeExpressAdView;->getVideoOptions()Lcom/google/android/gms/ads/VideoOptions;");
        VideoOptions _result = safedk_NativeExpressAdView_getVideoOptions_e70ce3d148e51bafd1225e6b1d80fbcb();
        instance.stopMeasure("Lcom/google/android/gms/ads/NativeExpressAdView;->getVideoOptions()Lcom/google/android/gms/ads/VideoOptions;");
        return _result;
    }

    @Override
    public boolean isLoading() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/NativeExpressAdView;->isLoading()Z");
        if (!DexBridge.isSDKEnabled("com.google.ads")) {
            // When disabled, the superclass answer is discarded and false is returned.
            super.isLoading();
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/NativeExpressAdView;->isLoading()Z");
        boolean _result = safedk_NativeExpressAdView_isLoading_b23157b4f61e2f4b3610717544ce0685();
        instance.stopMeasure("Lcom/google/android/gms/ads/NativeExpressAdView;->isLoading()Z");
        return _result;
    }

    @Override
    @RequiresPermission("android.permission.INTERNET")
    public void loadAd(AdRequest adRequest) {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/NativeExpressAdView;->loadAd(Lcom/google/android/gms/ads/AdRequest;)V");
        // When disabled, the request still goes to super.loadAd, only untimed.
        if (!DexBridge.isSDKEnabled("com.google.ads")) {
            super.loadAd(adRequest);
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/NativeExpressAdView;->loadAd(Lcom/google/android/gms/ads/AdRequest;)V");
        safedk_NativeExpressAdView_loadAd_1411262bf825f4ccef788d9afcce6bac(adRequest);
        instance.stopMeasure("Lcom/google/android/gms/ads/NativeExpressAdView;->loadAd(Lcom/google/android/gms/ads/AdRequest;)V");
    }

    /**
     * Neither logged nor timed, unlike the other overrides.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When disabled, both measure specs are ignored and a 0 by 0 size is reported, so the view
        // takes no layout space. Either branch sets a measured dimension, as Android requires of
        // onMeasure.
        if (!DexBridge.isSDKEnabled("com.google.ads")) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void pause() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/NativeExpressAdView;->pause()V");
        // Pause and resume follow the destroy pattern: when disabled, super runs untimed; when
        // enabled, it runs inside a measurement.
        if (!DexBridge.isSDKEnabled("com.google.ads")) {
            super.pause();
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/NativeExpressAdView;->pause()V");
        safedk_NativeExpressAdView_pause_ec0c9535e8ba377bfb1aaeb38cb29148();
        instance.stopMeasure("Lcom/google/android/gms/ads/NativeExpressAdView;->pause()V");
    }

    @Override
    public void resume() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/NativeExpressAdView;->resume()V");
        // Disabled path calls super.resume() directly and returns before any timing starts.
        if (!DexBridge.isSDKEnabled("com.google.ads")) {
            super.resume();
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/NativeExpressAdView;->resume()V");
        safedk_NativeExpressAdView_resume_90c4d80648b42e488b2a0bb4929ebfa2();
        instance.stopMeasure("Lcom/google/android/gms/ads/NativeExpressAdView;->resume()V");
    }

    /**
     * Each helper makes exactly one call, to super or to zzpl, and returns its result. The
     * wrappers route through these helpers so that the superclass implementation runs rather than
     * the override, which would recurse. Being public, the helpers can also be called directly,
     * skipping both logging and timing.
     */
    public void safedk_NativeExpressAdView_destroy_50b16cbc99749609044976e7847245cd() {
        super.destroy();
    }

    public AdListener safedk_NativeExpressAdView_getAdListener_bc1f6f3b8e75ecfdd378ff48607bceac() {
        AdListener _adlistener = super.getAdListener();
        return _adlistener;
    }

    public AdSize safedk_NativeExpressAdView_getAdSize_a300253da30362e0520146a03b7b7c40() {
        AdSize _adsize = super.getAdSize();
        return _adsize;
    }

    public String safedk_NativeExpressAdView_getAdUnitId_dccf8d565af64aa354cc2d06d751c6d2() {
        String _string = super.getAdUnitId();
        return _string;
    }

    public InAppPurchaseListener safedk_NativeExpressAdView_getInAppPurchaseListener_b644110f88a8c54f26b5111cd148ae73() {
        InAppPurchaseListener _inappPurchaseListener = super.getInAppPurchaseListener();
        return _inappPurchaseListener;
    }

    public String safedk_NativeExpressAdView_getMediationAdapterClassName_a8457dc59a56d043831e6b0d49f28e55() {
        String _string = super.getMediationAdapterClassName();
        return _string;
    }

    /**
     * zzpl is not declared in this class; it is used as it stands.
     */
    public VideoController safedk_NativeExpressAdView_getVideoController_3752ae7f73ebcf7619e744a709bdb581() {
        VideoController _videocontroller = zzpl.getVideoController();
        return _videocontroller;
    }

    public VideoOptions safedk_NativeExpressAdView_getVideoOptions_e70ce3d148e51bafd1225e6b1d80fbcb() {
        VideoOptions _videooptions = zzpl.getVideoOptions();
        return _videooptions;
    }

    public boolean safedk_NativeExpressAdView_isLoading_b23157b4f61e2f4b3610717544ce0685() {
        boolean _isLoading = super.isLoading();
        return _isLoading;
    }

    /**
     * Repeats the INTERNET annotation of loadAd for calls made through this helper.
     */
    @RequiresPermission("android.permission.INTERNET")
    public void safedk_NativeExpressAdView_loadAd_1411262bf825f4ccef788d9afcce6bac(AdRequest adRequest) {
        super.loadAd(adRequest);
    }

    public void safedk_NativeExpressAdView_pause_ec0c9535e8ba377bfb1aaeb38cb29148() {
        super.pause();
    }

    public void safedk_NativeExpressAdView_resume_90c4d80648b42e488b2a0bb4929ebfa2() {
        super.resume();
    }

    /**
     * The setter helpers pass their arguments to super unchanged, including null.
     */
    public void safedk_NativeExpressAdView_setAdListener_898a042ebc78fb4e12716bcd5708b3b3(AdListener adListener) {
        super.setAdListener(adListener);
    }

    public void safedk_NativeExpressAdView_setAdSize_96ac1fcd919e671088a51c9387c6b393(AdSize adSize) {
        super.setAdSize(adSize);
    }

    public void safedk_NativeExpressAdView_setAdUnitId_1a4046870c43a7c56ba98e37cb427c68(String str) {
        super.setAdUnitId(str);
    }

    public void safedk_NativeExpressAdView_setInAppPurchaseListener_dc67c43119472d6c02bbc20214bbbb9d(InAppPurchaseListener inAppPurchaseListener) {
        super.setInAppPurchaseListener(inAppPurchaseListener);
    }

    public void safedk_NativeExpressAdView_setPlayStorePurchaseParams_f7537f0a5ecb81abb9695233054af911(PlayStorePurchaseListener playStorePurchaseListener, String str) {
        super.setPlayStorePurchaseParams(playStorePurchaseListener, str);
    }

    /**
     * The only setter helper that writes through zzpl rather than a superclass method.
     */
    public void safedk_NativeExpressAdView_setVideoOptions_1f95bd5c001f2c5b8a223b4bd453e4c4(VideoOptions videoOptions) {
        zzpl.setVideoOptions(videoOptions);
    }

    /**
     * Setters forward the value to super in both branches, so disabling the SDK only drops the
     * timing, not the change.
     */
    @Override
    public void setAdListener(AdListener adListener) {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/NativeExpressAdView;->setAdListener(Lcom/google/android/gms/ads/AdListener;)V");
        if (!DexBridge.isSDKEnabled("com.google.ads")) {
            super.setAdListener(adListener);
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/NativeExpressAdView;->setAdListener(Lcom/google/android/gms/ads/AdListener;)V");
        safedk_NativeExpressAdView_setAdListener_898a042ebc78fb4e12716bcd5708b3b3(adListener);
        instance.stopMeasure("Lcom/google/android/gms/ads/NativeExpressAdView;->setAdListener(Lcom/google/android/gms/ads/AdListener;)V");
    }

    @Override
    public void setAdSize(AdSize adSize) {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/NativeExpressAdView;->setAdSize(Lcom/google/android/gms/ads/AdSize;)V");
        // Disabled path still stores the size through super.setAdSize.
        if (!DexBridge.isSDKEnabled("com.google.ads")) {
            super.setAdSize(adSize);
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/NativeExpressAdView;->setAdSize(Lcom/google/android/gms/ads/AdSize;)V");
        safedk_NativeExpressAdView_setAdSize_96ac1fcd919e671088a51c9387c6b393(adSize);
        instance.stopMeasure("Lcom/google/android/gms/ads/NativeExpressAdView;->setAdSize(Lcom/google/android/gms/ads/AdSize;)V");
    }

    @Override
    public void setAdUnitId(String str) {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/NativeExpressAdView;->setAdUnitId(Ljava/lang/String;)V");
        // Disabled path still forwards the id to super.setAdUnitId.
        if (!DexBridge.isSDKEnabled("com.google.ads")) {
            super.setAdUnitId(str);
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/NativeExpressAdView;->setAdUnitId(Ljava/lang/String;)V");
        safedk_NativeExpressAdView_setAdUnitId_1a4046870c43a7c56ba98e37cb427c68(str);
        instance.stopMeasure("Lcom/google/android/gms/ads/NativeExpressAdView;->setAdUnitId(Ljava/lang/String;)V");
    }

    @Override
    public void setInAppPurchaseListener(InAppPurchaseListener inAppPurchaseListener) {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/NativeExpressAdView;->setInAppPurchaseListener(Lcom/google/android/gms/ads/purchase/InAppPurchaseListener;)V");
        // Disabled path still registers the listener through super.
        if (!DexBridge.isSDKEnabled("com.google.ads")) {
            super.setInAppPurchaseListener(inAppPurchaseListener);
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/NativeExpressAdView;->setInAppPurchaseListener(Lcom/google/android/gms/ads/purchase/InAppPurchaseListener;)V");
        safedk_NativeExpressAdView_setInAppPurchaseListener_dc67c43119472d6c02bbc20214bbbb9d(inAppPurchaseListener);
        instance.stopMeasure("Lcom/google/android/gms/ads/NativeExpressAdView;->setInAppPurchaseListener(Lcom/google/android/gms/ads/purchase/InAppPurchaseListener;)V");
    }

    @Override
    public void setPlayStorePurchaseParams(PlayStorePurchaseListener playStorePurchaseListener, String str) {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/NativeExpressAdView;->setPlayStorePurchaseParams(Lcom/google/android/gms/ads/purchase/PlayStorePurchaseListener;Ljava/lang/String;)V");
        // Both the listener and the String reach super together in either branch.
        if (!DexBridge.isSDKEnabled("com.google.ads")) {
            super.setPlayStorePurchaseParams(playStorePurchaseListener, str);
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/NativeExpressAdView;->setPlayStorePurchaseParams(Lcom/google/android/gms/ads/purchase/PlayStorePurchaseListener;Ljava/lang/String;)V");
        safedk_NativeExpressAdView_setPlayStorePurchaseParams_f7537f0a5ecb81abb9695233054af911(playStorePurchaseListener, str);
        instance.stopMeasure("Lcom/google/android/gms/ads/NativeExpressAdView;->setPlayStorePurchaseParams(Lcom/google/android/gms/ads/purchase/PlayStorePurchaseListener;Ljava/lang/String;)V");
    }

    public void setVideoOptions(VideoOptions videoOptions) {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/NativeExpressAdView;->setVideoOptions(Lcom/google/android/gms/ads/VideoOptions;)V");
        // Not an override. When disabled, the options are dropped and never reach zzpl, unlike the
        // overridden setters, which still call super.
        if (!DexBridge.isSDKEnabled("com.google.ads")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/NativeExpressAdView;->setVideoOptions(Lcom/google/android/gms/ads/VideoOptions;)V");
        safedk_NativeExpressAdView_setVideoOptions_1f95bd5c001f2c5b8a223b4bd453e4c4(videoOptions);
        // Closes the measurement with the same descriptor key passed to startMeasure two lines
        // above.
        instance.stopMeasure("Lcom/google/android/gms/ads/NativeExpressAdView;->setVideoOptions(Lcom/google/android/gms/ads/VideoOptions;)V");
    }
}
