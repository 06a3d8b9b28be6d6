/*
 * Builds ResultActivity straight from intents carrying a feature type and string extras, then
 * checks what each type shows: file types a title with the passed size or a nothing-found message,
 * type 2 the speed figures, and a list of the other features.
 */
package com.example.cleartb6

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.cleartb6.ui.MainActivity
import com.example.cleartb6.ui.func.BatteryActivity
import com.example.cleartb6.ui.func.JunkActivity2
import com.example.cleartb6.ui.func.NetCsActivity2
import com.example.cleartb6.ui.func.ResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResultActivityTest {
    private fun result(type: Int, vararg extras: Pair<String, String>): ResultActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ResultActivity::class.java).putExtra("type", type)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(ResultActivity::class.java, intent).setup().get()
    }

    private fun shown(a: ResultActivity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun fileTypesShowTitleAndSizeOrTheNothingFoundMessage() {
        for ((type, title) in listOf(0 to "Junk Clean", 3 to "Screenshot Clean", 5 to "Documents", 6 to "Video Clean")) {
            val found = result(type, "fileSize" to "3.5MB")
            assertEquals(title, text(found, R.id.title))
            assertEquals("3.5MB", text(found, R.id.size))
            assertTrue(shown(found, R.id.layout_file) && !shown(found, R.id.no_msg) && !shown(found, R.id.layout_ws))
            // A size of exactly 0KB counts as nothing found, whatever the file type.
            val none = result(type, "fileSize" to "0KB")
            assertEquals("No junk files found yet！", text(none, R.id.no_msg))
            assertTrue(shown(none, R.id.no_msg) && !shown(none, R.id.layout_file))
        }
    }

    @Test
    fun speedTypeShowsItsFiguresAndKeepsTheDownloadForHome() {
        val r = result(2, "upload" to "1.2", "down" to "3.4", "ping" to "20.0")
        assertEquals("Network Speed", text(r, R.id.title))
        assertEquals(listOf("1.2", "3.4", "20.0"), listOf(text(r, R.id.num1), text(r, R.id.num2), text(r, R.id.num3)))
        assertTrue(shown(r, R.id.layout_ws) && !shown(r, R.id.no_msg) && !shown(r, R.id.layout_file))
        // Showing the speed result also writes its download figure to MainActivity.MAIN_DOWN, the
        // value the home network badge reads.
        assertEquals("3.4", MainActivity.MAIN_DOWN)
    }

    @Test
    fun otherFeaturesLeaveOutTheShownOneAndTheirButtonsOpenThem() {
        // Storage access is granted so the junk entry can open its screen directly.
        grantStorage()
        val opened = listOf(JunkActivity2::class.java, BatteryActivity::class.java, NetCsActivity2::class.java)
        for ((pos, cls) in opened.withIndex()) {
            val r = result(3, "fileSize" to "1MB")
            val rc = r.findViewById<RecyclerView>(R.id.rc)
            // For type 3 the list holds every other feature number, 0 to 6 without 3, so rows 0, 1
            // and 2 stand for features 0, 1 and 2: junk, battery and network.
            assertEquals(listOf(0, 1, 2, 4, 5, 6), (rc.adapter as BaseQuickAdapter<*, *>).data)
            row(rc, pos).findViewById<View>(R.id.btn).performClick()
            assertEquals(cls.name, org.robolectric.Shadows.shadowOf(r).nextStartedActivity.component!!.className)
            // Opening a feature also finishes the result screen, so each pass builds a new one.
            assertTrue(r.isFinishing)
        }
    }
}
