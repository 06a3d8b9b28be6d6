/*
 * Shows battery health, charge level, voltage, temperature, technology, current and charge
 * counter, with a three-second loading overlay at start. onCreate inflates the layout and binds
 * the views. It fills in current and capacity once and starts the overlay animation. Then it
 * registers a receiver for battery-changed broadcasts, and each broadcast refreshes every field.
 * The receiver is registered in onCreate and unregistered in onDestroy, so those two calls must
 * stay paired.
 */
package com.example.cleartb6.ui.func

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.example.cleartb6.R
import com.example.cleartb6.view.MyYHView

class BatteryActivity : AppCompatActivity() {
    var lading_layout: RelativeLayout? = null
    var progress: ProgressBar? = null
    var wd_tv: TextView? = null
    var dy_tv: TextView? = null
    var dl_tv: TextView? = null
    var jk_tv: TextView? = null
    var type_tv: TextView? = null
    var rl_tv: TextView? = null
    var progr: MyYHView? = null
    var bfb_tv: TextView? = null
    var anime: ValueAnimator? = null

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering usually delivers the latest
     * battery state at once.
     */
    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
                // A missing extra gives 0, which matches none of the listed cases.
                val health: Int = intent.getIntExtra("health", 0)
                var describeHealthCondition = ""
                // Health codes not listed here, such as cold, leave the text empty.
                when (health) {
                    BatteryManager.BATTERY_HEALTH_GOOD -> describeHealthCondition =
                        "good"

                    BatteryManager.BATTERY_HEALTH_DEAD -> describeHealthCondition =
                        "dead"

                    BatteryManager.BATTERY_HEALTH_OVERHEAT -> describeHealthCondition =
                        "overheat"

                    BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> describeHealthCondition =
                        "voltage"

                    BatteryManager.BATTERY_HEALTH_UNKNOWN -> describeHealthCondition =
                        "unknown"

                    BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> describeHealthCondition =
                        "unspecified failure"
                }
                jk_tv?.setText(describeHealthCondition)


                val level: Int = intent.getIntExtra("level", 0)
                bfb_tv?.setText(level.toString())
                // The level is shown and drawn as it is, so 85 shows as "85".
                progr?.setSleepProgress(level.toFloat())

                val voltage: Int = intent.getIntExtra("voltage", 0)
                // Voltage arrives in millivolts, so 4200 becomes "4.2V". The format uses the
                // default locale, so the decimal separator may be a comma.
                val dybc: Float = voltage / 1000.0f
                val sdybc: String = String.format("%.1f", dybc)
                dy_tv?.setText(sdybc + "V")

                val temperature: Int = intent.getIntExtra("temperature", 0)
                // Temperature arrives in tenths of a degree, so 312 becomes "31.2℃".
                val depictSj: String = String.format("%.1f", temperature.toFloat() * 0.1)
                wd_tv?.setText(depictSj + "℃")

                val technology: String? = intent.getStringExtra("technology")
                type_tv?.setText(technology)

                // Current and capacity are not in this intent, so they are read again from
                // BatteryManager on each broadcast.
                getDlmsg()
            }
        }
    }

    /**
     * The progress bar must be bound before startKTimer runs, because the timer reads its current
     * value.
     */
    @SuppressLint("WrongViewCast")
    private fun initView() {
        lading_layout = findViewById(R.id.lading_layout)
        progress = findViewById(R.id.seekbar)
        wd_tv = findViewById(R.id.wd_tv)
        dy_tv = findViewById(R.id.dy_tv)
        dl_tv = findViewById(R.id.dl_tv)
        jk_tv = findViewById(R.id.jk_tv)
        type_tv = findViewById(R.id.type_tv)
        rl_tv = findViewById(R.id.rl_tv)
        progr = findViewById(R.id.prgress)
        bfb_tv = findViewById(R.id.bfb_tv)
        getDlmsg()

        findViewById<TextView>(R.id.back).setOnClickListener { view -> finish() }

        startKTimer()
    }

    @SuppressLint("WrongConstant")
    fun getDlmsg() {
        val mBatteryManager: BatteryManager =
            getSystemService(Context.BATTERY_SERVICE) as BatteryManager //电池管理器
        var currentNow: Int = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)  //电流
        // Positive readings are negated, so the current shown is zero or negative. A reading over
        // 10,000 in size is in microamperes and is shown in milliamperes.
        if (currentNow > 0) {
            currentNow = -1 * currentNow
        }
        // For example, -250000 is shown as "-250mA", while -800 stays "-800mA".
        if (Math.abs(currentNow) > 1000 * 10) {
            dl_tv?.setText((currentNow / 1000).toString() + "mA")//电流
        } else {
            dl_tv?.setText(currentNow.toString() + "mA")
        }

        // The charge counter is divided by 1000 and shown as mAh, so 3000000 becomes "3000mAh".
        val currentAvg: Int = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)
        rl_tv?.setText((currentAvg / 1000).toString() + "mAh")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_battery)
        initView()
        registerBatteryReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterBatteryReceiver()
    }

    fun registerBatteryReceiver() {
        val filter: IntentFilter = IntentFilter()
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        registerReceiver(mBroadcastReceiver, filter)
    }

    /**
     * Cancelling first keeps a second call from running two animators against the same bar.
     */
    fun startKTimer() {
        if (anime != null) {
            anime?.cancel()
        }
        anime = ValueAnimator.ofFloat(0f, 1f)
        anime?.setDuration(3000)

        // The bar animates from its current value up to 100. Starting at 20, csdvalue is 80, and
        // halfway through (0.5) the bar is set to 40 + 20 = 60.
        val dprogress: Int = progress?.progress ?: 0
        val csdvalue: Int = 100 - dprogress
        anime?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator) {
                val value: Float = animator.getAnimatedValue() as Float
                val iValue: Int = (value * csdvalue).toInt()
                progress?.setProgress(iValue + dprogress)
            }
        })

        anime?.start()
        // The delay matches the animator's 3000 ms duration, so the overlay is hidden as the bar
        // reaches 100.
        progress?.postDelayed(Runnable { lading_layout?.setVisibility(View.GONE) }, 3000)
    }

    /**
     * This must pair with registerBatteryReceiver from onCreate.
     */
    fun unregisterBatteryReceiver() {
        unregisterReceiver(mBroadcastReceiver)
    }

}
