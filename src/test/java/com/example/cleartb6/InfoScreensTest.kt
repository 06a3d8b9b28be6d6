/*
 * Checks the home, device and battery screens and the clean reminder against figures fixed in
 * setUp and in sticky battery broadcasts. setUp pins RAM at 2 of 8 billion bytes free, 6 used or
 * 75%, fixes storage at the same share, and clears MainActivity.MAIN_DOWN so the network badge
 * starts hidden. Tests that change MAIN_DOWN build a new home afterwards; badge reads a tile's
 * state back.
 */
package com.example.cleartb6

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Environment
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.cleartb6.ui.MainActivity
import com.example.cleartb6.ui.SetActivity
import com.example.cleartb6.ui.func.BatteryActivity
import com.example.cleartb6.ui.func.DeviceActivity
import com.example.cleartb6.ui.func.JunkActivity2
import com.example.cleartb6.ui.func.NetCsActivity2
import com.example.cleartb6.view.MyYHView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class InfoScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        val mem = ActivityManager.MemoryInfo()
        mem.totalMem = 8_000_000_000
        mem.availMem = 2_000_000_000
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(mem)
        // 1000 blocks with 250 available leave 750 used, the 75% both home and device screens
        // show.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250)
        MainActivity.MAIN_DOWN = ""
    }

    /**
     * Sticky, so screens created later still receive it; voltage 4200 in millivolts and
     * temperature 312 in tenths of a degree appear as 4.2V and 31.2℃.
     */
    private fun battery(level: Int, health: Int = BatteryManager.BATTERY_HEALTH_GOOD) = app.sendStickyBroadcast(
        Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("health", health)
            .putExtra("voltage", 4200).putExtra("temperature", 312).putExtra("technology", "Li-ion")
    )

    /** The badge of a home tile: its text and tier drawable, or null while hidden. */
    private fun badge(main: MainActivity, pos: Int): Pair<String, Int>? {
        val tile = row(main.findViewById(R.id.rc), pos)
        val bq = tile.findViewById<View>(R.id.bq_layout)
        // A badge counts as absent whenever bq_layout is not VISIBLE, whether GONE or INVISIBLE.
        if (bq.visibility != View.VISIBLE) return null
        // The tier is the resource id the background drawable was created from.
        return tile.findViewById<android.widget.TextView>(R.id.xz_num).text.toString() to shadowOf(bq.background).createdFromResId
    }

    @Test
    fun homeShowsRamAndStorageUseAndOpensItsScreens() {
        val main = home()
        assertEquals("75%", text(main, R.id.num2))
        assertEquals("75%", text(main, R.id.num1))
        assertEquals(75, main.findViewById<android.widget.ProgressBar>(R.id.seekbar).progress)
        assertEquals(75, main.findViewById<android.widget.ProgressBar>(R.id.seekbar2).progress)
        val top = main.findViewById<android.widget.ImageView>(R.id.top_log)
        val scroll = main.findViewById<View>(R.id.scrollView)
        // At 200 pixels the top logo is main_x_log and back at 0 it is main_s_log, so the switch
        // lies between.
        scroll.scrollTo(0, 200)
        assertEquals(R.mipmap.main_x_log, shadowOf(top.drawable).createdFromResId)
        scroll.scrollTo(0, 0)
        assertEquals(R.mipmap.main_s_log, shadowOf(top.drawable).createdFromResId)
        // Tile positions 1, 2 and 4 open the battery, network and device screens; each click is
        // checked through the next started activity.
        for ((pos, cls) in listOf(1 to BatteryActivity::class.java, 2 to NetCsActivity2::class.java, 4 to DeviceActivity::class.java)) {
            row(main.findViewById(R.id.rc), pos).performClick()
            assertEquals(cls.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        main.findViewById<View>(R.id.set_log).performClick()
        val settings = follow(main, SetActivity::class.java)
        settings.findViewById<View>(R.id.back).performClick()
        assertTrue(settings.isFinishing)
    }

    @Test
    fun batteryBadgeTiersAndHiddenBeforeAnyBroadcast() {
        val main = home()
        assertEquals(null, badge(main, 1))
        // Traced tiers: 80 gives bq4, 65 bq3, 20 bq2 and 19 bq1, so 20 is the lowest level kept
        // out of the bottom tier; the battery tile hides xz_log at every level.
        for ((level, tier) in listOf(80 to R.drawable.bq4, 65 to R.drawable.bq3, 20 to R.drawable.bq2, 19 to R.drawable.bq1)) {
            // The broadcast reaches the home already on show, and its badge updates once the
            // looper idles.
            battery(level)
            idle()
            assertEquals("$level%" to tier, badge(main, 1))
            assertEquals(View.GONE, row(main.findViewById(R.id.rc), 1).findViewById<View>(R.id.xz_log).visibility)
        }
    }

    @Test
    fun networkBadgeTiersAndHiddenWhenEmptyOrTiny() {
        assertEquals(null, badge(home(), 2))
        MainActivity.MAIN_DOWN = "0.1"
        assertEquals(null, badge(home(), 2))
        for ((down, tier) in listOf("8" to R.drawable.bq4, "6.3" to R.drawable.bq3, "2" to R.drawable.bq2, "1.9" to R.drawable.bq1)) {
            MainActivity.MAIN_DOWN = down
            val main = home()
            assertEquals("${down}MB/s" to tier, badge(main, 2))
            assertEquals(View.VISIBLE, row(main.findViewById(R.id.rc), 2).findViewById<View>(R.id.xz_log).visibility)
        }
    }

    @Test
    fun cleanUnlessACleanRanInTheLastTenMinutes() {
        val prefs = app.getSharedPreferences("data", Context.MODE_PRIVATE)
        var main = home()
        assertEquals("CLEAN", text(main, R.id.ts1))
        assertEquals(R.drawable.main_bg_err, shadowOf(main.findViewById<View>(R.id.bg).background).createdFromResId)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ts2).visibility)
        // commit writes synchronously, so the next home sees the stored time; nine minutes ago
        // counts as recent and eleven as stale, placing the ten-minute cut-off between them.
        prefs.edit().putLong(MainActivity.TIME_KEY, System.currentTimeMillis() - 9 * 60_000).commit()
        main = home()
        assertEquals("SCAN", text(main, R.id.ts1))
        assertEquals(R.drawable.main_bg, shadowOf(main.findViewById<View>(R.id.bg).background).createdFromResId)
        assertEquals(View.GONE, main.findViewById<View>(R.id.ts2).visibility)
        prefs.edit().putLong(MainActivity.TIME_KEY, System.currentTimeMillis() - 11 * 60_000).commit()
        assertEquals("CLEAN", text(home(), R.id.ts1))
    }

    @Test
    fun deviceInfoShowsTheDeviceAndGoesToJunkThroughStorageAccess() {
        ShadowBuild.setBrand("Acme")
        ShadowBuild.setModel("X1")
        grantStorage()
        val device = Robolectric.buildActivity(DeviceActivity::class.java).setup().get()
        val metrics = device.resources.displayMetrics
        assertEquals("Acme X1", text(device, R.id.msg1))
        // 8.00 GB is 8,000,000,000 total bytes over a billion; 4.10 MB is 1000 StatFs blocks of
        // 4096 bytes, 4,096,000 bytes over a million, rounded to two places.
        assertEquals("8.00 GB", text(device, R.id.msg2))
        assertEquals("75%", text(device, R.id.num2))
        assertEquals("4.10 MB", text(device, R.id.msg3))
        assertEquals("75%", text(device, R.id.num1))
        assertEquals("${metrics.widthPixels}x${metrics.heightPixels}", text(device, R.id.msg4))
        assertEquals("Android 15", text(device, R.id.msg5))
        // With storage access granted the button opens the junk screen and finishes this one;
        // refused, it opens the all-files access settings page instead.
        device.findViewById<View>(R.id.btn).performClick()
        follow(device, JunkActivity2::class.java)
        assertTrue(device.isFinishing)

        grantStorage(allowed = false)
        val refused = Robolectric.buildActivity(DeviceActivity::class.java).setup().get()
        refused.findViewById<View>(R.id.btn).performClick()
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(refused).nextStartedActivity.action)
    }

    @Test
    fun batteryInfoShowsTheBroadcastAndBatteryManagerFigures() {
        val manager = shadowOf(app.getSystemService(BatteryManager::class.java))
        // CURRENT_NOW 1,500,000 shows as -1500mA and CHARGE_COUNTER 3,000,000 as 3000mAh, each
        // divided by a thousand; later 5000 shows as -5000mA and -20,000 as -20mA, so in all three
        // traced cases the current is shown negative and only the large magnitudes are scaled.
        manager.setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 1_500_000)
        manager.setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 3_000_000)
        battery(65)
        val screen = Robolectric.buildActivity(BatteryActivity::class.java).setup().get()
        idle(1000)
        assertEquals(listOf("65", "4.2V", "31.2℃", "good", "Li-ion", "-1500mA", "3000mAh"),
            listOf(R.id.bfb_tv, R.id.dy_tv, R.id.wd_tv, R.id.jk_tv, R.id.type_tv, R.id.dl_tv, R.id.rl_tv).map { text(screen, it) })
        // The ring's progress is read by reflection from its declared field and must equal the
        // broadcast level 65.
        val ring = MyYHView::class.java.getDeclaredField("progress").apply { isAccessible = true }
        assertEquals(65f, ring.getFloat(screen.findViewById(R.id.prgress)))

        val words = mapOf(BatteryManager.BATTERY_HEALTH_DEAD to "dead", BatteryManager.BATTERY_HEALTH_OVERHEAT to "overheat",
            BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE to "voltage", BatteryManager.BATTERY_HEALTH_UNKNOWN to "unknown",
            BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE to "unspecified failure", BatteryManager.BATTERY_HEALTH_COLD to "")
        // The open screen relabels health after each new broadcast once the looper idles.
        for ((health, word) in words) {
            battery(65, health)
            idle()
            assertEquals(word, text(screen, R.id.jk_tv))
        }
        for ((now, shown) in listOf(5000 to "-5000mA", -20_000 to "-20mA")) {
            manager.setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, now)
            battery(65)
            idle()
            assertEquals(shown, text(screen, R.id.dl_tv))
        }
        screen.findViewById<View>(R.id.back).performClick()
        assertTrue(screen.isFinishing)
    }
}
