/*
 * Base activity that starts loading an interstitial ad when it is created, and offers showIts to
 * run a callback after that ad has been shown and closed. showIts only tries the ad when the unit
 * is already cached. Otherwise it calls the callback right away, so a subclass can use it as a
 * gate before moving on.
 */
package com.example.cleartb6.ui.func

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.example.cleartb6.ui.popup.LoadingPopup
import com.example.cleartb6.utlis.AdManager
import com.example.cleartb6.utlis.MyMaxAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class BaseFuncActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // showIts checks the cache and builds the ad with this same unit id string.
        val maxAd = AdManager.buildMaxAd("YOUR_MAX_AD_UNIT_ID")
        maxAd.loadInterAd(this, "", true)
    }

    fun showIts(
        onComplete: () -> Unit
    ) {
        if (AdManager.checkMaxCached("YOUR_MAX_AD_UNIT_ID")){
            val maxAd = AdManager.buildMaxAd("YOUR_MAX_AD_UNIT_ID")
            val observer = maxAd.loadInterAd(this, "")
            // The observer is tied to this activity's lifecycle. States other than SUCCESS and
            // FAILED do nothing, so onComplete waits until one of those two arrives.
            observer.observe(this, Observer {
                when(it){
                    MyMaxAd.AdLoadState.SUCCESS -> {
                        // show a short loading popup, then the interstitial
                        val loadingPopup = LoadingPopup(this)
                        loadingPopup.showLoading(this)
                        lifecycleScope.launch(Dispatchers.Main) {
                            // The popup stays up for one second before it is hidden and the ad is
                            // shown. onComplete runs only when the ad reports that it closed, not
                            // when it shows.
                            delay(1000)
                            loadingPopup.hideLoading()
                            maxAd.showInterAd(this@BaseFuncActivity, object : MyMaxAd.AdActionListener {
                                override fun onAdShow() {

                                }

                                override fun onAdClosed() {
                                    onComplete()
                                }

                            })
                        }
                    }
                    MyMaxAd.AdLoadState.FAILED -> {
                        onComplete()

                    }
                    else -> {

                    }
                }
            })
        }else{
            onComplete()
        }
    }

}
