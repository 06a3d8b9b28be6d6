package com.example.cleartb6.utlis

import android.content.Context
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.example.cleartb6.MAX_APP_KEY

/**
 * Keeps one MyMaxAd per ad unit. A cached ad is handed out again while it is observable; a spent
 * or failed one is replaced by a new instance.
 */
object AdManager {
    private val maxAds = HashMap<String, MyMaxAd>()

    /**
     * True while a full-screen ad (interstitial or splash) is on screen.
     */
    var isOnFullAd = false
        private set

    fun initMax(context: Context) {
        val config = AppLovinSdkInitializationConfiguration.builder(MAX_APP_KEY, context)
            .setMediationProvider(AppLovinMediationProvider.MAX)
            .build()
        AppLovinSdk.getInstance(context).initialize(config) { log("MAX initialized") }
    }

    fun buildMaxAd(id: String): MyMaxAd {
        val cached = maxAds[id]
        if (cached != null && cached.isObservable()) {
            return cached
        }
        val ad = MyMaxAd(id)
        maxAds[id] = ad
        return ad
    }

    fun checkMaxCached(id: String): Boolean {
        return maxAds[id]?.isObservable() == true
    }

    fun removeUnobservableAd() {
        maxAds.values.removeAll { !it.isObservable() }
    }

    fun setOnFullAd(b: Boolean) {
        isOnFullAd = b
    }
}
