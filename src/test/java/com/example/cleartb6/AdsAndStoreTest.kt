/*
 * Runs the splash screen, a function screen's interstitial step, the MyMaxAd cache, the ad test
 * screen, Adjust's lifecycle hooks and MMKV storage under Robolectric. AdManager is one
 * process-wide object, so calling buildMaxAd with a screen's unit returns the very MyMaxAd that
 * screen is loading, and setting its loadState answers that screen. Several tests first wait for
 * SDK initialisation, because the states they expect depend on it.
 */
package com.example.cleartb6

import android.widget.FrameLayout
import android.widget.ProgressBar
import com.adjust.sdk.AdjustFactory
import com.adjust.sdk.ILogger
import com.applovin.sdk.AppLovinSdk
import com.example.cleartb6.ui.MainActivity
import com.example.cleartb6.ui.MaxAdTestActivity
import com.example.cleartb6.ui.SetActivity
import com.example.cleartb6.ui.WelcomActivity
import com.example.cleartb6.ui.func.BaseFuncActivity
import com.example.cleartb6.utlis.AdManager
import com.example.cleartb6.utlis.MyMaxAd
import com.example.cleartb6.utlis.MyMaxAd.AdLoadState
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy

/**
 * The ad paths as they run here: the real AppLovin SDK initialises offline after some seconds and
 * then never answers a load, so a test plays the SDK's answer by setting the ad's state.
 */
@RunWith(RobolectricTestRunner::class)
class AdsAndStoreTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val splashUnit = "YOUR_SPLASH_AD_UNIT_ID"

    /**
     * Tests that expect an ad to reach LOADING call this first; the splash failure test skips it
     * and so forces FAILED only if the load did start.
     */
    private fun sdkReady() = waitUntil(step = 0) { AppLovinSdk.getInstance(app).isInitialized }

    /**
     * Counts onAdClosed calls across a test; showing an ad that cannot display is expected to
     * report a close straight away.
     */
    private val closer = object : MyMaxAd.AdActionListener {
        var closed = 0
        override fun onAdShow() {}
        override fun onAdClosed() {
            closed++
        }
    }

    /** Idles, then destroys the splash once it has finished, as the system would. */
    private fun idleSplash(splash: ActivityController<WelcomActivity>, ms: Long) {
        idle(ms)
        // Only a finished, not yet destroyed splash is taken through pause, stop and destroy, so
        // repeat calls never destroy it twice.
        if (splash.get().isFinishing && !splash.get().isDestroyed) splash.pause().stop().destroy()
    }

    @Test
    fun splashFailureOpensHomeOnceAndFinishes() {
        val splash = Robolectric.buildActivity(WelcomActivity::class.java).setup()
        val welcome = splash.get()
        idleSplash(splash, 1000)
        assertTrue(welcome.findViewById<ProgressBar>(R.id.seek2).progress > 0)
        idleSplash(splash, 1100)
        val ad = AdManager.buildMaxAd(splashUnit)
        // FAILED set on the shared cached instance is what the splash observes; idling zero
        // milliseconds then runs what that answer posted.
        if (ad.loadState.value == AdLoadState.LOADING) ad.loadState.value = AdLoadState.FAILED
        idleSplash(splash, 0)
        follow(welcome, MainActivity::class.java)
        assertTrue(welcome.isFinishing)
        // Twelve more seconds outlast the bar's own run, and no further start is queued, so home
        // opens once.
        idleSplash(splash, 12000)
        assertNull(shadowOf(welcome).nextStartedActivity)
    }

    @Test
    fun splashWithNoAnswerOpensHomeWhenTheBarEnds() {
        sdkReady()
        val welcome = Robolectric.buildActivity(WelcomActivity::class.java).setup().get()
        // By 2.1 virtual seconds the splash has asked for its ad; ten more let the bar finish with
        // the ad still LOADING, and home opens from that.
        idle(2100)
        assertEquals(AdLoadState.LOADING, AdManager.buildMaxAd(splashUnit).loadState.value)
        idle(10000)
        follow(welcome, MainActivity::class.java)
        assertTrue(welcome.isFinishing)
        assertNull(shadowOf(welcome).nextStartedActivity)
    }

    @Test
    fun interstitialStepWaitsOnlyForAUsableAd() {
        sdkReady()
        val screen = Robolectric.buildActivity(BaseFuncActivity::class.java).setup().get()
        assertTrue(AdManager.checkMaxCached(INTER_UNIT)) // preloaded on create
        var done = 0
        screen.showIts { done++ }
        assertEquals(0, done)
        AdManager.buildMaxAd(INTER_UNIT).loadState.value = AdLoadState.SUCCESS
        assertTrue(ShadowDialog.getLatestDialog().isShowing) // LoadingPopup before the show
        idle() // starts the one-second wait
        idle(1000)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(1, done) // the ad was not ready to show: closed at once
        // The attempted show leaves the ad unobservable, so the next showIts finds nothing usable
        // and runs its callback at once.
        assertFalse(AdManager.checkMaxCached(INTER_UNIT))
        screen.showIts { done++ }
        assertEquals(2, done)

        // A new screen preloads a fresh ad for the unit; failing that load releases the pending
        // callback immediately, with no looper step.
        val next = Robolectric.buildActivity(BaseFuncActivity::class.java).setup().get()
        next.showIts { done++ }
        AdManager.buildMaxAd(INTER_UNIT).loadState.value = AdLoadState.FAILED
        assertEquals(3, done)
    }

    @Test
    fun adManagerKeepsOneUsableAdPerUnitAndMyMaxAdLoadsOnlyFromInit() {
        sdkReady()
        val a = AdManager.buildMaxAd("unit1")
        assertSame(a, AdManager.buildMaxAd("unit1"))
        assertNotSame(a, AdManager.buildMaxAd("unit2"))
        assertTrue(AdManager.checkMaxCached("unit1"))
        assertFalse(AdManager.checkMaxCached("unit3"))
        // A load returns the ad's loadState; a second load while LOADING hands back the same
        // object and leaves it untouched.
        val state = a.loadInterAd(app, "")
        assertEquals(AdLoadState.LOADING, state.value)
        assertSame(state, a.loadNative(app, ""))
        assertEquals(AdLoadState.LOADING, state.value)
        // FAILED makes the ad unobservable, so the next buildMaxAd replaces it with a new instance
        // in INIT.
        state.value = AdLoadState.FAILED
        assertFalse(AdManager.checkMaxCached("unit1"))
        val b = AdManager.buildMaxAd("unit1")
        assertNotSame(a, b)
        assertEquals(AdLoadState.INIT, b.loadState.value)

        val host = Robolectric.buildActivity(SetActivity::class.java).setup().get()
        // Showing an ad that never loaded moves it to ON_SHOW and, like the two shows below,
        // reports a close at once: three closes in all.
        b.showInterAd(host, closer)
        assertEquals(AdLoadState.ON_SHOW, b.loadState.value)
        AdManager.buildMaxAd("unit2").showSplashAd(closer)
        AdManager.buildMaxAd("unit4").showNative(host, R.layout.native_custom_ad_view, FrameLayout(host), host, closer)
        assertEquals(3, closer.closed)
        AdManager.removeUnobservableAd()
        assertFalse(AdManager.checkMaxCached("unit1") || AdManager.checkMaxCached("unit2"))
        // In declared order, the first three AdLoadState values keep an ad observable and the last
        // two do not; ON_SHOW and FAILED are among those two.
        assertEquals(
            listOf(true, true, true, false, false),
            AdLoadState.values().map { s -> MyMaxAd("x").also { it.loadState.value = s }.isObservable() })
    }

    @Test
    fun maxAdTestScreenLoadsThroughMyMaxAdAndAFailureChangesNothing() {
        sdkReady()
        val screen = Robolectric.buildActivity(MaxAdTestActivity::class.java).setup().get()
        for (id in listOf(R.id.btn_load_its, R.id.btn_load_native, R.id.btn_load_splash)) {
            screen.findViewById<android.view.View>(id).performClick()
        }
        for (unit in listOf("YOUR_INTER_AD_UNIT_ID", "YOUR_NATIVE_AD_UNIT_ID", splashUnit)) {
            val ad = AdManager.buildMaxAd(unit)
            assertEquals(AdLoadState.LOADING, ad.loadState.value)
            ad.loadState.value = AdLoadState.FAILED
        }
        idle()
        assertEquals(0, screen.findViewById<FrameLayout>(R.id.native_container_1).childCount)
        assertNull(shadowOf(screen).peekNextStartedActivity())
        // The mediation debugger opens nothing here (no mediated networks); the call must not fail.
        screen.findViewById<android.view.View>(R.id.btn_inner_test_mode).performClick()
    }

    @Test
    fun adjustHearsEveryActivitysResumeAndPause() {
        val heard = mutableListOf<String>()
        // A dynamic proxy implements ILogger: every call returns null and only error and warn are
        // kept, each formatted from its message and vararg array.
        AdjustFactory.setLogger(Proxy.newProxyInstance(ILogger::class.java.classLoader, arrayOf(ILogger::class.java)) { _, m, args ->
            if (m.name == "error" || m.name == "warn") heard.add(String.format(args[0] as String, *(args[1] as Array<*>)))
            null
        } as ILogger)
        val controller = Robolectric.buildActivity(SetActivity::class.java).create().start()
        heard.clear()
        controller.resume()
        controller.pause()
        // The placeholder token leaves Adjust uninitialised, so it reports each call it is handed.
        assertEquals(listOf("onResume", "onPause").map { "Adjust not initialized, can't perform $it" }, heard)
    }

    @Test
    fun notifyIndexReadsZeroThenWhatWasStoredAlsoAfterARestart() {
        assertEquals(0, AppMMKV.notifyIndex)
        AppMMKV.notifyIndex = 7
        assertEquals(7, AppMMKV.notifyIndex)
        MMKV.initialize(app) // what MyApplication.onCreate does when the app starts again
        // Reading the raw key with default 0 shows the 7 was stored under notifyIndex in the
        // KeepCleanApp store, not only kept in memory.
        assertEquals(7, MMKV.mmkvWithID("KeepCleanApp").decodeInt("notifyIndex", 0))
    }
}
