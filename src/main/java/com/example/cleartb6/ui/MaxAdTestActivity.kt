/*
 * Provides a test screen with four buttons: one opens the AppLovin mediation debugger, and the
 * others load and display an interstitial, native or splash ad. Each load button builds an ad
 * object through AdManager and starts the matching load call. It then observes the returned load
 * state with this activity as lifecycle owner, and calls the matching show method only when the
 * state is SUCCESS. The show callbacks are empty, so nothing happens after an ad is shown or
 * closed. onCreate must assign binding before initView runs, because every click listener reads
 * it.
 */
package com.example.cleartb6.ui

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import com.applovin.sdk.AppLovinSdk
import com.example.cleartb6.R
import com.example.cleartb6.databinding.ActivityMaxAdTestBinding
import com.example.cleartb6.utlis.AdManager
import com.example.cleartb6.utlis.MyMaxAd

class MaxAdTestActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; because it is lateinit, reading it before then throws.
     */
    lateinit var binding: ActivityMaxAdTestBinding
    private fun initView() {
        binding.btnInnerTestMode.setOnClickListener {
            AppLovinSdk.getInstance(this)
                .showMediationDebugger()
        }
        binding.btnLoadNative.setOnClickListener {
            loadNative()
        }
        binding.btnLoadIts.setOnClickListener {
            loadInter()
        }
        binding.btnLoadSplash.setOnClickListener {
            loadSplash()
        }
    }

    private fun loadInter() {
        val ad = AdManager.buildMaxAd("YOUR_INTER_AD_UNIT_ID")
        val data = ad.loadInterAd(this, "")
        // The observer can fire on any later state change; only SUCCESS leads to showing the ad,
        // and every other state is ignored.
        data.observe(this, Observer {
            if (it == MyMaxAd.AdLoadState.SUCCESS)
                ad.showInterAd(this,object :MyMaxAd.AdActionListener{
                    override fun onAdShow() {
                    }

                    override fun onAdClosed() {
                    }
                })
        })
    }

    private fun loadNative() {
        val ad = AdManager.buildMaxAd("YOUR_NATIVE_AD_UNIT_ID")
        val data = ad.loadNative(this, "")
        data.observe(this, Observer {
            if (it == MyMaxAd.AdLoadState.SUCCESS)
                // Renders the ad with the custom native layout into nativeContainer1 on this
                // screen.
                ad.showNative(
                    this,R.layout.native_custom_ad_view,
                    binding.nativeContainer1, this, object : MyMaxAd.AdActionListener {
                        override fun onAdShow() {
                        }

                        override fun onAdClosed() {
                        }

                    })
        })
    }


    private fun loadSplash() {
        val ad = AdManager.buildMaxAd("YOUR_SPLASH_AD_UNIT_ID")
        val data = ad.loadSplashAd(this, "")
        data.observe(this, Observer {
            if (it == MyMaxAd.AdLoadState.SUCCESS)
                ad.showSplashAd(object : MyMaxAd.AdActionListener {
                    override fun onAdShow() {
                    }

                    override fun onAdClosed() {
                    }

                })
        })
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityMaxAdTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root by the system bar insets so that edge-to-edge content is not hidden behind
        // the status and navigation bars; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        initView()
    }
}
