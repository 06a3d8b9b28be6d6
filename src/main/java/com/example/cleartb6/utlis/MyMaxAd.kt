/*
 * Wraps one AppLovin MAX ad unit id as a loader that can hold an interstitial, a native or an
 * app-open ad, and reports progress through a single LiveData of AdLoadState. A load method moves
 * the state from INIT to LOADING, and SDK callbacks then set SUCCESS or FAILED. A show method sets
 * ON_SHOW and routes display and click events to the AdActionListener passed to it. Every load
 * method returns early unless the state is INIT, and nothing sets INIT again, so each instance
 * requests at most one ad. Load failures and shows call AdManager.removeUnobservableAd, and
 * full-screen displays toggle AdManager.setOnFullAd.
 */
package com.example.cleartb6.utlis

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinSdk
import com.example.cleartb6.R

class MyMaxAd(val adId: String) {
    /**
     * isObservable treats FAILED and ON_SHOW as end states, and no code path leaves them.
     */
    enum class AdLoadState {
        INIT,
        LOADING,
        SUCCESS,
        FAILED,
        ON_SHOW,
    }

    /**
     * onAdClick has an empty default, so implementers need only onAdShow and onAdClosed;
     * onAdClosed also fires when nothing could be shown, so callers can resume their flow from it.
     */
    interface AdActionListener {
        fun onAdShow()
        fun onAdClick() {}
        fun onAdClosed()
    }

    /**
     * Each load method writes "int", "native" or "open" here, and scene holds the caller's scene
     * string; both are only stored.
     */
    private var adType = ""
    private var scene = ""
    /**
     * All three load paths share this object and return it, so every observer sees the same state;
     * it is written through the value setter, so these methods must run on the main thread.
     */
    val loadState: MutableLiveData<AdLoadState> = MutableLiveData(AdLoadState.INIT)
    private var interAd: MaxInterstitialAd? = null
    private var nativeAd: MaxAd? = null
    private var nativeAdLoader: MaxNativeAdLoader? = null
    /**
     * Holds the view the loader hands back on load; when it is null, showNative builds a view with
     * createNativeAdView and renders into that instead.
     */
    private var nativeAdExpressView: MaxNativeAdView? = null
    private var splashAd: MaxAppOpenAd? = null
    /**
     * Assigned only when a show finds the ad ready, so callbacks that fire before any show reach
     * no listener.
     */
    private var adActionListener: AdActionListener? = null
    /**
     * Maps fixed R.id values to the MAX native slots; the layoutId layout needs views with these
     * ids for each slot to be filled.
     */
    private fun createNativeAdView(context: Context, layoutId: Int): MaxNativeAdView {
        val binder = MaxNativeAdViewBinder.Builder(layoutId)
            .setTitleTextViewId(R.id.title_text_view)
            .setBodyTextViewId(R.id.body_text_view)
            .setStarRatingContentViewGroupId(R.id.star_rating_view)
            .setIconImageViewId(R.id.icon_image_view)
            .setMediaContentViewGroupId(R.id.media_view_container)
            .setOptionsContentViewGroupId(R.id.options_view)
            .setCallToActionButtonId(R.id.cta_button)
            .build()
        return MaxNativeAdView(binder, context)
    }

    private fun onAdTriggerEvt() {}
    private fun onAdRequestEvt() {}
    private fun onAdErrorEvt(error: String) {}
    private fun onAdResponseEvt() {}
    private fun onAdShowEvt() {}
    private fun onAdClickEvt() {}
    /**
     * Releases the loaded ad before the loader; both steps are null-checked, so this can run
     * before any load or more than once.
     */
    internal fun destroyNative() {
        nativeAd?.let {
            nativeAdLoader?.destroy(it)
        }
        nativeAdLoader?.destroy()
    }

    /**
     * 是否可以观察
     */
    fun isObservable(): Boolean {
        // True while a load is pending or ready to show; for example, after showInterAd the state
        // is ON_SHOW and this returns false.
        return loadState.value == AdLoadState.INIT
                || loadState.value == AdLoadState.LOADING
                || loadState.value == AdLoadState.SUCCESS
    }

    /**
     * 加载插屏广告
     */
    fun loadInterAd(
        context: Context,
        scene: String,
        isPre: Boolean = false
    ): MutableLiveData<AdLoadState> {
        // With an uninitialized SDK the state becomes FAILED, even if it was SUCCESS, and no
        // request is made; later loads then return early too, because FAILED is not INIT.
        if (!AppLovinSdk.getInstance(context).isInitialized) {
            loadState.value = AdLoadState.FAILED
            return loadState
        }
        this.adType = "int"
        this.scene = scene
        if (!isPre)
            onAdTriggerEvt()
        // The trigger hook still runs for non-preload calls when an ad is already loading or
        // loaded; a second call during LOADING just returns the same LiveData.
        if (loadState.value != AdLoadState.INIT) {
            return loadState
        }
        onAdRequestEvt()
        loadState.value = AdLoadState.LOADING
        interAd = MaxInterstitialAd(adId, context)
        interAd?.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                loadState.value = AdLoadState.SUCCESS
                onAdResponseEvt()
            }

            override fun onAdDisplayed(ad: MaxAd) {
                // Marks a full-screen ad as on screen until onAdHidden or onAdDisplayFailed clears
                // the flag.
                AdManager.setOnFullAd(true)
                adActionListener?.onAdShow()
                onAdShowEvt()
            }

            override fun onAdHidden(ad: MaxAd) {
                AdManager.setOnFullAd(false)
                adActionListener?.onAdClosed()
            }

            override fun onAdClicked(ad: MaxAd) {
                adActionListener?.onAdClick()
                onAdClickEvt()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                // The state is set to FAILED before AdManager.removeUnobservableAd runs, so
                // isObservable already returns false at that point.
                loadState.value = AdLoadState.FAILED
                onAdErrorEvt("timeout")
                AdManager.removeUnobservableAd()
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                AdManager.setOnFullAd(false)
                // A failed display still calls onAdClosed, so the caller continues as if the ad
                // had been closed.
                adActionListener?.onAdClosed()
            }

        })
        interAd?.loadAd()
        return loadState
    }

    /**
     * 加载原生广告
     */
    fun loadNative(
        context: Context,
        scene: String,
        isPre: Boolean = false
    ): MutableLiveData<AdLoadState> {
        if (!AppLovinSdk.getInstance(context).isInitialized) {
            loadState.value = AdLoadState.FAILED
            return loadState
        }
        this.adType = "native"
        this.scene = scene
        if (!isPre)
            onAdTriggerEvt()
        if (loadState.value != AdLoadState.INIT) {
            return loadState
        }
        onAdRequestEvt()
        loadState.value = AdLoadState.LOADING
        nativeAdLoader = MaxNativeAdLoader(adId, context)
        nativeAdLoader?.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                super.onNativeAdLoaded(nativeAdView, ad)
                // Keeps the ad and its optional view so that showNative can place them later.
                this@MyMaxAd.nativeAd = ad
                this@MyMaxAd.nativeAdExpressView = nativeAdView
                loadState.value = AdLoadState.SUCCESS
                onAdResponseEvt()
            }

            override fun onNativeAdExpired(ad: MaxAd) {
                super.onNativeAdExpired(ad)
                // An expiry after SUCCESS turns the state to FAILED, which also makes isObservable
                // false; nativeAd itself stays set.
                loadState.value = AdLoadState.FAILED
                onAdErrorEvt("timeout")
                AdManager.removeUnobservableAd()
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                super.onNativeAdClicked(ad)
                adActionListener?.onAdClick()
                onAdClickEvt()
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                super.onNativeAdLoadFailed(adUnitId, error)
                loadState.value = AdLoadState.FAILED
                onAdErrorEvt("timeout")
                AdManager.removeUnobservableAd()
            }

        })
        nativeAdLoader?.loadAd()
        return loadState
    }

    /**
     * 加载开屏广告
     */
    fun loadSplashAd(context: Context, scene: String, isPre: Boolean = false): MutableLiveData<AdLoadState> {

        if (!AppLovinSdk.getInstance(context).isInitialized) {
            loadState.value = AdLoadState.FAILED
            return loadState
        }
        this.adType = "open"
        this.scene = scene
        if (!isPre)
            onAdTriggerEvt()
        if (loadState.value != AdLoadState.INIT) {
            return loadState
        }
        onAdRequestEvt()
        loadState.value = AdLoadState.LOADING
        splashAd = MaxAppOpenAd(adId, context)
        splashAd?.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                loadState.value = AdLoadState.SUCCESS
                onAdResponseEvt()
            }

            override fun onAdDisplayed(ad: MaxAd) {
                AdManager.setOnFullAd(true)
                adActionListener?.onAdShow()
                onAdShowEvt()
            }

            override fun onAdHidden(ad: MaxAd) {
                AdManager.setOnFullAd(false)
                adActionListener?.onAdClosed()
            }

            override fun onAdClicked(ad: MaxAd) {
                adActionListener?.onAdClick()
                onAdClickEvt()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                loadState.value = AdLoadState.FAILED
                onAdErrorEvt("timeout")
                AdManager.removeUnobservableAd()
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                AdManager.setOnFullAd(false)
                adActionListener?.onAdClosed()
            }

        })
        splashAd?.loadAd()
        return loadState
    }

    /**
     * 展示插屏广告
     */
    fun showInterAd(activity: Activity, listener: AdActionListener?) {
        // The state becomes ON_SHOW before the readiness check, so an ad that is not ready is
        // still used up; in that case onAdClosed is called at once, synchronously.
        loadState.value = AdLoadState.ON_SHOW
        AdManager.removeUnobservableAd()
        if (interAd?.isReady == true) {
            this.adActionListener = listener
            interAd?.showAd(activity)
        } else {
            listener?.onAdClosed()
        }
    }

    /**
     * 展示原生广告
     */
    fun showNative(
        context: Context,
        layoutId: Int,
        container: ViewGroup,
        lifecycleOwner: LifecycleOwner,
        listener: AdActionListener?
    ) {
        loadState.value = AdLoadState.ON_SHOW
        AdManager.removeUnobservableAd()
        // nativeAd is set only in onNativeAdLoaded, so null here means no load ever succeeded; the
        // caller is closed out and the loader is released.
        if (nativeAd == null) {
            listener?.onAdClosed()
            destroyNative()
        } else {
            if (nativeAdExpressView == null) {
                val view = createNativeAdView(context, layoutId)
                nativeAd?.let {
                    nativeAdLoader?.render(view, it)
                    // Clears the container first so that the ad view is its only child.
                    container.removeAllViews()
                    container.addView(view)
                }
            } else {
                nativeAdExpressView?.let {
                    container.removeAllViews()
                    container.addView(it)
                }
            }
            // Releases the native ad when the owner is destroyed; the observer removes itself
            // first, and each showNative call adds an observer of its own.
            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    lifecycleOwner.lifecycle.removeObserver(this)
                    destroyNative()
                }
            })
        }
    }

    /**
     * 展示开屏广告
     */
    fun showSplashAd(listener: AdActionListener?) {
        // Same flow as showInterAd, but MAX shows the app-open ad without an Activity argument.
        loadState.value = AdLoadState.ON_SHOW
        AdManager.removeUnobservableAd()
        if (splashAd?.isReady == true) {
            this.adActionListener = listener
            splashAd?.showAd()
        } else {
            listener?.onAdClosed()
        }
    }
}
