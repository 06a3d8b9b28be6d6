/*
 * Sets up process-wide services when the app starts: MMKV storage, Adjust tracking, an activity
 * lifecycle hook and MAX ads through AdManager. onCreate runs these in order, and the registered
 * callbacks pass each activity's pause and resume on to Adjust.
 */
package com.example.cleartb6

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.example.cleartb6.utlis.AdManager
import com.tencent.mmkv.MMKV

class MyApplication: Application() {

    private fun initAdjust() {
        val adjustConfig = AdjustConfig(this, ADJUST_TOKEN,AdjustConfig.ENVIRONMENT_PRODUCTION)
        adjustConfig.setLogLevel(LogLevel.VERBOSE)
        // With false, Adjust does not send tracking while the app is in the background.
        adjustConfig.setSendInBackground(false)
        Adjust.onCreate(adjustConfig)
    }

    private fun initLifecycle() {
        this.registerActivityLifecycleCallbacks(object :ActivityLifecycleCallbacks{
            override fun onActivityPaused(activity: Activity) {
                Adjust.onPause()
            }

            override fun onActivityResumed(activity: Activity) {
                Adjust.onResume()
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityDestroyed(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
        })
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before anything reads AppMMKV, whose lazy store is opened through MMKV.
        MMKV.initialize(this)
        initAdjust()
        initLifecycle()
        AdManager.initMax(this)
    }

}
